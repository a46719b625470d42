/*
 * Robolectric tests of the charts tab. openCharts starts the activity, taps the charts tab and
 * keeps its LineChart. The tests check that each reading becomes one x index shared by four
 * series, that buttons and check boxes toggle series, that the zoom icons drive the seek bar and
 * the visible range, that sharing sends a JPEG through a content URI, and that a tap fills the
 * marker.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.db;
import static com.weldeBex.feverRecordsdiary.AppDriver.save;
import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import app.bloodpressure.model.BpReading;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureChartFragmentTest {
    private TabbedMainActivity activity;
    private LineChart chart;

    private void openCharts() {
        activity = start();
        tap(activity.findViewById(R.id.charts));
        chart = activity.findViewById(R.id.linechartDay);
    }

    /**
     * Index 0 is Fahrenheit, 1 Celsius, 2 pulse and 3 weight, as the values asserted below show.
     */
    private LineDataSet series(int index) {
        return chart.getData().getDataSets().get(index);
    }

    /**
     * Flattens a series into x index and value pairs, so a skipped x makes the array shorter.
     */
    private static float[] values(LineDataSet set) {
        List<Entry> entries = set.getYVals();
        float[] values = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            values[2 * i] = entries.get(i).getXIndex();
            values[2 * i + 1] = entries.get(i).getVal();
        }
        return values;
    }

    @Test
    public void eachReadingIsOneXOfEverySeries() {
        save("01/12/2026 08:00 AM", "98.6", "37.0", "70");
        // The only reading with a weight, so series 3 holds a single point, at x 1.
        db().saveReading(new BpReading("80", "100.4", "38.0", "02/12/2026 08:00 AM",
                "", "", "71.5", "kg", "", "no", "no", "no", "no", "no", "1", "1"));
        // The Fahrenheit does not parse, so Fahrenheit, Celsius and pulse all plot the defaults
        // 98.6, 37 and 60, even though 37.5 and 75 would parse.
        save("03/12/2026 08:00 AM", "abc", "37.5", "75");
        // Temperatures that parse beside a pulse that doesn't: the reading still counts only as the defaults.
        save("04/12/2026 08:00 AM", "99.5", "37.5", "x");
        openCharts();

        assertEquals(List.of("01/12/2026 08:00 AM", "02/12/2026 08:00 AM", "03/12/2026 08:00 AM",
                "04/12/2026 08:00 AM"), chart.getData().getXVals());
        assertArrayEquals(new float[] {0, 98.6f, 1, 100.4f, 2, 98.6f, 3, 98.6f}, values(series(0)), 0.001f);
        assertArrayEquals(new float[] {0, 37f, 1, 38f, 2, 37f, 3, 37f}, values(series(1)), 0.001f);
        assertArrayEquals(new float[] {0, 70, 1, 80, 2, 60, 3, 60}, values(series(2)), 0.001f);
        assertArrayEquals(new float[] {1, 71.5f}, values(series(3)), 0.001f);
    }

    @Test
    public void checkBoxesAndButtonsHideAndShowTheirSeries() {
        save("01/12/2026 08:00 AM", "98.6", "37.0", "70");
        openCharts();
        // Toggles series 0. The first tap hides it, sets the buttond background and turns the
        // label white; the second tap restores the series and the buttongrey background.
        View button = activity.findViewById(R.id.btnSystolic);

        tap(button);
        assertFalse(series(0).isVisible());
        assertEquals(R.drawable.buttond, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.colorWhite),
                ((TextView) activity.findViewById(R.id.tvsystolic)).getCurrentTextColor());
        tap(button);
        assertTrue(series(0).isVisible());
        assertEquals(R.drawable.buttongrey, shadowOf(button.getBackground()).getCreatedFromResId());

        ((CheckBox) activity.findViewById(R.id.checkpul)).setChecked(false);
        // Unchecking checkpul hides series 2, the pulse, and checking it shows it again.
        assertFalse(series(2).isVisible());
        ((CheckBox) activity.findViewById(R.id.checkpul)).setChecked(true);
        assertTrue(series(2).isVisible());
    }

    @Test
    public void zoomIconsMoveTheSeekBarWhichSetsTheVisibleRange() {
        // Ten readings give x indexes 0 to 9.
        for (int day = 1; day <= 10; day++) {
            save(String.format("%02d/12/2026 08:00 AM", day), "98.6", "37.0", "70");
        }
        openCharts();
        SeekBar seekBar = activity.findViewById(R.id.zoomseekbar);

        // Each zoom tap moves the seek bar by 5: 45 after nine taps in, and 40 after one tap out.
        // At 45 the chart shows x 4 to 9; at 40 it shows from x 0.
        for (int i = 0; i < 9; i++) {
            tap(activity.findViewById(R.id.zoomin));
        }
        assertEquals(45, seekBar.getProgress());
        assertEquals(4, chart.getLowestVisibleXIndex());
        assertEquals(9, chart.getHighestVisibleXIndex());

        tap(activity.findViewById(R.id.zoomout));
        assertEquals(40, seekBar.getProgress());
        assertEquals(0, chart.getLowestVisibleXIndex());
    }

    /**
     * Native graphics mode lets the chart bitmap be compressed into real JPEG bytes, which the
     * header check below reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareIconSendsTheChartAsAJpeg() throws Exception {
        save("01/12/2026 08:00 AM", "98.6", "37.0", "70");
        openCharts();

        tap(activity.findViewById(R.id.legeng));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected cache file name starts with a space.
        File file = new File(activity.getCacheDir(), " BP Graph.jpg");
        assertEquals("content", stream.getScheme());
        // The size reported for the shared URI equals the cache file's length, tying the URI to
        // that file.
        try (Cursor shared = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Every JPEG starts with the bytes FF D8.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, in.readNBytes(2));
        }
    }

    @Test
    public void aTappedPointShowsItsValueInTheMarker() {
        save("01/12/2026 08:00 AM", "98.6", "37.0", "70");
        save("02/12/2026 08:00 AM", "100.4", "38.0", "80");
        openCharts();
        long now = SystemClock.uptimeMillis();

        // A down and up at the same point near the top-left corner act as a tap. The marker then
        // shows 98.6, the first reading's Fahrenheit value.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));

        assertEquals("98.6", ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
    }
}
