/*
 * Checks TemperatureClassifier, the Records tab's fragment. levelIndex turns a °F value into a
 * level index by its bounds. The tab lists saved readings newest first with their level, or shows
 * noRecords when the table is empty.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.save;
import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureClassifierTest {
    @Test
    public void levelIndexSplitsAtEachBound() {
        // Each bound value itself takes the lower index: 106.7 gives 0 but 106.69 gives 1, 100.4
        // gives 1 but 100.39 gives 2, and 95.0 gives 2 but 94.99 gives 3.
        assertEquals(0, TemperatureClassifier.levelIndex(106.7));
        assertEquals(1, TemperatureClassifier.levelIndex(106.69));
        assertEquals(1, TemperatureClassifier.levelIndex(100.4));
        assertEquals(2, TemperatureClassifier.levelIndex(100.39));
        assertEquals(2, TemperatureClassifier.levelIndex(95.0));
        assertEquals(3, TemperatureClassifier.levelIndex(94.99));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecordsTabListsReadingsNewestFirstWithTheirLevels() {
        save("01/12/2026 08:00 AM", "98.6", "37.0", "70");
        // This later date and time is saved second, yet it must come first in the list.
        save("02/12/2026 09:30 PM", "103.1", "39.5", "95");
        TabbedMainActivity activity = start();

        tap(activity.findViewById(R.id.records));

        ViewGroup list = activity.findViewById(R.id.recordsList);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noRecords).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("02/12/2026 09:30 PM", text(first, R.id.recordDateTime));
        // The values join °F, °C and pulse with three spaces between them; 103.1 is at or above
        // 100.4, so its level is 1, Fever.
        assertEquals("103.1 °F   39.5 °C   pulse 95", text(first, R.id.recordValues));
        assertEquals("Fever", text(first, R.id.recordLevel));
        // Fever rows use the pressureLevep1 color.
        assertEquals(ContextCompat.getColor(activity, R.color.pressureLevep1),
                ((TextView) first.findViewById(R.id.recordLevel)).getCurrentTextColor());
        assertEquals("Normal", text(list.getChildAt(1), R.id.recordLevel));
    }

    @Test
    public void anEmptyTableShowsItsMessage() {
        TabbedMainActivity activity = start();

        tap(activity.findViewById(R.id.records));

        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.recordsList)).getChildCount());
        // With no readings the list has no rows and its message shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecords).getVisibility());
    }
}
