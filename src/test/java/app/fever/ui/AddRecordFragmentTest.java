/*
 * Robolectric tests of the add-record tab, driven through AppDriver's start, tap and db helpers.
 * One test saves a Celsius reading and checks the stored fields, the weight preference written
 * back and the switch to the records tab. The other checks that an empty temperature blocks the
 * save.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.db;
import static com.weldeBex.feverRecordsdiary.AppDriver.shown;
import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.bloodpressure.model.BpReading;

@RunWith(RobolectricTestRunner.class)
public class AddRecordFragmentTest {
    /**
     * Sets the text of an EditText found in the activity's current view.
     */
    private static void type(TabbedMainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savingACelsiusValueStoresBothUnitsAndOpensTheRecordsTab() throws Exception {
        TabbedMainActivity activity = start();
        // WEIGHTUNIT 2 makes the fragment use lb. commit writes the value before the tab is built
        // again by the two taps below.
        activity.getSharedPreferences("InterPressurehubBodyTemperaturePref", Context.MODE_PRIVATE).edit()
                .putInt("WEIGHTUNIT", 2).commit();
        tap(activity.findViewById(R.id.records));
        tap(activity.findViewById(R.id.addrecord));
        // The hint shows the unit read from the preference when the view was built.
        assertEquals("Weight (lb)", ((EditText) activity.findViewById(R.id.etWeight)).getHint().toString());

        type(activity, R.id.etTemperature, "38.5");
        tap(activity.findViewById(R.id.rbCelsius));
        type(activity, R.id.etWeight, "154");
        type(activity, R.id.etDescription, "after lunch");
        tap(activity.findViewById(R.id.btnSaveRecord));

        List<BpReading> readings = db().getSortedReadings();
        assertEquals(1, readings.size());
        BpReading r = readings.get(0);
        // 38.5 × 9/5 + 32 = 101.3 °F. No pulse was typed, so it is stored as "0".
        assertArrayEquals(new String[] {"0", "101.3", "38.5", "154", "lb", "after lunch"}, new String[] {r.getPulse(),
                r.getFahrenheit(), r.getCelsius(), r.getWeight(), r.getWeightUnit(), r.getDescription()});
        // Only the format of the timestamp is checked, since it comes from the current time.
        assertNotNull(new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).parse(r.getDateTime()));
        assertTrue(shown(activity) instanceof TemperatureClassifier);
        assertEquals(View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.records)).getChildAt(1).getVisibility());
        // The typed weight is saved back to WEIGHT, which onCreateView uses to prefill the field
        // next time.
        assertEquals("154", activity.getSharedPreferences("InterPressurehubBodyTemperaturePref", Context.MODE_PRIVATE)
                .getString("WEIGHT", null));
    }

    @Test
    public void anEmptyTemperatureShowsAnErrorAndSavesNothing() {
        TabbedMainActivity activity = start();
        type(activity, R.id.etPulse, "80");

        tap(activity.findViewById(R.id.btnSaveRecord));

        // The empty trimmed text fails parseDouble, so saveRecord sets the error and returns
        // before saving or switching tabs, even though a pulse was typed.
        assertNotNull(((EditText) activity.findViewById(R.id.etTemperature)).getError());
        assertTrue(db().getSortedReadings().isEmpty());
        assertTrue(shown(activity) instanceof AddRecordFragment);
    }
}
