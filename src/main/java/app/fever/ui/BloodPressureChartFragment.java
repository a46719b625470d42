package app.fever.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bloodpressure.BloodPressureDb;

import com.weldeBex.feverRecordsdiary.R;
import com.github.mikephil.charting.charts.LineChart;

import g2.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodPressureChartFragment extends Fragment {

    private LineChart chart;
    List records;


    boolean pulseSelected;
    boolean systolicSelected;
    boolean diastolicSelected;

    boolean weightSelected;
    TextView systolicValueView;
    TextView diastolicValueView;
    TextView pulseValueView;
    TextView weightValueView;
    TextView userNameView;
    LinearLayout pulseButton;
    LinearLayout weightButton;
    LinearLayout systolicButton;
    LinearLayout diastolicButton;
    h_2 fahrenheitDataSet;
    h_2 celsiusDataSet;
    h_2 pulseDataSet;
    h_2 weightDataSet;
    boolean useDateLabels;
    CheckBox pulseCheck;
    CheckBox systolicCheck;
    CheckBox diastolicCheck;
    ImageView legendButton;
    LinearLayout legendCheckLayout;
    boolean chartReady;
    SharedPreferences preferences;

    public BloodPressureChartFragment(){
        userNameKey = "username";
        userIdKey = "userid";
    }

    final String userNameKey;
    final String userIdKey;



    private void loadChartData() {
        ArrayList labels = new ArrayList();
        ArrayList celcius = new ArrayList();
        ArrayList farenheit = new ArrayList();
        ArrayList pulls = new ArrayList();
        ArrayList weight = new ArrayList();
        int counter = 0;

        SimpleDateFormat dform = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat tform = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat dtform = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);


        // This reverses the list from getSortedReadings in place, so x index 0 is the last reading
        // in that order. r0 fetches a fresh list just before setupChart, so each load reverses a
        // newly fetched list exactly once.
        Collections.reverse(records);


        // The records field is a raw List, so each element is cast to model.BpReading here. Any
        // other element type throws and ends the whole load.
        for (model.BpReading brc : (List<model.BpReading>) records) {

            // r0 sets useDateLabels to false before setupChart runs, so each label is the record's
            // stored date-time string as it is.
            if (useDateLabels == false) {
                labels.add(brc.getDateTime());
            } else {
                // This branch expects the "dd/MM/yyyy hh:mm aa" form in US locale and labels the
                // point with only its time part, for example "07/03/2021 08:15 PM" becomes "08:15
                // PM".
                String time = "";
                Date date =null;
                try{
                    date = dtform.parse(brc.getDateTime());
                }
                catch (ParseException ex){

                }

                time = tform.format(date);
                labels.add(time);
            }
            // One counter value gives the x index for every series, so the points for one reading
            // line up vertically. Example: three readings give x = 0, 1, 2, and there are three
            // labels.
            try {
                celcius.add(new g2.f_2(Float.parseFloat(brc.getCelsius()), counter));
                farenheit.add(new g2.f_2(Float.parseFloat(brc.getFahrenheit()), counter));
                pulls.add(new g2.f_2(Float.parseFloat(brc.getPulse()), counter));
                // An empty weight string adds no weight point, but the counter still advances. The
                // weight series can have gaps but keeps each point on its record's x. Example:
                // weights "", "70" give one weight point, at x = 1.
                if (!brc.getWeight().equals("")) {
                    weight.add(new g2.f_2(Float.parseFloat(brc.getWeight()), counter));
                }


                counter++;
            } catch (Exception e) {
                // unreadable values fall back to defaults
                celcius.add(new g2.f_2(Float.parseFloat("37.0"), counter));
                farenheit.add(new g2.f_2(Float.parseFloat("98.6"), counter));
                pulls.add(new g2.f_2(Float.parseFloat("60"), counter));
                if (!brc.getWeight().equals("")) {
                    weight.add(new g2.f_2(Float.parseFloat("60"), counter));
                }


                counter++;
            }


        }
        // The systolic checkbox and button hide or show this series, and the diastolic controls
        // use celsiusDataSet. Keep those listeners in step if the series change.
        fahrenheitDataSet = new h_2(farenheit,"Farenheit" );
        fahrenheitDataSet.R(Color.RED);
        fahrenheitDataSet.a0(Color.RED);
        fahrenheitDataSet.Y(2f);
        fahrenheitDataSet.b0(3f);
        fahrenheitDataSet.c0(true);
        fahrenheitDataSet.U(9f);
        fahrenheitDataSet.T(Color.WHITE);
        fahrenheitDataSet.S(false);
        fahrenheitDataSet.d0(false);

        // The pulse and weight series get the same styling calls as the others and differ only in
        // colour and name.
        pulseDataSet = new h_2(pulls, "Pulse");
        pulseDataSet.R(Color.parseColor("#ff136ba8"));
        pulseDataSet.a0(Color.parseColor("#ff136ba8"));
        pulseDataSet.Y(2f);
        pulseDataSet.b0(3f);
        pulseDataSet.c0(true);
        pulseDataSet.U(9f);
        pulseDataSet.T(Color.WHITE);
        pulseDataSet.S(false);
        pulseDataSet.d0(false);

        weightDataSet = new h_2(weight, "Weight");
        weightDataSet.R(Color.parseColor("#ffff8000"));
        weightDataSet.a0(Color.parseColor("#ffff8000"));
        weightDataSet.Y(2f);
        weightDataSet.b0(3f);
        weightDataSet.c0(true);
        weightDataSet.U(9f);
        weightDataSet.T(Color.WHITE);
        weightDataSet.S(false);
        weightDataSet.d0(false);

        celsiusDataSet = new h_2(celcius,"Celcius");
        celsiusDataSet.R(Color.parseColor("#ff43d02b"));
        celsiusDataSet.a0(Color.parseColor("#ff43d02b"));
        celsiusDataSet.Y(2f);
        celsiusDataSet.b0(3f);
        celsiusDataSet.c0(true);
        celsiusDataSet.U(9f);
        celsiusDataSet.T(Color.WHITE);
        celsiusDataSet.S(false);
        celsiusDataSet.d0(false);

        // The order added here is the series order handed to the chart.
        ArrayList dataSets = new ArrayList();
        dataSets.add(fahrenheitDataSet);
        dataSets.add(celsiusDataSet);
        dataSets.add(pulseDataSet);
        dataSets.add(weightDataSet);

        // There is one label per record, matching the counter, so labels line up with the x
        // indices.
        g2.g_2 data = new g2.g_2(labels, dataSets);
        chart.setData(data);
    }



    /**
     * Attaches empty listeners, loads the data, and styles the legend, axes and animation. It must
     * run after chart and records are assigned in r0.
     */
    public void setupChart() {



        chart.setOnChartGestureListener(new m2.c_2() {
            @Override
            public void a(MotionEvent motionEvent) {

            }

            @Override
            public void b(MotionEvent motionEvent, m2.b_2.a_2 gesture) {

            }

            @Override
            public void c(MotionEvent motionEvent, float v, float v1) {

            }

            @Override
            public void d(MotionEvent motionEvent, float v, float v1) {

            }

            @Override
            public void e(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

            }

            @Override
            public void f(MotionEvent motionEvent) {

            }

            @Override
            public void g(MotionEvent motionEvent, m2.b_2.a_2 gesture) {

            }

            @Override
            public void h(MotionEvent motionEvent) {

            }
        });

        chart.setOnChartValueSelectedListener(new m2.d_2() {
            @Override
            public void a() {

            }

            @Override
            public void b(g2.f_2 entry, int i, i2.b_2 highlight) {

            }
        });
        chart.setDrawGridBackground(false);
        // Any exception while loading is swallowed, so the styling below still runs. The chart
        // then keeps whatever data it had, or shows the no-data text.
        try {
            loadChartData();
        } catch (Exception en) {

        }
        f2.c_2 l = chart.getLegend();


        l.h(Color.WHITE);
        l.G(f2.c_2.b_2.CIRCLE);






        chart.setDescription("Blood Pressure Chart (all records)");
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        chart.setDescriptionColor(Color.WHITE);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // The marker is built from t(), so this needs the fragment to have a context.
        ChartMarkerView marker = new ChartMarkerView(t(), R.layout.custom_marker_view_layout);
        chart.setMarkerView(marker);




        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);

        f2.f_2 leftAxis = chart.getAxisLeft();

        f2.e_2 xAxis = chart.getXAxis();
        xAxis.D(false);
        xAxis.h(Color.WHITE);
        xAxis.E(90);

        leftAxis.t();
        leftAxis.u(0f);

        leftAxis.h(Color.WHITE);
        leftAxis.i(10f, 10f, 0f);

        leftAxis.S(false);
        leftAxis.v(true);


        f2.f_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);


        chart.setBackgroundResource(R.color.colorDarkGray);


        chart.c(1000, d2.b_2.c_2.Linear);
        chart.N(0f, 0f);

        chart.w();
        chart.setGridBackgroundColor(Color.BLACK);

        chart.setNoDataText("Add Body Temperature data to show chart");


        chart.invalidate();

    }

    /**
     * Writes the bitmap as a JPEG into the cache directory and offers it through an ACTION_SEND
     * chooser. Any failure is only printed.
     */
    public  void shareChart(Bitmap bitmap, String chartNames) {

        try {
            // The same name always maps to the same file, so each share overwrites the previous
            // image. Called with " BP Graph", the file is " BP Graph.jpg", with a leading space.
            File file = new File(t().getCacheDir(), chartNames + ".jpg");

            FileOutputStream fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The file is handed over as a raw file Uri, so it is made readable by all to let the
            // receiving app open it.
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("*/*");
            D1(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Popup shown over a selected point with that point's value as text.
     */
    public class ChartMarkerView extends f2.d_2 {

        private TextView contentView;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentView = (TextView) findViewById(R.id.tvContent);
        }

        @Override
        public int b(float xpos) {
            // Shifts the popup left by half its width so it sits centred on the point. Example: a
            // width of 120 gives -60.
            return -(getWidth() / 2);
        }

        @Override
        public int c(float ypos) {
            // Shifts the popup up by its full height so it sits above the point.
            return -getHeight();
        }

        @Override
        public void d(g2.f_2 e, i2.b_2 highlight) {
            // Concatenating with "" turns the value into a String for setText.
            contentView.setText("" + e.a());
        }
    }



    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);

    }

    @Override
    public View r0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_chartsnew, container, false);
        // The readings are read here and again just before setupChart; only the second list is
        // charted.
        BloodPressureDb dbm = new BloodPressureDb(t());
        records = dbm.getSortedReadings();

        userNameView = v.findViewById(R.id.tvUserName);
        systolicValueView = v.findViewById(R.id.tvsystolic);
        diastolicValueView = v.findViewById(R.id.tvdiastolic);
        pulseValueView = v.findViewById(R.id.tvpulse);
        weightValueView = v.findViewById(R.id.tvweight);

        // Mode 0 is the private mode. The stored user name is set but the view is then hidden.
        preferences = t().getSharedPreferences("InterPressurehubBodyTemperaturePref", 0);
        userNameView.setText(preferences.getString(userNameKey, "Default User"));
        userNameView.setVisibility(View.GONE);


            chart = v.findViewById(R.id.linechartDay);
            legendButton = v.findViewById(R.id.legeng);
            legendCheckLayout = v.findViewById(R.id.legendcheck);


            chartReady = true;
            legendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = chart.getChartBitmap();
                    shareChart(bitmap, " BP Graph");
                }
            });

            systolicCheck = v.findViewById(R.id.checksys);
            diastolicCheck = v.findViewById(R.id.checkdia);
            pulseCheck = v.findViewById(R.id.checkpul);
            // Checked shows the series and unchecked hides it. Each change redraws at once.
            systolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        fahrenheitDataSet.V(true);

                    } else {

                        fahrenheitDataSet.V(false);
                        fahrenheitDataSet.S(false);

                    }
                    chart.invalidate();
                }
            });

        diastolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    celsiusDataSet.V(true);

                } else {

                    celsiusDataSet.V(false);
                    celsiusDataSet.S(false);

                }
                chart.invalidate();
            }
        });

        pulseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pulseDataSet.V(true);

                } else {

                    pulseDataSet.V(false);
                    pulseDataSet.S(false);

                }
                chart.invalidate();
            }
        });
            useDateLabels = false;

            weightButton = v.findViewById(R.id.btnWeight);
            systolicButton = v.findViewById(R.id.btnSystolic);
            diastolicButton = v.findViewById(R.id.btnDiastolic);
            pulseButton = v.findViewById(R.id.btnPulse);


        // This fresh fetch is the list that loadChartData reverses and plots.
        records = dbm.getSortedReadings();


        // Must run before the button listeners below can be used, since they act on the data sets
        // created here.
        setupChart();


            weightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // A selected value of true means the series is currently hidden. The flag
                   // starts false, so the first click hides the series and turns the button to the
                   // highlighted style, and the next click restores it.
                   if (weightSelected == true) {
                        weightDataSet.V(true);
                        weightSelected = false;
                        weightButton.setBackgroundResource(R.drawable.buttongrey);
                        weightValueView.setTextColor(M().getColor(R.color.colorBlack));
                    } else if (weightSelected == false) {
                        weightDataSet.V(false);
                        weightDataSet.S(false);
                        weightSelected = true;
                        weightButton.setBackgroundResource(R.drawable.buttond);
                        weightValueView.setTextColor(M().getColor(R.color.colorWhite));
                    }
                    chart.invalidate();
                }
            });

        pulseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pulseSelected == true) {
                    pulseDataSet.V(true);
                    pulseSelected = false;
                    pulseButton.setBackgroundResource(R.drawable.buttongrey);
                    pulseValueView.setTextColor(M().getColor(R.color.colorBlack));
                } else if (pulseSelected == false) {
                    pulseDataSet.V(false);
                    pulseDataSet.S(false);
                    pulseSelected = true;
                    pulseButton.setBackgroundResource(R.drawable.buttond);
                    pulseValueView.setTextColor(M().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });
        systolicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (systolicSelected == true) {
                    fahrenheitDataSet.V(true);
                    systolicSelected = false;
                    systolicButton.setBackgroundResource(R.drawable.buttongrey);
                    systolicValueView.setTextColor(M().getColor(R.color.colorBlack));
                } else if (systolicSelected == false) {
                    fahrenheitDataSet.V(false);
                    fahrenheitDataSet.S(false);
                    systolicSelected = true;
                    systolicButton.setBackgroundResource(R.drawable.buttond);
                    systolicValueView.setTextColor(M().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });

        diastolicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diastolicSelected == true) {
                    celsiusDataSet.V(true);
                    diastolicSelected = false;
                    diastolicButton.setBackgroundResource(R.drawable.buttongrey);
                    diastolicValueView.setTextColor(M().getColor(R.color.colorBlack));
                } else if (diastolicSelected == false) {
                    celsiusDataSet.V(false);
                    celsiusDataSet.S(false);
                    diastolicSelected = true;
                    diastolicButton.setBackgroundResource(R.drawable.buttond);
                    diastolicValueView.setTextColor(M().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });

        // Each zoom icon moves the seek bar by 5. SeekBar keeps progress within 0 and its maximum,
        // so repeated taps stop at either end.
        ImageView zoomOut = v.findViewById(R.id.zoomout);
        ImageView zoomIn = v.findViewById(R.id.zoomin);
        SeekBar zoomSeekBar = v.findViewById(R.id.zoomseekbar);
        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomSeekBar.setProgress(zoomSeekBar.getProgress()-5);
            }
        });

        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomSeekBar.setProgress(zoomSeekBar.getProgress() + 5);
            }
        });

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The second call replaces the first, so the minimum visible x range is 50 minus
                // progress. Example: progress 20 gives 30.
                float maxy = 50;
                chart.setVisibleXRangeMinimum(maxy);
                chart.setVisibleXRangeMinimum(maxy-progress);
                chart.K(progress);
                chart.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return v;
    }





}
