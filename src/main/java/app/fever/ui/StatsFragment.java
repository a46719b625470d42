/*
 * Builds a statistics screen from the readings in a BloodPressureDb repository. It shows overall
 * highest, average, lowest and "normal" values, today/week/month comparison panels, a fixed
 * scatter plot and a pie chart of readings per temperature level. onCreateView creates the
 * repository, binds every view, then runs showRecordSummary, showTemperatureComparisons,
 * setupScatterPlot and setupPieChart; onResume reloads records and runs the same four again. The
 * methods share state through fields: records feeds the pie counts, and recordCount, set in
 * showRecordSummary, is the divisor for pie percentages, so the summary must run before the pie
 * chart. Each comparison parses string averages as ints, showing a drop in green and a rise in
 * red.
 */
package app.fever.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.util.charting.charts.PieChart;
import com.jjoe64.graphview.GraphView;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieData;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieDataSet;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieEntry;
import com.weldeBex.feverRecordsdiary.util.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// temperature records statistics
public class StatsFragment extends Fragment {
    /**
     * Current-month panel: the month's Fahrenheit and Celsius averages, plus absolute and
     * percentage change of Fahrenheit, Celsius and pulse against the previous month.
     */
    TextView monthSys, monthDia, monthChangeSys, monthChangeDia,
            monthPercentChangeSys, monthPercentChangeDia, monthChangePul, monthPercentChangePul;
    /**
     * Today panel, laid out like the month panel but compared with yesterday's day average.
     */
    TextView todaySys, todayDia, todayChangeSys, todayChangeDia,
            todayPercentChangeSys, todayPercentChangeDia, todayChangePul, todayPercentChangePul;
    /**
     * Arrow icons for each compared value; showTemperatureComparisons sets the upward or downward
     * drawable and tints it red or green to match the change text.
     */
    ImageView todaySysView, todayDiaView, todayPulChangeView;
    ImageView monthSysView, monthDiaView, monthPulChangeView;
    ImageView weekSysView, weekDiaView, weekPulChangeView;
    /**
     * Summary rows filled by showRecordSummary; the worst and max rows both show the record from
     * findHighest.
     */
    TextView worstSys, worstDia, worstPul, worstMap, worstPp;
    TextView maxSys, maxDia, maxPul, maxMap, maxPp;
    TextView meanSys, meanDia, meanPul, meanMap, meanPp;
    TextView minSys, minDia, minPul, minMap, minPp;
    TextView bestSys, bestDia, bestPulse, bestMap, bestPp;
    TextView countView;

    /**
     * Week panel, comparing the current partial week with the previous week.
     */
    TextView weekSys, weekDia,
            weekChangeSys, weekChangeDia, weekChangePul,
            weekPercentChangeSys, weekPercentChangeDia, weekPercentChangePul;
    /**
     * Panel containers; each is set to GONE when either of its two periods has a zero Fahrenheit
     * average.
     */
    LinearLayout todayLayout, weekLayout, monthLayout;
    GraphView scatterPlot;
    PieChart pieChart;
    TextView userNameView;
    final String usernameKey = "username";
    final String useridKey = "userid";
    BloodPressureDb repository;
    /**
     * Opened in onCreateView from a private preferences file, and only read there, for the user
     * name.
     */
    SharedPreferences preferences;
    /**
     * Raw List holding BpReading objects; replaced by getSortedReadings in both onCreateView and
     * onResume, and cast back to List<BpReading> in setupPieChart.
     */
    public List records = new ArrayList<BpReading>();
    /**
     * These limits are used only as coordinates of the three fixed scatter points: (110, 60),
     * (120, 80) and (160, 110).
     */
    private final int sysLimitLow = 110;
    private final int diaLimitLow = 60;
    private final int sysLimitHigh = 120;
    private final int diaLimitHigh = 80;
    private final int sysLimitCritical = 160;
    private final int sysLimitFever = 110;
    /**
     * Set by showRecordSummary to the number of sorted readings and used by the pie value
     * formatter as the divisor for percentages.
     */
    int recordCount;

    /**
     * Fills the today, week and month panels. For each period it fetches a current and a previous
     * average, writes the current Fahrenheit and Celsius averages, and compares the three values
     * only when both periods have a non-zero Fahrenheit average. Every getter value passes through
     * Integer.parseInt, so the averages must be whole-number strings, or NumberFormatException
     * leaves the method.
     */
    private void showTemperatureComparisons() {

        // dayAverage gets the full sorted list and a date each time, so the list is fetched again
        // for every average here.
        BpReading todayAverage = repository.dayAverage(repository.getSortedReadings(), new Date());
        Calendar cal = Calendar.getInstance();
        // Calendar.add with DATE moves back one calendar day across month and year boundaries,
        // e.g. the first of March becomes the last day of February.
        cal.add(Calendar.DATE, -1);
        BpReading yesterdayAverage = repository.dayAverage(repository.getSortedReadings(), cal.getTime());
        // The current averages are written before the gate below, so they appear even when the
        // comparison is skipped.
        todaySys.setText(todayAverage.getFahrenheit() + " \u00B0" + "F");
        todayDia.setText(todayAverage.getCelsius() + " \u00B0" + "C");

        // A zero Fahrenheit average is treated as no data for that day; requiring both to be
        // non-zero also keeps the Fahrenheit percentage divisor from being zero.
        if (Integer.parseInt(yesterdayAverage.getFahrenheit()) != 0
                && Integer.parseInt(todayAverage.getFahrenheit()) != 0) {
            // A fall is written as a positive difference in green with the downward arrow. Equal
            // values match neither branch, so the change views keep whatever text, colour and icon
            // they already had.
            if (Integer.parseInt(yesterdayAverage.getFahrenheit()) > Integer.parseInt(todayAverage.getFahrenheit())) {
                int change = Integer.parseInt(yesterdayAverage.getFahrenheit()) - Integer.parseInt(todayAverage.getFahrenheit());
                todayChangeSys.setText(String.valueOf(
                        change));
                todayChangeSys.setTextColor(Color.GREEN);
                todaySysView.setImageResource(R.drawable.downward);
                todaySysView.setColorFilter(Color.GREEN);
                // The division is in double, so the fraction is kept for "%.1f". For example,
                // change 3 over 98 is shown as "(3.1%)".
                double percentChange = (change * 100.0) / Integer.parseInt(yesterdayAverage.getFahrenheit());
                // String.format without a Locale uses the device default, so the decimal separator
                // can be a comma here, unlike the pie formatter, which fixes Locale.US.
                todayPercentChangeSys.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangeSys.setTextColor(Color.GREEN);

            } else if (Integer.parseInt(yesterdayAverage.getFahrenheit()) < Integer.parseInt(todayAverage.getFahrenheit())) {
                int change = Integer.parseInt(todayAverage.getFahrenheit()) -
                        Integer.parseInt(yesterdayAverage.getFahrenheit());
                todayChangeSys.setText(String.valueOf(
                        change));
                todayChangeSys.setTextColor(Color.RED);
                todaySysView.setImageResource(R.drawable.upward);
                todaySysView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(yesterdayAverage.getFahrenheit());
                todayPercentChangeSys.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangeSys.setTextColor(Color.RED);
            }

            // Celsius is compared independently of Fahrenheit with the same colour and arrow
            // scheme; its percentage divides by yesterday's Celsius average.
            if (Integer.parseInt(yesterdayAverage.getCelsius()) > Integer.parseInt(todayAverage.getCelsius())) {
                int change = Integer.parseInt(yesterdayAverage.getCelsius()) - Integer.parseInt(todayAverage.getCelsius());
                todayChangeDia.setText(String.valueOf(
                        change));
                todayChangeDia.setTextColor(Color.GREEN);
                todayDiaView.setImageResource(R.drawable.downward);
                todayDiaView.setColorFilter(Color.GREEN);
                double percentChange = (change * 100.0) / Integer.parseInt(yesterdayAverage.getCelsius());
                todayPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangeDia.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(yesterdayAverage.getCelsius()) < Integer.parseInt(todayAverage.getCelsius())) {
                int change = Integer.parseInt(todayAverage.getCelsius()) - Integer.parseInt(yesterdayAverage.getCelsius());
                todayChangeDia.setText(String.valueOf(
                        change));
                todayChangeDia.setTextColor(Color.RED);
                todayDiaView.setImageResource(R.drawable.upward);
                todayDiaView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(yesterdayAverage.getCelsius());
                todayPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangeDia.setTextColor(Color.RED);
            }

            // Pulse has its own change and arrow views but no average text; its percentage uses a
            // guarded divisor.
            if (Integer.parseInt(yesterdayAverage.getPulse()) > Integer.parseInt(todayAverage.getPulse())) {
                int change = Integer.parseInt(yesterdayAverage.getPulse()) - Integer.parseInt(todayAverage.getPulse());
                todayChangePul.setText(String.valueOf(
                        change));
                todayChangePul.setTextColor(Color.GREEN);
                todayPulChangeView.setImageResource(R.drawable.downward);
                todayPulChangeView.setColorFilter(Color.GREEN);
                // When the previous pulse is zero, the fallback (change * 100) / 100 is integer
                // arithmetic and equals change itself, so the number shown is the raw difference.
                double percentChange = Integer.parseInt(yesterdayAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(yesterdayAverage.getPulse()) :
                        (change * 100) / 100;
                todayPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangePul.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(yesterdayAverage.getPulse()) < Integer.parseInt(todayAverage.getPulse())) {
                int change = Integer.parseInt(todayAverage.getPulse()) - Integer.parseInt(yesterdayAverage.getPulse());
                todayChangePul.setText(String.valueOf(
                        change));
                todayChangePul.setTextColor(Color.RED);
                todayPulChangeView.setImageResource(R.drawable.upward);
                todayPulChangeView.setColorFilter(Color.RED);
                // Here yesterday's pulse can be zero, e.g. 0 then 72 gives change 72 and the
                // fallback shows "(72.0%)".
                double percentChange = Integer.parseInt(yesterdayAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(yesterdayAverage.getPulse()) :
                        (change * 100) / 100;
                todayPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                todayPercentChangePul.setTextColor(Color.RED);
            }
        } else {
            // Hides the whole today panel; this class has no line that sets it back to VISIBLE.
            todayLayout.setVisibility(View.GONE);
        }


        // monthCal starts at now and is moved back only after the current month's average is
        // fetched, so both averages use the same day of month.
        Calendar monthCal = Calendar.getInstance();
        BpReading monthAverage = repository.monthAverage(repository.getSortedReadings(), new Date());
        // Calendar.add with MONTH keeps the day of month and clamps it to the previous month's
        // last day, e.g. 31 March becomes the end of February.
        monthCal.add(Calendar.MONTH, -1);
        BpReading lastMonthAverage = repository.monthAverage(repository.getSortedReadings(), monthCal.getTime());

        monthSys.setText(monthAverage.getFahrenheit() + " \u00B0" + "F");
        monthDia.setText(monthAverage.getCelsius() + " \u00B0" + "C");

        // Same gate as the today panel: both months need a non-zero Fahrenheit average before any
        // comparison is drawn.
        if (Integer.parseInt(lastMonthAverage.getFahrenheit()) != 0
                && Integer.parseInt(monthAverage.getFahrenheit()) != 0) {
            // Month fall in Fahrenheit: the green text and downward arrow, with the percentage
            // relative to last month.
            if (Integer.parseInt(lastMonthAverage.getFahrenheit()) > Integer.parseInt(monthAverage.getFahrenheit())) {
                int change = Integer.parseInt(lastMonthAverage.getFahrenheit()) - Integer.parseInt(monthAverage.getFahrenheit());
                monthChangeSys.setText(String.valueOf(
                        change));
                monthChangeSys.setTextColor(Color.GREEN);
                monthSysView.setImageResource(R.drawable.downward);
                monthSysView.setColorFilter(Color.GREEN);
                double percentChange = (change * 100.0) / Integer.parseInt(lastMonthAverage.getFahrenheit());
                monthPercentChangeSys.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangeSys.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastMonthAverage.getFahrenheit()) < Integer.parseInt(monthAverage.getFahrenheit())) {
                int change = Integer.parseInt(monthAverage.getFahrenheit()) - Integer.parseInt(lastMonthAverage.getFahrenheit());
                monthChangeSys.setText(String.valueOf(
                        change));
                monthChangeSys.setTextColor(Color.RED);
                monthSysView.setImageResource(R.drawable.upward);
                monthSysView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(lastMonthAverage.getFahrenheit());
                monthPercentChangeSys.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangeSys.setTextColor(Color.RED);
            }

            // Month Celsius example: last month 37 and this month 39 give change 2 and 200.0 / 37
            // ≈ 5.405, shown as "(5.4%)" in red.
            if (Integer.parseInt(lastMonthAverage.getCelsius()) > Integer.parseInt(monthAverage.getCelsius())) {
                int change = Integer.parseInt(lastMonthAverage.getCelsius()) - Integer.parseInt(monthAverage.getCelsius());
                monthChangeDia.setText(String.valueOf(
                        change));
                monthChangeDia.setTextColor(Color.GREEN);
                monthDiaView.setImageResource(R.drawable.downward);
                monthDiaView.setColorFilter(Color.GREEN);
                double percentChange = (change * 100.0) / Integer.parseInt(lastMonthAverage.getCelsius());
                monthPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangeDia.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastMonthAverage.getCelsius()) < Integer.parseInt(monthAverage.getCelsius())) {
                int change = Integer.parseInt(monthAverage.getCelsius()) - Integer.parseInt(lastMonthAverage.getCelsius());
                monthChangeDia.setText(String.valueOf(
                        change));
                monthChangeDia.setTextColor(Color.RED);
                monthDiaView.setImageResource(R.drawable.upward);
                monthDiaView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(lastMonthAverage.getCelsius());
                monthPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangeDia.setTextColor(Color.RED);
            }

            // Month pulse follows the today pulse logic, with the zero-divisor fallback showing
            // the raw change.
            if (Integer.parseInt(lastMonthAverage.getPulse()) > Integer.parseInt(monthAverage.getPulse())) {
                int change = Integer.parseInt(lastMonthAverage.getPulse()) - Integer.parseInt(monthAverage.getPulse());
                monthChangePul.setText(String.valueOf(
                        change));
                monthChangePul.setTextColor(Color.GREEN);
                monthPulChangeView.setImageResource(R.drawable.downward);
                monthPulChangeView.setColorFilter(Color.GREEN);
                double percentChange = Integer.parseInt(lastMonthAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(lastMonthAverage.getPulse()) :
                        (change * 100) / 100;
                monthPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangePul.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastMonthAverage.getPulse()) < Integer.parseInt(monthAverage.getPulse())) {
                int change = Integer.parseInt(monthAverage.getPulse()) - Integer.parseInt(lastMonthAverage.getPulse());
                monthChangePul.setText(String.valueOf(
                        change));
                monthChangePul.setTextColor(Color.RED);
                monthPulChangeView.setImageResource(R.drawable.upward);
                monthPulChangeView.setColorFilter(Color.RED);
                double percentChange = Integer.parseInt(lastMonthAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(lastMonthAverage.getPulse()) :
                        (change * 100) / 100;
                monthPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                monthPercentChangePul.setTextColor(Color.RED);
            }
        } else {
            // Hides the month panel when either month's Fahrenheit average is zero.
            monthLayout.setVisibility(View.GONE);
        }


        Calendar weekCal = Calendar.getInstance();
        // This week is the repository's partialWeekAverage (the current week so far) and last week
        // its weekAverage (the week before the current one). weekCal is not used for this.
        BpReading weekAverage = repository.partialWeekAverage(new Date());
        BpReading lastWeekAverage = repository.weekAverage(new Date());
        weekSys.setText(weekAverage.getFahrenheit() + " \u00B0" + "F");
        weekDia.setText(weekAverage.getCelsius() + " \u00B0" + "C");

        // Same gate for the week panel, using the partial-week and previous-week averages.
        if (Integer.parseInt(lastWeekAverage.getFahrenheit()) != 0
                && Integer.parseInt(weekAverage.getFahrenheit()) != 0) {
            if (Integer.parseInt(lastWeekAverage.getFahrenheit()) > Integer.parseInt(weekAverage.getFahrenheit())) {
                int change = Integer.parseInt(lastWeekAverage.getFahrenheit()) - Integer.parseInt(weekAverage.getFahrenheit());
                weekChangeSys.setText(String.valueOf(
                        change));
                weekChangeSys.setTextColor(Color.GREEN);
                weekSysView.setImageResource(R.drawable.downward);
                weekSysView.setColorFilter(Color.GREEN);
                // The base is last week's Fahrenheit, e.g. 100 then 98 gives change 2 and "(2.0%)"
                // in green.
                double percentChange = (change * 100.0) / Integer.parseInt(lastWeekAverage.getFahrenheit());
                weekPercentChangeSys.setText("(" + String.format("%.1f", percentChange) + "%)");
                weekPercentChangeSys.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastWeekAverage.getFahrenheit()) < Integer.parseInt(weekAverage.getFahrenheit())) {
                int change = Integer.parseInt(weekAverage.getFahrenheit()) - Integer.parseInt(lastWeekAverage.getFahrenheit());
                weekChangeSys.setText(String.valueOf(
                        change));
                weekChangeSys.setTextColor(Color.RED);
                weekSysView.setImageResource(R.drawable.upward);
                weekSysView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(lastWeekAverage.getFahrenheit());
                weekPercentChangeSys.setText("(" +
                        String.format("%.1f", percentChange) + "%)");
                weekPercentChangeSys.setTextColor(Color.RED);
            }

            // Week Celsius comparison, independent of the Fahrenheit result.
            if (Integer.parseInt(lastWeekAverage.getCelsius()) > Integer.parseInt(weekAverage.getCelsius())) {
                int change = Integer.parseInt(lastWeekAverage.getCelsius()) - Integer.parseInt(weekAverage.getCelsius());
                weekChangeDia.setText(String.valueOf(
                        change));
                weekChangeDia.setTextColor(Color.GREEN);
                weekDiaView.setImageResource(R.drawable.downward);
                weekDiaView.setColorFilter(Color.GREEN);
                double percentChange = (change * 100.0) / Integer.parseInt(lastWeekAverage.getCelsius());
                weekPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                weekPercentChangeDia.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastWeekAverage.getCelsius()) < Integer.parseInt(weekAverage.getCelsius())) {
                int change = Integer.parseInt(weekAverage.getCelsius()) - Integer.parseInt(lastWeekAverage.getCelsius());
                weekChangeDia.setText(String.valueOf(
                        change));
                weekChangeDia.setTextColor(Color.RED);
                weekDiaView.setImageResource(R.drawable.upward);
                weekDiaView.setColorFilter(Color.RED);
                double percentChange = (change * 100.0) / Integer.parseInt(lastWeekAverage.getCelsius());
                weekPercentChangeDia.setText("(" + String.format("%.1f", percentChange) + "%)");
                weekPercentChangeDia.setTextColor(Color.RED);
            }

            // Week pulse, with the same guarded divisor as the other pulse comparisons.
            if (Integer.parseInt(lastWeekAverage.getPulse()) > Integer.parseInt(weekAverage.getPulse())) {
                int change = Integer.parseInt(lastWeekAverage.getPulse()) - Integer.parseInt(weekAverage.getPulse());
                weekChangePul.setText(String.valueOf(
                        change));
                weekChangePul.setTextColor(Color.GREEN);
                weekPulChangeView.setImageResource(R.drawable.downward);
                weekPulChangeView.setColorFilter(Color.GREEN);
                double percentChange = Integer.parseInt(lastWeekAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(lastWeekAverage.getPulse()) :
                        (change * 100) / 100;
                weekPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                weekPercentChangePul.setTextColor(Color.GREEN);
            } else if (Integer.parseInt(lastWeekAverage.getPulse()) < Integer.parseInt(weekAverage.getPulse())) {
                int change = Integer.parseInt(weekAverage.getPulse()) - Integer.parseInt(lastWeekAverage.getPulse());
                weekChangePul.setText(String.valueOf(
                        change));
                weekChangePul.setTextColor(Color.RED);
                weekPulChangeView.setImageResource(R.drawable.upward);
                weekPulChangeView.setColorFilter(Color.RED);
                double percentChange = Integer.parseInt(lastWeekAverage.getPulse()) != 0 ? (change * 100.0) / Integer.parseInt(lastWeekAverage.getPulse()) :
                        (change * 100) / 100;
                weekPercentChangePul.setText("(" + String.format("%.1f", percentChange) + "%)");
                weekPercentChangePul.setTextColor(Color.RED);
            }
        } else {
            // Hides the week panel when either week's Fahrenheit average is zero.
            weekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the record count and the highest, overall average, lowest and "normal" readings into
     * the summary rows. Setting recordCount here is a side effect that setupPieChart's formatter
     * depends on, so this must run before the pie chart is built.
     */
    private void showRecordSummary() {

        List<BpReading> list = repository.getSortedReadings();
        // recordCount is taken from this fresh list, not from the records field, though both come
        // from getSortedReadings.
        recordCount = list.size();
        countView.setText(String.valueOf(list.size()));

        BpReading maxRecord = repository.findHighest();

        BpReading averageRecord = repository.getOverallAverage();

        BpReading minRecord = repository.findLowest();
        // findNormal can return null; the best row then falls back to the lowest reading, so it
        // shows the same values as the min row.
        BpReading optimum = repository.findNormal();
        if (optimum == null) optimum = minRecord;

        // Worst and max rows are written from the same maxRecord, so they always show identical
        // values.
        worstSys.setText(maxRecord.getFahrenheit() + " \u00B0" + "F");
        worstDia.setText(maxRecord.getCelsius() + " \u00B0" + "C");
        worstPul.setText(maxRecord.getPulse());
        maxSys.setText(maxRecord.getFahrenheit() + " \u00B0" + "F");
        maxDia.setText(maxRecord.getCelsius() + " \u00B0" + "C");
        maxPul.setText(maxRecord.getPulse());
        meanSys.setText(averageRecord.getFahrenheit() + " \u00B0" + "F");
        meanDia.setText(averageRecord.getCelsius() + " \u00B0" + "C");
        meanPul.setText(averageRecord.getPulse());
        minSys.setText(minRecord.getFahrenheit() + " \u00B0" + "F");
        minDia.setText(minRecord.getCelsius() + " \u00B0" + "C");
        minPul.setText(minRecord.getPulse());
        bestSys.setText(optimum.getFahrenheit() + " \u00B0" + "F");
        bestDia.setText(optimum.getCelsius() + " \u00B0" + "C");
        bestPulse.setText(optimum.getPulse());
    }

    /**
     * Plots three fixed points built from the limit constants, not from the user's readings. The
     * viewport is pinned to 0–300 on both axes with white labels and grid on a red background.
     */
    public void setupScatterPlot() {
        // The third point takes sysLimitCritical as x and sysLimitFever as y, giving (160, 110).
        DataPoint[] data = {new DataPoint(sysLimitLow, diaLimitLow), new DataPoint(sysLimitHigh, diaLimitHigh),
                new DataPoint(sysLimitCritical, sysLimitFever)};

        PointsGraphSeries<DataPoint> series =
                new PointsGraphSeries<>(data);
        series.setColor(getResources().getColor(R.color.colorBlack));
        // Point radius of 5 for the black dots.
        series.setSize(5);

        // Manual bounds stop GraphView from rescaling to the data, so the three points sit in the
        // lower-left part of a fixed 0–300 square.
        scatterPlot.getViewport().setYAxisBoundsManual(true);
        scatterPlot.getViewport().setMaxY(300);
        scatterPlot.getViewport().setMinY(0);
        scatterPlot.getViewport().setXAxisBoundsManual(true);
        scatterPlot.getViewport().setMaxX(300);
        scatterPlot.getViewport().setMinX(0);
        scatterPlot.getViewport().setMinX(0);
        scatterPlot.getViewport().setBorderColor(getResources().getColor(R.color.colorWhite));
        scatterPlot.getViewport().setBackgroundColor(getResources().getColor(R.color.colorRed));
        scatterPlot.getViewport().setMinX(0);
        scatterPlot.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        scatterPlot.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        scatterPlot.getGridLabelRenderer().setGridColor(Color.WHITE);

        // The series is added after the viewport and label colours are set.
        scatterPlot.addSeries(series);
        scatterPlot.setClickable(true);
    }

    /**
     * Reloads records before the four display methods so the pie counts use the current readings;
     * summary runs before the pie so recordCount matches. Because onResume follows onCreateView in
     * the fragment lifecycle, the first display runs all four methods twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        records = repository.getSortedReadings();
        showRecordSummary();
        showTemperatureComparisons();
        setupScatterPlot();
        setupPieChart();
    }

    /**
     * Counts readings per temperature level using TemperatureClassifier.levelIndex as the array
     * index, builds four pie entries with fixed colours, and formats each slice as a percentage of
     * recordCount.
     */
    void setupPieChart() {
        // Runs before the getContext() check, so the chart is acted on even when the rest of the setup is
        // skipped.
        pieChart.clear();
        // All colour lookups below need getContext() as a Context. Without it, the chart gets no new data.
        if (getContext() != null) {
            // counts per level: 0 hyperpyrexia, 1 fever, 2 normal, 3 hypothermia
            int[] pieCounts = {0, 0, 0, 0, 0};
            // Each reading's Fahrenheit string is parsed as a double before classification, so
            // decimal values are accepted here, unlike the parseInt comparisons.
            for (BpReading r : (List<BpReading>) records) {
                try {
                    pieCounts[TemperatureClassifier.levelIndex(Double
                            .parseDouble((r.getFahrenheit())))]++;
                } catch (Exception e) {


                    pieCounts[TemperatureClassifier.levelIndex(Double
                            .parseDouble((98.6 + "")))]++;
                }
            }

            // The chart is made visible on every run, and drawn as a full pie with no centre hole.
            pieChart.setVisibility(View.VISIBLE);
            pieChart.setDrawHoleEnabled(false);
            List<PieEntry> ps = new ArrayList<PieEntry>();

            // Entries are added in level order 3, 2, 1, 0; a zero count gets an empty label so
            // empty slices carry no text.
            ps.add(new PieEntry(pieCounts[3], pieCounts[3] == 0 ? "" : "Hypothermia"));
            ps.add(new PieEntry(pieCounts[2], pieCounts[2] == 0 ? "" : "Normal"));
            ps.add(new PieEntry(pieCounts[1], pieCounts[1] == 0 ? "" : "Fever"));
            ps.add(new PieEntry(pieCounts[0], pieCounts[0] == 0 ? "" : "Hyperpyrexia"));
            PieDataSet ds1 = new PieDataSet(ps, "");
            // Colours are applied to the entries by position, so the first colour goes to the
            // index-3 entry and the last to index 0; the two lists must stay in the same order.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevem2));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLeve0));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevep1));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevep2));

            ds1.setColors(colors);
            ds1.setValueTextColor(Color.WHITE);
            ds1.setValueTextSize(13);

            PieData pd = new PieData(ds1);
            pd.setValueTextSize(13);
            pd.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            // Turns a slice's count into a whole percentage of recordCount, e.g. 3 readings out of
            // 12 gives "25%"; a zero slice returns an empty string so it shows no value.
            pd.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return "";
                    } else {
                        // Locale.US fixes the number format for the percentage, whatever the
                        // device locale.
                        return String.format(Locale.US,"%.0f%%", (value * 100) / recordCount);
                    }
                }
            });
            // The data is set before legend and label options, and invalidate at the end redraws
            // with all of them applied.
            pieChart.setData(pd);



            // Legend and description are turned off, leaving the entry labels as the only slice
            // names.
            pieChart.getLegend().setEnabled(false);
            pieChart.getDescription().setEnabled(false);
           pieChart.setDrawSliceText(false);
           pieChart.setDrawEntryLabels(true);
           pieChart.invalidate();
        }
    }

    /**
     * Only delegates to Fragment; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, creates the repository and preferences from the fragment's context,
     * binds all views and then draws every section once. Views must be bound before the four
     * display calls at the end, since those methods write straight into these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats,
                container, false);
        // getContext is non-null here because onCreateView runs while the fragment is attached.
        repository = new BloodPressureDb(getContext());
        // The user name is read with "Default User" as the fallback, written to its view, then
        // hidden with GONE.
        preferences = getContext().getSharedPreferences("InterPressurehubBodyTemperaturePref",
                Context.MODE_PRIVATE);
        userNameView = rootView.findViewById(R.id.tvUserName);
        String username = preferences.getString("username", "Default User");
        userNameView.setText(username);
        userNameView.setVisibility(View.GONE);

        // records must be loaded before setupPieChart runs below, since the pie counts iterate
        // this list.
        records = repository.getSortedReadings();
        pieChart = rootView.findViewById(R.id.piechart);
        scatterPlot = rootView.findViewById(R.id.scatterPlot);
        bestSys = rootView.findViewById(R.id.bestsys);
        bestDia = rootView.findViewById(R.id.bestdia);
        bestPulse = rootView.findViewById(R.id.bestpulse);
        bestMap = rootView.findViewById(R.id.bestmap);
        bestPp = rootView.findViewById(R.id.bestpp);
        worstSys = rootView.findViewById(R.id.worstsys);

        worstDia = rootView.findViewById(R.id.worstdia);
        worstPul = rootView.findViewById(R.id.worstpul);
        worstMap = rootView.findViewById(R.id.worstmap);
        worstPp = rootView.findViewById(R.id.worstpp);
        maxSys = rootView.findViewById(R.id.maxsys);
        maxDia = rootView.findViewById(R.id.maxdia);
        maxPul = rootView.findViewById(R.id.maxpul);
        maxMap = rootView.findViewById(R.id.maxmap);
        maxPp = rootView.findViewById(R.id.maxpp);
        meanPul = rootView.findViewById(R.id.meanpul);
        meanSys = rootView.findViewById(R.id.meansys);
        meanDia = rootView.findViewById(R.id.meandia);
        meanMap = rootView.findViewById(R.id.meanmap);
        meanPp = rootView.findViewById(R.id.meanpp);
        minSys = rootView.findViewById(R.id.minsys);
        minDia = rootView.findViewById(R.id.mindia);
        minPul = rootView.findViewById(R.id.minpul);
        minMap = rootView.findViewById(R.id.minmap);
        minPp = rootView.findViewById(R.id.minpp);
        // countView receives the total number of readings from showRecordSummary.
        countView = rootView.findViewById(R.id.count);






        todaySys = rootView.findViewById(R.id.todaysys);
        todayChangeSys = rootView.findViewById(R.id.todaychangesys);
        todayPercentChangeSys = rootView.findViewById(R.id.todaypercentchangesys);
        todaySysView = rootView.findViewById(R.id.todaysysview);
        todayDia = rootView.findViewById(R.id.todaydia);
        todayChangeDia = rootView.findViewById(R.id.todaychangedia);
        todayPercentChangeDia = rootView.findViewById(R.id.todaypercentchangedia);
        todayDiaView = rootView.findViewById(R.id.todaydiaview);
        todayChangePul = rootView.findViewById(R.id.todaychangepul);
        todayPercentChangePul = rootView.findViewById(R.id.todaypercentchangepul);
        todayPulChangeView = rootView.findViewById(R.id.todaypulchangeview);


        // Layout containers that showTemperatureComparisons hides when a period lacks data.
        todayLayout = rootView.findViewById(R.id.today);
        weekLayout = rootView.findViewById(R.id.weekcontainer);
        weekSys = rootView.findViewById(R.id.weeksys);
        weekChangeSys = rootView.findViewById(R.id.weekchangesys);
        weekPercentChangeSys = rootView.findViewById(R.id.weekpercentchangesys);
        weekSysView = rootView.findViewById(R.id.weeksysview);
        weekDia = rootView.findViewById(R.id.weekdia);
        weekChangeDia = rootView.findViewById(R.id.weekchangedia);
        weekPercentChangeDia = rootView.findViewById(R.id.weekpercentchangedia);
        weekDiaView = rootView.findViewById(R.id.weekdiaview);
        weekChangePul = rootView.findViewById(R.id.weekchangepul);
        weekPercentChangePul = rootView.findViewById(R.id.weekpercentchangepul);
        weekPulChangeView = rootView.findViewById(R.id.weekpulchangeview);



        monthLayout = rootView.findViewById(R.id.month);
        monthSys = rootView.findViewById(R.id.monthsys);
        monthChangeSys = rootView.findViewById(R.id.monthchangesys);
        monthPercentChangeSys = rootView.findViewById(R.id.monthpercentchangesys);
        monthSysView = rootView.findViewById(R.id.monthsysview);
        monthDia = rootView.findViewById(R.id.monthdia);
        monthChangeDia = rootView.findViewById(R.id.monthchangedia);
        monthPercentChangeDia = rootView.findViewById(R.id.monthpercentchangedia);
        monthDiaView = rootView.findViewById(R.id.monthdiaview);
        monthChangePul = rootView.findViewById(R.id.monthchangepul);
        monthPercentChangePul = rootView.findViewById(R.id.monthpercentchangepul);
        monthPulChangeView = rootView.findViewById(R.id.monthpulchangeview);


        // Same order as onResume: the summary comes first so recordCount is set before
        // setupPieChart formats percentages.
        showRecordSummary();
        showTemperatureComparisons();
        setupScatterPlot();
        setupPieChart();





        // The root view is returned after everything is drawn; onResume then refreshes it with
        // reloaded records.
        return rootView;
    }
}
