/*
 * Opens the Info tab and reads tvInfo as plain text. Both known phrases of the description must
 * appear, and no '<' or '&nbsp;' may be left in it, so the check passes only if the markup was
 * rendered into text.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {
    @Test
    public void theInfoTabShowsTheRenderedDescription() {
        // start() has already idled the main looper, so the first screen is settled before the
        // tap.
        TabbedMainActivity activity = start();

        tap(activity.findViewById(R.id.info));

        String info = ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString();
        assertTrue(info.contains("Body Temperature Records application is exclusively designed"));
        assertTrue(info.contains("Some Highlighting Features of this Application:"));
        assertFalse(info.contains("<") || info.contains("&nbsp;"));
    }
}
