/*
 * Checks TabbedMainActivity's first start, tab switching, the Remote Config choice between the
 * Scan and Info tabs, and the exit dialog. highlighted finds the index in TABS of the one tab
 * whose label shows, so addrecord is 0 and charts is 2. Server values are cleared after each test
 * so that a CheckSiu put in one test reaches no other.
 */
package com.weldeBex.feverRecordsdiary.activities;

import static com.weldeBex.feverRecordsdiary.AppDriver.shown;
import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weldeBex.feverRecordsdiary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import app.fever.ui.AddRecordFragment;
import app.fever.ui.BloodPressureChartFragment;

@RunWith(RobolectricTestRunner.class)
public class TabbedMainActivityTest {
    private static final int[] TABS = {R.id.addrecord, R.id.records, R.id.charts, R.id.stats, R.id.sim, R.id.info};

    @After
    public void emptyTheServer() {
        FirebaseRemoteConfig.SERVER_VALUES.clear();
    }

    /** The tab whose label shows; highlightTab hides every other label. */
    private static int highlighted(TabbedMainActivity activity) {
        int found = -1;
        for (int i = 0; i < TABS.length; i++) {
            // Each tab is a LinearLayout whose second child is its label. A second visible label
            // fails the assertEquals, and -1 comes back when none shows.
            if (((LinearLayout) activity.findViewById(TABS[i])).getChildAt(1).getVisibility() == View.VISIBLE) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void startShowsTheAddRecordTabAndWritesFirstRunPreferencesOnce() {
        TabbedMainActivity activity = start();

        assertTrue(shown(activity) instanceof AddRecordFragment);
        assertEquals(0, highlighted(activity));
        // Once started, the loading view is gone and entirelay is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entirelay).getVisibility());
        SharedPreferences prefs = activity.getSharedPreferences("InterPressurehubBodyTemperaturePref",
                Context.MODE_PRIVATE);
        // The first start clears firstrun and sets WEIGHTUNIT to 1; the default of 0 would expose
        // a missing write.
        assertFalse(prefs.getBoolean("firstrun", true));
        assertEquals(1, prefs.getInt("WEIGHTUNIT", 0));
        // A weight written between the two starts must survive the second one, so the first-run
        // writes do not repeat.
        prefs.edit().putString("WEIGHT", "70").commit();

        start();
        assertEquals("70", prefs.getString("WEIGHT", null));
    }

    @Test
    public void aTabShowsItsFragmentAndASecondTapDoesNothing() {
        TabbedMainActivity activity = start();

        tap(activity.findViewById(R.id.charts));
        Fragment charts = shown(activity);
        assertTrue(charts instanceof BloodPressureChartFragment);
        assertEquals(2, highlighted(activity));

        // Tapping the tab already shown keeps the same fragment instance.
        tap(activity.findViewById(R.id.charts));
        assertSame(charts, shown(activity));
    }

    @Test
    public void remoteConfigShowsInfoUnlessCheckSiuIsYes() {
        TabbedMainActivity activity = start();
        // With no server value the Info tab shows and the Scan tab is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info).getVisibility());

        // Uppercase YES works as the lowercase yes in the scan tests does, turning the two tabs
        // around.
        FirebaseRemoteConfig.SERVER_VALUES.put("CheckSiu", "YES");
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sim).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.info).getVisibility());
    }

    @Test
    @SuppressWarnings("removal")
    public void backOpensTheExitDialogWhichCancelsOrExits() {
        TabbedMainActivity activity = start();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // laytwopointfive dismisses the dialog and leaves the activity running.
        tap(dialog.findViewById(R.id.laytwopointfive));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException carrying the status, so the test
        // JVM keeps running. checkPermission allows everything else, including restoring the
        // previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // laytwo must reach System.exit(0); returning normally fails the test.
            ShadowDialog.getLatestDialog().findViewById(R.id.laytwo).performClick();
            fail("exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // finish has run before the exit call threw.
        assertTrue(activity.isFinishing());
    }
}
