// Stand-in for Firebase Remote Config. The server is a map here, empty unless a test's own call (or the
// start's -DCheckSiu) fills SERVER_VALUES. A fetch reads the defaults XML (a defaultsMap of entry/key/value) from the listening
// Activity's resources, lays the server's values over them, activates the result and reports
// completion on the main thread.
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final Map<String, String> SERVER_VALUES = new HashMap<>();
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> activeValues = new HashMap<>();
    private int defaultsResourceId;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Only the id is kept. The XML is parsed at fetch time with the listening Activity's
     * resources, not when the defaults are set as in Firebase.
     */
    public void setDefaultsAsync(int resourceId) {
        defaultsResourceId = resourceId;
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<Boolean>() {
            @Override
            public Task<Boolean> addOnCompleteListener(Activity activity, OnCompleteListener<Boolean> listener) {
                // The fetch runs synchronously inside addOnCompleteListener and is repeated for
                // each listener added. Firebase starts it when fetchAndActivate is called and runs
                // it in the background.
                Map<String, String> fetched = readDefaults(activity);
                fetched.putAll(SERVER_VALUES);
                activeValues.clear();
                activeValues.putAll(fetched);
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
                return this;
            }
        };
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }

    private Map<String, String> readDefaults(Activity activity) {
        Map<String, String> defaults = new HashMap<>();
        if (defaultsResourceId == 0) {
            return defaults;
        }
        try (XmlResourceParser parser = activity.getResources().getXml(defaultsResourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (parser.getName().equals("value") && key != null) {
                    defaults.put(key, parser.nextText());
                    key = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable Remote Config defaults", e);
        }
        return defaults;
    }
}
