/*
 * Checks the Stats tab against readings written to the database before the activity starts.
 * openStats keeps the ActivityController so a test can pause and resume the activity, idles the
 * main looper and taps the stats tab. After that, text and assertChange read views straight from
 * the activity. The tests cover the summary, the day, week and month comparisons with their colors
 * and arrows, the fixed scatter plot and the pie of levels.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.ago;
import static com.weldeBex.feverRecordsdiary.AppDriver.idle;
import static com.weldeBex.feverRecordsdiary.AppDriver.save;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;
import com.weldeBex.feverRecordsdiary.util.charting.charts.PieChart;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieDataSet;
import com.weldeBex.feverRecordsdiary.util.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {
    /**
     * Kept so that pause().resume() can be driven after the first look.
     */
    private ActivityController<TabbedMainActivity> controller;
    private TabbedMainActivity activity;

    private void openStats() {
        controller = Robolectric.buildActivity(TabbedMainActivity.class).setup();
        activity = controller.get();
        idle();
        tap(activity.findViewById(R.id.stats));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks one change figure: its text, its text color and the drawable resource its arrow was
     * created from.
     */
    private void assertChange(int changeId, String change, int color, int arrowId, int arrow) {
        assertEquals(change, text(changeId));
        assertEquals(color, ((TextView) activity.findViewById(changeId)).getCurrentTextColor());
        assertEquals(arrow, shadowOf(((ImageView) activity.findViewById(arrowId)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSummaryShowsCountHighestAverageLowestAndBestAndRefreshesOnResume() {
        save("01/12/2026 08:00 AM", "99.0", "37.2", "70");
        save("02/12/2026 08:00 AM", "103.0", "39.4", "90");
        save("03/12/2026 08:00 AM", "97.0", "36.1", "60");
        openStats();

        assertEquals("3", text(R.id.count));
        // Worst and maximum are the highest °F, 103.0, with its 39.4 °C and pulse 90. Means show
        // whole numbers cut down, not rounded: (99+103+97)/3 = 99.67 shows 99, (37.2+39.4+36.1)/3
        // = 37.57 shows 37 and (70+90+60)/3 = 73.33 shows 73. Lowest and best are the 97.0 °F
        // reading, with 36.1 °C and pulse 60.
        assertArrayEquals(new String[] {"103.0 °F", "39.4 °C", "90", "103.0 °F", "99 °F", "37 °C", "73", "97.0 °F",
                "36.1 °C", "97.0 °F", "60"}, new String[] {text(R.id.worstsys), text(R.id.worstdia), text(R.id.worstpul),
                text(R.id.maxsys), text(R.id.meansys), text(R.id.meandia), text(R.id.meanpul), text(R.id.minsys),
                text(R.id.mindia), text(R.id.bestsys), text(R.id.bestpulse)});

        save("04/12/2026 08:00 AM", "100.0", "5.0", "80");
        // The fourth reading shows up only after pause and resume, so the figures are recomputed
        // on resume, not fixed at creation; best then shows the new 100.0 °F.
        controller.pause().resume();
        assertEquals("4", text(R.id.count));
        assertEquals("100.0 °F", text(R.id.bestsys));
    }

    @Test
    public void todayRisesAgainstYesterday() {
        save(ago(Calendar.DATE, 0), "100.0", "38.0", "80");
        save(ago(Calendar.DATE, 1), "98.0", "37.0", "70");
        openStats();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.today).getVisibility());
        // Today's value is shown without decimals.
        assertEquals("100 °F", text(R.id.todaysys));
        // A rise is red with an upward arrow; 100 - 98 = 2, and 2 / 98 = 2.04% shows as (2.0%).
        assertChange(R.id.todaychangesys, "2", Color.RED, R.id.todaysysview, R.drawable.upward);
        assertEquals("(2.0%)", text(R.id.todaypercentchangesys));
        assertChange(R.id.todaychangedia, "1", Color.RED, R.id.todaydiaview, R.drawable.upward);
        assertChange(R.id.todaychangepul, "10", Color.RED, R.id.todaypulchangeview, R.drawable.upward);
        // Pulse 80 against 70 rises by 10, and 10 / 70 = 14.29% shows as (14.3%).
        assertEquals("(14.3%)", text(R.id.todaypercentchangepul));
    }

    @Test
    public void thisWeekFallsAgainstLastWeekAndADayWithoutYesterdayIsHidden() {
        save(ago(Calendar.DATE, 0), "99.0", "37.0", "70");
        save(ago(Calendar.DATE, 7), "104.0", "40.0", "90");
        openStats();

        // With no reading yesterday the day panel is gone, while the week panel compares today's
        // 99.0 with the 104.0 from seven days back.
        assertEquals(View.GONE, activity.findViewById(R.id.today).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekcontainer).getVisibility());
        // The view's own text is passed in, so only the green color and downward arrow of a fall
        // are checked.
        assertChange(R.id.weekchangesys, text(R.id.weekchangesys), Color.GREEN, R.id.weeksysview, R.drawable.downward);
        assertChange(R.id.weekchangepul, text(R.id.weekchangepul), Color.GREEN, R.id.weekpulchangeview,
                R.drawable.downward);
    }

    @Test
    public void thisMonthRisesAgainstLastMonth() {
        save(ago(Calendar.DATE, 0), "100.0", "38.0", "70");
        // ago with MONTH steps back one calendar month, which puts this reading in last month.
        save(ago(Calendar.MONTH, 1), "97.0", "36.0", "70");
        openStats();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.month).getVisibility());
        assertEquals("100 °F", text(R.id.monthsys));
        assertChange(R.id.monthchangesys, "3", Color.RED, R.id.monthsysview, R.drawable.upward);
        // 3 / 97 = 3.09% shows as (3.1%).
        assertEquals("(3.1%)", text(R.id.monthpercentchangesys));
        // Equal pulses, 70 and 70, leave the pulse change blank rather than showing 0.
        assertEquals("", text(R.id.monthchangepul));
    }

    @Test
    public void theScatterPlotHoldsTheThreeLimitPoints() {
        // No readings are saved, so these points come from the fixed plot alone.
        openStats();
        GraphView plot = activity.findViewById(R.id.scatterPlot);

        List<Double> points = new ArrayList<>();
        // Points are read as x, y pairs from the first series over x from 0 to 300.
        for (Iterator<DataPointInterface> it = plot.getSeries().get(0).getValues(0, 300); it.hasNext(); ) {
            DataPointInterface p = it.next();
            points.add(p.getX());
            points.add(p.getY());
        }
        // The three points come back in x order as (110, 60), (120, 80) and (160, 110), and both
        // viewport maxima are 300.
        assertEquals(List.of(110.0, 60.0, 120.0, 80.0, 160.0, 110.0), points);
        assertEquals(300, plot.getViewport().getMaxX(false), 0);
        assertEquals(300, plot.getViewport().getMaxY(false), 0);
    }

    @Test
    public void thePieHasOneSlicePerLevelWithItsPercent() {
        // By °F, 107.0 is Hyperpyrexia, 101.0 and 101.5 are Fever and 98.6 is Normal, giving 1, 2
        // and 1 of 4 readings.
        save("01/12/2026 08:00 AM", "107.0", "41.7", "70");
        save("02/12/2026 08:00 AM", "101.0", "38.3", "70");
        save("03/12/2026 08:00 AM", "101.5", "38.6", "70");
        save("04/12/2026 08:00 AM", "98.6", "37.0", "70");
        openStats();

        PieDataSet slices = ((PieChart) activity.findViewById(R.id.piechart)).getData().getDataSet();
        List<String> shown = new ArrayList<>();
        for (PieEntry entry : slices.getEntries()) {
            shown.add(entry.getLabel() + " " + slices.getValueFormatter().getFormattedValue(entry.getValue()));
        }
        // Each slice prints as its label, a space and its formatted percent. The first slice has
        // neither label nor percent, and the order is fixed.
        assertEquals(List.of(" ", "Normal 25%", "Fever 50%", "Hyperpyrexia 25%"), shown);
        // The Fever slice uses pressureLevep1, the same color the Records tab gives Fever rows.
        assertEquals(ContextCompat.getColor(activity, R.color.pressureLevep1), slices.getColor(2));
    }
}
