/*
 * Drives the Scan tab's simulated thermometer by sending touches to scannerLayout while moving the
 * main looper's clock by hand. Setup registers every sound the fragment may load with
 * ShadowMediaPlayer and counts each player created. It then puts CheckSiu=yes on the Remote Config
 * server so the Scan tab shows, starts the activity and opens that tab. The cleanup empties the
 * server so the value reaches no other test. The tests cover an interrupted and a finished scan,
 * the save dialog, the sound and vibrate switches and the rating prompt after a second scan.
 */
package app.fever.ui;

import static com.weldeBex.feverRecordsdiary.AppDriver.db;
import static com.weldeBex.feverRecordsdiary.AppDriver.shown;
import static com.weldeBex.feverRecordsdiary.AppDriver.start;
import static com.weldeBex.feverRecordsdiary.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Locale;

import app.bloodpressure.model.BpReading;

@RunWith(RobolectricTestRunner.class)
public class SimulatedTempFragmentTest {
    private TabbedMainActivity activity;
    /**
     * Raised by the create listener for each MediaPlayer made, so 0 means no sound was started.
     */
    private int soundsPlayed;

    @Before
    public void openTheScanTab() {
        for (int sound : new int[] {R.raw.error, R.raw.anal, R.raw.tick, R.raw.init}) {
            // ShadowMediaPlayer needs media info for each data source the fragment sets; each gets
            // a 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.weldeBex.feverRecordsdiary/"
                    + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> soundsPlayed++);
        // Put before start(), since the activity built by start() picks the value up; without it
        // the Scan tab stays hidden.
        FirebaseRemoteConfig.SERVER_VALUES.put("CheckSiu", "yes");
        activity = start();
        tap(activity.findViewById(R.id.sim));
        // Frames then come only as the test moves the clock, so the scan animation keeps to it.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void emptyTheServer() {
        FirebaseRemoteConfig.SERVER_VALUES.clear();
    }

    /**
     * Sends one touch of the given action at (10, 10), timed at the current uptime, to the
     * fragment shown right now, which is looked up anew on each call.
     */
    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        View scanner = shown(activity).getView().findViewById(R.id.scannerLayout);
        scanner.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * Moves the clock in 5 ms steps rather than one jump, so callbacks fall due and run in order
     * along the way. 200 gives 40 steps; a value not divisible by 5 rounds up, so 102 gives 21
     * steps, or 105 ms.
     */
    private static void wait(int millis) {
        for (int i = 0; i < millis; i += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private String text(int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    /**
     * Uses the same one-decimal US form the fragment shows; 98.6 gives (98.6 - 32) * 5 / 9 = 37.0.
     */
    private static String celsius(double fahrenheit) {
        return String.format(Locale.US, "%.1f", (fahrenheit - 32) * 5 / 9);
    }

    /**
     * A 6 s hold lets the scan run to its result, and the 100 ms after lifting lets that result
     * reach the screen.
     */
    private void scan() {
        touch(MotionEvent.ACTION_DOWN);
        wait(6000);
        touch(MotionEvent.ACTION_UP);
        wait(100);
    }

    @Test
    public void holdingRunsTheScanToAResultAndLiftingEarlyInterruptsIt() {
        touch(MotionEvent.ACTION_DOWN);
        wait(200);
        // The display already changes within 200 ms of the press, showing "005 " with a trailing
        // space.
        assertEquals("005 ", text(R.id.tvSys));
        touch(MotionEvent.ACTION_UP);
        // An early lift shows the interrupted message, resets the display to 00 and keeps the save
        // button hidden.
        wait(100);
        assertEquals(activity.getString(R.string.interupted), text(R.id.tvDesc));
        assertEquals("00", text(R.id.tvSys));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());

        scan();
        assertEquals("Scan Successful ...!", text(R.id.tvDesc));
        assertTrue(text(R.id.tvSys).matches("(98\\.6|98\\.8|99\\.0|99\\.1|99\\.3|99\\.5) "));
        // parseDouble trims the trailing space, so "98.6 " reads as 98.6 and must show beside
        // 37.0.
        assertEquals(celsius(Double.parseDouble(text(R.id.tvSys))), text(R.id.tvDiaSys).trim());
        // Any scan may pick any pair, so every °C in the tables must be its °F converted.
        SimulatedTempFragment scanner = (SimulatedTempFragment) shown(activity);
        for (int i = 0; i < scanner.fahrenheitValues.length; i++) {
            assertEquals(celsius(scanner.fahrenheitValues[i]), String.format(Locale.US, "%.1f", scanner.celsiusValues[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void theResultDialogSavesTheReadingOrCloses() {
        scan();
        String fahrenheit = text(R.id.tvSys).trim();
        String celsius = text(R.id.tvDiaSys).trim();

        // Closing with textclose dismisses the dialog and stores nothing.
        tap(activity.findViewById(R.id.btnSave));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.textclose));
        assertFalse(dialog.isShowing());
        assertTrue(db().getSortedReadings().isEmpty());

        tap(activity.findViewById(R.id.btnSave));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textSave));
        // Lets work posted by the save run before the database is read; the table was empty
        // before, so get(0) is this reading.
        wait(100);
        BpReading saved = db().getSortedReadings().get(0);
        assertEquals(fahrenheit, saved.getFahrenheit());
        assertEquals(celsius, saved.getCelsius());
        // After saving, the fragment shown is the Records tab's.
        assertTrue(shown(activity) instanceof TemperatureClassifier);
    }

    @Test
    public void soundAndVibrateTogglesFlipTheirFlagsAndIcons() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Each pick view toggles its setting; both start on, so one tap each turns them off.
        tap(activity.findViewById(R.id.ivSoundPick));
        tap(activity.findViewById(R.id.ivVibratePick));
        // With true as the default, only a stored false passes.
        assertFalse(activity.getSharedPreferences("temPrefs", Context.MODE_PRIVATE).getBoolean("sound", true));
        assertEquals(R.drawable.sound_off,
                shadowOf(((ImageView) activity.findViewById(R.id.ivSound)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.switch_off,
                shadowOf(((ImageView) activity.findViewById(R.id.ivVibratePick)).getDrawable()).getCreatedFromResId());

        touch(MotionEvent.ACTION_DOWN);
        wait(100);
        touch(MotionEvent.ACTION_UP);
        // With both off, a hold creates no player and sets no vibration pattern.
        assertEquals(0, soundsPlayed);
        assertNull(shadowOf(vibrator).getPattern());

        tap(activity.findViewById(R.id.ivSoundPick));
        tap(activity.findViewById(R.id.ivVibratePick));
        assertEquals(R.drawable.vibrate_on,
                shadowOf(((ImageView) activity.findViewById(R.id.ivVibrate)).getDrawable()).getCreatedFromResId());
        touch(MotionEvent.ACTION_DOWN);
        wait(100);
        // Turned back on, the same hold creates a player and vibrates with a four-element pattern.
        assertNotEquals(0, soundsPlayed);
        assertEquals(4, shadowOf(vibrator).getPattern().length);
    }

    @Test
    public void theSecondSuccessfulScanAsksForARatingWhoseYesOpensTheStore() {
        scan();
        scan();

        // The rating prompt is the latest dialog only after the second successful scan; its
        // negative button is the one that opens this package's store page.
        AlertDialog vote = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(vote.isShowing());
        tap(vote.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("market://details?id=com.weldeBex.feverRecordsdiary",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
