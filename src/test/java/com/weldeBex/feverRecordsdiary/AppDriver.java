/*
 * Helpers shared by the tests. start sets up TabbedMainActivity and tap clicks a view, and both
 * then idle the main looper so posted work has run before the caller asserts. shown gives the
 * fragment in your_placeholder, and db, ago and save put readings into BloodPressureDb.
 */
package com.weldeBex.feverRecordsdiary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

/** Starts the app, taps its views and saves readings, for the tests. */
public final class AppDriver {
    private AppDriver() {
    }

    public static TabbedMainActivity start() {
        TabbedMainActivity activity = Robolectric.buildActivity(TabbedMainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static Fragment shown(TabbedMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    public static BloodPressureDb db() {
        // Builds a new instance over the application context on each call; it reads whatever
        // earlier calls saved during the test.
        return new BloodPressureDb(RuntimeEnvironment.getApplication());
    }

    /** The date-time in BloodPressureDb's format, a number of days (or, with months, months) before now. */
    public static String ago(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        // Uses the same pattern as the fixed strings the tests pass to save, such as 01/12/2026
        // 08:00 AM.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).format(calendar.getTime());
    }

    public static void save(String dateTime, String fahrenheit, String celsius, String pulse) {
        // Pulse comes first in BpReading's constructor; every field other than pulse, °F, °C and
        // date gets a fixed value.
        db().saveReading(new BpReading(pulse, fahrenheit, celsius, dateTime, "", "", "", "kg", "", "no", "no", "no",
                "no", "no", "1", "1"));
    }
}
