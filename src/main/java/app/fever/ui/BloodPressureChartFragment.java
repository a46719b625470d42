/*
 * Draws the stored readings as a line chart of four series and lets the user hide series, zoom,
 * and share a picture of the chart. onCreateView inflates the layout, fetches the sorted readings,
 * wires checkboxes, buttons and a zoom seek bar, and then calls setupChart. setupChart styles the
 * chart and calls loadChartData, which turns each reading into one x index with one entry per
 * series. loadChartData creates the four LineDataSet fields, and the check and click listeners
 * change their visibility and redraw. shareChart writes the chart bitmap to the cache directory
 * and sends it through a share intent.
 */
package app.fever.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

import com.weldeBex.feverRecordsdiary.R;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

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
    /**
     * Raw list of BpReading objects from getSortedReadings. loadChartData casts each element to
     * BpReading and reverses the list in place, so after setupChart its order is the reverse of
     * what the database returned.
     */
    List records;


    /**
     * Each flag is true while its button has hidden its series. Booleans start false and each
     * click flips the flag, so the first click on a button hides its series.
     */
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
    /**
     * The four series built by loadChartData. They stay null until setupChart runs, and every
     * listener reads these fields when it fires, not when it is registered.
     */
    LineDataSet fahrenheitDataSet;
    LineDataSet celsiusDataSet;
    LineDataSet pulseDataSet;
    LineDataSet weightDataSet;
    /**
     * Chooses the x labels in loadChartData: the raw stored date-time text when false, or only the
     * hh:mm aa time when true.
     */
    boolean useDateLabels;
    CheckBox pulseCheck;
    CheckBox systolicCheck;
    CheckBox diastolicCheck;
    ImageView legendButton;
    LinearLayout legendCheckLayout;
    boolean chartReady;
    /**
     * Private preferences file from which onCreateView reads the user name under userNameKey.
     */
    SharedPreferences preferences;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so the final
     * key fields are assigned here rather than passed in.
     */
    public BloodPressureChartFragment(){
        userNameKey = "username";
        userIdKey = "userid";
    }

    final String userNameKey;
    final String userIdKey;



    /**
     * Builds the labels and entries in one pass, so the record at list position n gets label n and
     * x index n in every series; LineData pairs each entry's x index with the label at that index.
     * Example: with three readings where the third has unreadable Fahrenheit text, the indices are
     * 0, 1 and 2, and index 2 carries the default points 37.0, 98.6 and 60.
     */
    private void loadChartData() {
        ArrayList labels = new ArrayList();
        ArrayList celcius = new ArrayList();
        ArrayList farenheit = new ArrayList();
        ArrayList pulls = new ArrayList();
        ArrayList weight = new ArrayList();
        int counter = 0;

        // Locale.US keeps the digits and AM/PM markers fixed whatever the device locale is. dtform
        // parses stored text of the form dd/MM/yyyy hh:mm aa, and tform keeps only its time part
        // for the labels.
        SimpleDateFormat dform = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat tform = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat dtform = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);


        // This reverses the list from getSortedReadings in place, so x index 0 is the last reading
        // in that order. onCreateView fetches a fresh list just before setupChart, so each load reverses a
        // newly fetched list exactly once.
        Collections.reverse(records);


        for (BpReading brc : (List<BpReading>) records) {

            // onCreateView sets useDateLabels to false before setupChart runs, so each label is the record's
            // stored date-time string as it is.
            if (useDateLabels == false) {
                labels.add(brc.getDateTime());
            } else {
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
            try {
                // Every value is read before any point is added, so an unreadable reading adds only
                // the default points.
                float fahrenheitValue = Float.parseFloat(brc.getFahrenheit());
                float pulseValue = Float.parseFloat(brc.getPulse());
                // An empty weight string counts as no weight. Nothing is parsed for it and, below,
                // no weight entry is added, so the weight series has gaps while its entries keep
                // the same x indices as the other series.
                float weightValue = brc.getWeight().equals("") ? 0 : Float.parseFloat(brc.getWeight());
                celcius.add(new Entry(Float.parseFloat(brc.getCelsius()), counter));
                farenheit.add(new Entry(fahrenheitValue, counter));
                pulls.add(new Entry(pulseValue, counter));
                if (!brc.getWeight().equals("")) {
                    weight.add(new Entry(weightValue, counter));
                }


                // counter advances in both branches, so each record takes exactly one x index
                // whether its values parsed or not.
                counter++;
            } catch (Exception e) {
                // unreadable values fall back to defaults
                celcius.add(new Entry(37.0f, counter));
                farenheit.add(new Entry(98.6f, counter));
                pulls.add(new Entry(60f, counter));
                // The weight default is added only when the weight text is non-empty, so a reading
                // with a blank weight still leaves a gap in the weight series.
                if (!brc.getWeight().equals("")) {
                    weight.add(new Entry(60f, counter));
                }


                counter++;
            }


        }
        // Every series gets its own color, width-2 lines, size-3 hollow circles, hidden value text
        // and straight segments. Only the label and the color differ between the four blocks.
        fahrenheitDataSet = new LineDataSet(farenheit,"Farenheit" );
        fahrenheitDataSet.setColor(Color.RED);
        fahrenheitDataSet.setCircleColor(Color.RED);
        fahrenheitDataSet.setLineWidth(2f);
        fahrenheitDataSet.setCircleSize(3f);
        fahrenheitDataSet.setDrawCircleHole(true);
        fahrenheitDataSet.setValueTextSize(9f);
        fahrenheitDataSet.setValueTextColor(Color.WHITE);
        fahrenheitDataSet.setDrawValues(false);
        fahrenheitDataSet.setDrawCubic(false);

        pulseDataSet = new LineDataSet(pulls, "Pulse");
        pulseDataSet.setColor(Color.parseColor("#ff136ba8"));
        pulseDataSet.setCircleColor(Color.parseColor("#ff136ba8"));
        pulseDataSet.setLineWidth(2f);
        pulseDataSet.setCircleSize(3f);
        pulseDataSet.setDrawCircleHole(true);
        pulseDataSet.setValueTextSize(9f);
        pulseDataSet.setValueTextColor(Color.WHITE);
        pulseDataSet.setDrawValues(false);
        pulseDataSet.setDrawCubic(false);

        weightDataSet = new LineDataSet(weight, "Weight");
        weightDataSet.setColor(Color.parseColor("#ffff8000"));
        weightDataSet.setCircleColor(Color.parseColor("#ffff8000"));
        weightDataSet.setLineWidth(2f);
        weightDataSet.setCircleSize(3f);
        weightDataSet.setDrawCircleHole(true);
        weightDataSet.setValueTextSize(9f);
        weightDataSet.setValueTextColor(Color.WHITE);
        weightDataSet.setDrawValues(false);
        weightDataSet.setDrawCubic(false);

        celsiusDataSet = new LineDataSet(celcius,"Celcius");
        celsiusDataSet.setColor(Color.parseColor("#ff43d02b"));
        celsiusDataSet.setCircleColor(Color.parseColor("#ff43d02b"));
        celsiusDataSet.setLineWidth(2f);
        celsiusDataSet.setCircleSize(3f);
        celsiusDataSet.setDrawCircleHole(true);
        celsiusDataSet.setValueTextSize(9f);
        celsiusDataSet.setValueTextColor(Color.WHITE);
        celsiusDataSet.setDrawValues(false);
        celsiusDataSet.setDrawCubic(false);

        // The order of these adds sets the order of the legend entries.
        ArrayList dataSets = new ArrayList();
        dataSets.add(fahrenheitDataSet);
        dataSets.add(celsiusDataSet);
        dataSets.add(pulseDataSet);
        dataSets.add(weightDataSet);

        // labels supplies the x-axis text. Every entry's x index stays below labels.size() because
        // the labels and the entries advance together with the records.
        LineData data = new LineData(labels, dataSets);
        chart.setData(data);
    }



    /**
     * Attaches empty listeners, loads the data, and styles the legend, axes and animation. It must
     * run after chart and records are assigned in onCreateView.
     */
    public void setupChart() {



        // Both listeners have empty bodies, so taps, gestures and selections do nothing beyond
        // what the chart does by itself.
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartLongPressed(MotionEvent motionEvent) {

            }

            @Override
            public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture gesture) {

            }

            @Override
            public void onChartScale(MotionEvent motionEvent, float v, float v1) {

            }

            @Override
            public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {

            }

            @Override
            public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent motionEvent) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture gesture) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent motionEvent) {

            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

            }
        });
        chart.setDrawGridBackground(false);
        // Any exception from loading is swallowed so that styling still runs. If the exception
        // comes before chart.setData, no new data is set on the chart.
        try {
            loadChartData();
        } catch (Exception en) {

        }
        // The legend draws one white-text circle per series, in the order the data sets were
        // added.
        Legend l = chart.getLegend();


        l.setTextColor(Color.WHITE);
        l.setForm(Legend.LegendForm.CIRCLE);






        chart.setDescription("Blood Pressure Chart (all records)");
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        chart.setDescriptionColor(Color.WHITE);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // The marker is built from getContext(), so this needs the fragment to have a context.
        ChartMarkerView marker = new ChartMarkerView(getContext(), R.layout.custom_marker_view_layout);
        chart.setMarkerView(marker);




        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);

        YAxis leftAxis = chart.getAxisLeft();

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        // Rotating the labels by 90 degrees lets long date-time strings stand upright under each
        // point.
        xAxis.setLabelRotationAngle(90);

        // Limit lines are cleared and the left axis starts at 0. The right axis is turned off
        // below, so all four series share this one scale from zero.
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMinValue(0f);

        leftAxis.setTextColor(Color.WHITE);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        chart.setBackgroundResource(R.color.colorDarkGray);


        // Points are revealed left to right over 1000 ms.
        chart.animateX(1000, Easing.EasingOption.Linear);
        chart.setScaleMinima(0f, 0f);

        // fitScreen resets any zoom and pan so the whole data range is visible after loading.
        chart.fitScreen();
        chart.setGridBackgroundColor(Color.BLACK);

        chart.setNoDataText("Add Body Temperature data to show chart");


        chart.invalidate();

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the cache directory as chartNames plus .jpg,
     * replacing any earlier file of that name, and starts an ACTION_SEND intent with the file as
     * its stream. With the share button's name the file is " BP Graph.jpg", leading space
     * included. Any failure in writing the file, building the Uri or starting the activity is
     * caught and only printed.
     */
    public  void shareChart(Bitmap bitmap, String chartNames) {

        try {
            File file = new File(getContext().getCacheDir(), chartNames + ".jpg");

            try (FileOutputStream fOut = new FileOutputStream(file)) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            }
            // The file is handed over as a content Uri from the app's FileProvider, which lets the
            // receiving app open it; from Android 7 on, a raw file Uri into the cache can't be shared.
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file));
            // The wildcard type lets any app that accepts a sent stream be offered.
            intent.setType("*/*");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marker shown over a highlighted point. Its offsets centre it horizontally on the point and
     * put its bottom edge at the point, so it sits above the point. refreshContent shows the
     * entry's raw value, such as 98.6. As an inner class it needs the fragment instance, which
     * setupChart supplies.
     */
    public class ChartMarkerView extends MarkerView {

        private TextView contentView;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentView = findViewById(R.id.tvContent);
        }

        @Override
        public int getXOffset(float xpos) {
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            return -getHeight();
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            contentView.setText("" + e.getVal());
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_chartsnew, container, false);
        BloodPressureDb dbm = new BloodPressureDb(getContext());
        records = dbm.getSortedReadings();

        userNameView = v.findViewById(R.id.tvUserName);
        systolicValueView = v.findViewById(R.id.tvsystolic);
        diastolicValueView = v.findViewById(R.id.tvdiastolic);
        pulseValueView = v.findViewById(R.id.tvpulse);
        weightValueView = v.findViewById(R.id.tvweight);

        // The preferences file name and userNameKey must match where the name is stored. "Default
        // User" is used when nothing is saved, though the view is hidden on the next line.
        preferences = getContext().getSharedPreferences("InterPressurehubBodyTemperaturePref", Context.MODE_PRIVATE);
        userNameView.setText(preferences.getString(userNameKey, "Default User"));
        userNameView.setVisibility(View.GONE);


            // chart must be assigned before setupChart runs.
            chart = v.findViewById(R.id.linechartDay);
            legendButton = v.findViewById(R.id.legeng);
            legendCheckLayout = v.findViewById(R.id.legendcheck);


            chartReady = true;
            // Shares a bitmap of the chart as it is drawn at that moment, so only the visible
            // series appear, at the current zoom.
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
            // The systolic checkbox toggles the series labelled Farenheit, the diastolic one
            // toggles Celcius and the pulse one toggles Pulse. Each listener calls
            // chart.invalidate because changing visibility alone does not redraw the chart.
            systolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        fahrenheitDataSet.setVisible(true);

                    } else {

                        fahrenheitDataSet.setVisible(false);
                        fahrenheitDataSet.setDrawValues(false);

                    }
                    chart.invalidate();
                }
            });

        diastolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    celsiusDataSet.setVisible(true);

                } else {

                    celsiusDataSet.setVisible(false);
                    celsiusDataSet.setDrawValues(false);

                }
                chart.invalidate();
            }
        });

        pulseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pulseDataSet.setVisible(true);

                } else {

                    pulseDataSet.setVisible(false);
                    pulseDataSet.setDrawValues(false);

                }
                chart.invalidate();
            }
        });
            useDateLabels = false;

            weightButton = v.findViewById(R.id.btnWeight);
            systolicButton = v.findViewById(R.id.btnSystolic);
            diastolicButton = v.findViewById(R.id.btnDiastolic);
            pulseButton = v.findViewById(R.id.btnPulse);


        records = dbm.getSortedReadings();


        setupChart();


            // Each of the four buttons toggles one series. While its flag is false, a click hides
            // the series, gives the button the buttond background and white value text, and sets
            // the flag; the next click shows the series again with buttongrey and black text. A
            // checkbox and a button can act on the same series, so its visibility follows
            // whichever was used last.
            weightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (weightSelected == true) {
                        weightDataSet.setVisible(true);
                        weightSelected = false;
                        weightButton.setBackgroundResource(R.drawable.buttongrey);
                        weightValueView.setTextColor(getResources().getColor(R.color.colorBlack));
                    } else if (weightSelected == false) {
                        weightDataSet.setVisible(false);
                        weightDataSet.setDrawValues(false);
                        weightSelected = true;
                        weightButton.setBackgroundResource(R.drawable.buttond);
                        weightValueView.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                    chart.invalidate();
                }
            });

        pulseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pulseSelected == true) {
                    pulseDataSet.setVisible(true);
                    pulseSelected = false;
                    pulseButton.setBackgroundResource(R.drawable.buttongrey);
                    pulseValueView.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (pulseSelected == false) {
                    pulseDataSet.setVisible(false);
                    pulseDataSet.setDrawValues(false);
                    pulseSelected = true;
                    pulseButton.setBackgroundResource(R.drawable.buttond);
                    pulseValueView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });
        systolicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (systolicSelected == true) {
                    fahrenheitDataSet.setVisible(true);
                    systolicSelected = false;
                    systolicButton.setBackgroundResource(R.drawable.buttongrey);
                    systolicValueView.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (systolicSelected == false) {
                    fahrenheitDataSet.setVisible(false);
                    fahrenheitDataSet.setDrawValues(false);
                    systolicSelected = true;
                    systolicButton.setBackgroundResource(R.drawable.buttond);
                    systolicValueView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });

        diastolicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diastolicSelected == true) {
                    celsiusDataSet.setVisible(true);
                    diastolicSelected = false;
                    diastolicButton.setBackgroundResource(R.drawable.buttongrey);
                    diastolicValueView.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (diastolicSelected == false) {
                    celsiusDataSet.setVisible(false);
                    celsiusDataSet.setDrawValues(false);
                    diastolicSelected = true;
                    diastolicButton.setBackgroundResource(R.drawable.buttond);
                    diastolicValueView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                chart.invalidate();
            }
        });

        // The zoom buttons step the seek bar by 5. SeekBar clamps the progress to its range and
        // calls onProgressChanged only when the value changes, so all zooming goes through the
        // listener below.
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
                // Progress sets both the narrowest span the user can zoom to and the left edge of
                // the view. With progress 20, the chart can zoom in down to 30 x indices, and the
                // view moves so that index 20 is at its left side.
                float maxy = 50;
                chart.setVisibleXRangeMinimum(maxy);
                chart.setVisibleXRangeMinimum(maxy-progress);
                chart.moveViewToX(progress);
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
