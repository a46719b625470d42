/*
 * Runs the app's tabbed main screen: six bottom buttons each swap a fragment into one placeholder
 * and highlight themselves, while the screen also carries banner, interstitial and exit-dialog
 * ads. A tab click calls highlightTab, replaces the fragment, then either counts toward an
 * interstitial through onTabChanged or shows one at once. Interstitials follow a load, show,
 * reload cycle: a loaded ad waits in a field, is shown over the loading layout, and on dismissal
 * the main layout returns and the next ad is requested. A remote config value picks whether the
 * simulator or the info button is visible, and a first-run flag seeds preferences.
 */
package com.weldeBex.feverRecordsdiary.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldeBex.feverRecordsdiary.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.fever.ui.AddRecordFragment;
import app.fever.ui.BloodPressureChartFragment;
import app.fever.ui.InfoFragment;
import app.fever.ui.SimulatedTempFragment;
import app.fever.ui.StatsFragment;
import app.fever.ui.TemperatureClassifier;

import java.util.Calendar;
import java.util.Objects;

public class TabbedMainActivity extends AppCompatActivity {
    SharedPreferences prefs;
    LinearLayout statsButton, addRecordButton, recordsButton, chartsButton, simButton, infoButton;
    FrameLayout adContainer;
    RelativeLayout loadingLayout, mainLayout;
    RelativeLayout bannerLoadingLayout;
    TextView progressText;
    private final String TAG = "Tabbedmain";

    /**
     * Counts tab changes made through onTabChanged; it is reset to 0 whenever an interstitial is
     * attempted, so the next attempt needs two more changes.
     */
    int adCounter = 0;
    /**
     * Index of the shown tab, matching the slots of tabButtons; click handlers compare against it
     * so tapping the current tab does nothing.
     */
    int currentTab = 0;
    ImageView pulseHeart;

    /**
     * Slot order is fixed in onCreate (0 add record, 1 records, 2 charts, 3 stats, 4 sim, 5 info)
     * and highlightTab indexes it directly, so every slot must be filled before highlighting.
     */
    LinearLayout[] tabButtons = new LinearLayout[6];
    private FirebaseRemoteConfig remoteConfig;
    String checkSiuValue = "ni";

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // A one-second minimum interval means fetchAndActivate asks the server again on almost
        // every launch instead of reusing a cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Set default values from XML file
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Update the tab visibility once the remote config task completes
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    // Get value for the parameter
                    checkSiuValue = remoteConfig.getString("CheckSiu");
                    // Only a case-insensitive "yes" shows the simulator button and hides info; any
                    // other value takes the else branch and shows info instead.
                    if (checkSiuValue.equalsIgnoreCase("yes")) {
                        simButton.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.GONE);
                    } else {
                        checkSiuValue.equalsIgnoreCase("no");
                        simButton.setVisibility(View.GONE);
                        infoButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Holds a loaded tab interstitial until it is shown; null means nothing is ready to show.
     */
    InterstitialAd interstitialTabAd = null;
    /**
     * Set true when a tab load starts and set back to false only when a load fails, so after a
     * successful load it stays true.
     */
    boolean tabAdLoading = false;
    /**
     * Set false when a banner load starts and true only in the failure callback, which is what
     * onTabChanged checks before retrying.
     */
    boolean bannerAdLoaded = false;

    private AdSize buildAdSize(boolean isExit) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the screen width from pixels to dp, since the adaptive banner size takes a dp
        // width; for example 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        if (isExit) {
            // The exit dialog uses the fixed 300x250 medium rectangle, so the computed width is
            // not used on this branch.
            return AdSize.MEDIUM_RECTANGLE;
        } else {
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

    private void loadBannerAd() {
        bannerAdLoaded = false;
        // A new AdView is created on every call and added to the container; after a failure the
        // container is emptied, so a retry leaves only the fresh view.
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.banner));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(buildAdSize(false));
        mAdView.loadAd(adRequest);
        bannerLoadingLayout.setVisibility(View.VISIBLE);
        // Both callbacks hide the progress text, so it disappears whether the banner arrives or
        // not.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                progressText.setVisibility(View.GONE);
                bannerAdLoaded = true;
                runOnUiThread(() -> {
                    // Removing the failed AdView frees the container for the next loadBannerAd,
                    // which adds its own view.
                    adContainer.removeAllViews();
                });
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressText.setVisibility(View.GONE);
            }
        });
    }

    private void loadExitBannerAd() {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerexit));
        // exitAdContainer must already point into the dialog's layout; showExitDialog assigns it
        // just before calling this method.
        exitAdContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(buildAdSize(true));
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed exit ad is removed so the dialog shows no empty ad frame.
                runOnUiThread(() -> {
                    exitAdContainer.removeAllViews();
                });
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void showTabInterstitialIfReady() {
        // Starts a new load only when none is flagged as in progress, which after the first
        // success means only after a failed load; dismissal callbacks handle reloading otherwise.
        if (!tabAdLoading) {
            loadTabInterstitial();
        }
        // If no ad has loaded yet, nothing is shown and the user stays on the new tab.
        if (interstitialTabAd != null) {
            // The loading layout covers the screen while the ad is up; the dismissal or
            // show-failure callback swaps it back with showMainLayout.
            showLoadingLayout();
            interstitialTabAd.show(TabbedMainActivity.this);
        }
    }

    InterstitialAd interstitialSaveAd = null;
    /**
     * Same role as tabAdLoading, but for the interstitial shown after a record is saved.
     */
    boolean saveAdLoading = false;

    private void showSaveInterstitialIfReady() {
        // Mirrors showTabInterstitialIfReady, using the save ad unit and its own fields so the two
        // ads never share a slot.
        if (!saveAdLoading) {
            loadSaveInterstitial();
        }
        if (interstitialSaveAd != null) {
            showLoadingLayout();
            interstitialSaveAd.show(TabbedMainActivity.this);
        }
    }

    public void showMainLayout() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each load stores the ad when it arrives and, through its full-screen callback, requests a
     * replacement once that ad has been shown and closed.
     */
    public void loadSaveInterstitial() {
        saveAdLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getResources().getString(R.string.intersave);
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialSaveAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial object is shown once, so the reference is cleared before
                        // the next load puts a fresh one in place.
                        interstitialSaveAd = null;
                        showMainLayout();
                        loadSaveInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialSaveAd = null;
                        // A failed show still restores the main layout, because showLoadingLayout
                        // was called before show and would otherwise leave the screen covered.
                        showMainLayout();
                        loadSaveInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the loading flag lets the next showSaveInterstitialIfReady call start a
                // retry.
                interstitialSaveAd = null;
                saveAdLoading = false;
            }
        });
    }

    public void loadTabInterstitial() {
        // The flag is set before the request so a second call during the load does not start a
        // duplicate request.
        tabAdLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getResources().getString(R.string.intertab);
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialTabAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal clears the used ad, brings back the main layout and starts
                        // loading the next one straight away.
                        interstitialTabAd = null;
                        showMainLayout();
                        loadTabInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialTabAd = null;
                        showMainLayout();
                        loadTabInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a failed load the flag drops to false so showTabInterstitialIfReady can
                // request again on a later tab change.
                interstitialTabAd = null;
                tabAdLoading = false;
            }
        });
    }

    void onTabChanged() {
        // The banner is retried only if its last load failed; any exception from building the new
        // AdView is swallowed so the tab switch still completes.
        try {
            if (bannerAdLoaded) {
                loadBannerAd();
            }
        } catch (Exception ignored) {
        }

        // Every second call shows an interstitial: starting at 0, the first change makes 1 and
        // shows nothing, the second makes 2, resets to 0 and shows the ad if one is ready.
        adCounter++;
        if (adCounter >= 2) {
            adCounter = 0;
            showTabInterstitialIfReady();
        }
    }

    /**
     * Builds the fragment by reflection, so fragmentClass needs a public no-argument constructor;
     * if creation fails the stack trace is printed and requireNonNull below throws.
     */
    public void switchFragment(Class fragmentClass, boolean isSavedTab) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the records fragment updates the highlight and currentTab here; for other classes
        // the bar keeps its previous selection.
        if (fragment instanceof TemperatureClassifier) {
            highlightTab(1);
            currentTab = 1;

            // After a save, the tab counter restarts and the save interstitial is offered instead
            // of the tab one.
            if (isSavedTab) {
                adCounter = 0;
                showSaveInterstitialIfReady();
            }
        }


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Objects.requireNonNull(fragment);
        fragmentTransaction.replace(R.id.your_placeholder, fragment).commit();
    }

    /**
     * Each button is expected to hold an optional icon ImageView at child 0 and a TextView at
     * child 1; the cast on child 1 throws if that layout changes.
     */
    public void highlightTab(int tab) {
        for (int i = 0; i < tabButtons.length; i++) {

            if (i == tab) {
                tabButtons[i].setBackgroundResource(R.drawable.tab_bgselected);
                View v1 = tabButtons[i].getChildAt(0);
                if (v1 instanceof ImageView) {
                    ((ImageView) v1).setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                }
                TextView v2 = (TextView) tabButtons[i].getChildAt(1);
                v2.setTextColor(getResources().getColor(R.color.colorWhite));
                // Only the selected tab shows its label, in white on the selected background; the
                // others get a black background, grey icon and no label.
                v2.setVisibility(View.VISIBLE);
            } else {
                tabButtons[i].setBackgroundResource(R.color.black);
                View v1 = tabButtons[i].getChildAt(0);
                if (v1 instanceof ImageView) {
                    ((ImageView) v1).setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.colorGrey), PorterDuff.Mode.SRC_IN);
                }
                TextView v2 = (TextView) tabButtons[i].getChildAt(1);
                v2.setVisibility(View.GONE);
            }
        }
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {

            // Only the first touch of a gesture is checked, so taps outside the focused EditText
            // drop focus and hide the keyboard once rather than on every move.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);  //we need to check, if tapped coordinates are inside EditText view
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus(); //Call this to remove the cursor inside the edittext
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(v.getWindowToken(), 0); //Call this to hide the softKeyboard

                    }
                }
            }
        } catch (Exception ignored) {
        }

        // The event is always passed on, so views under the tap still receive it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    FrameLayout exitAdContainer;

    /**
     * Builds a fresh dialog on each back press with a transparent window background so only the
     * custom layout's shape shows.
     */
    public void    showExitDialog() {
        final Dialog customDialog = new Dialog(this);
        Objects.requireNonNull(customDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setContentView(R.layout.customexitdialog);
        // The container must be found before loadExitBannerAd runs, since that method adds its
        // AdView to this field.
        exitAdContainer = customDialog.findViewById(R.id.ad_view_container_dialog);
        loadExitBannerAd();
        View laytwo = customDialog.findViewById(R.id.laytwo);
        laytwo.setOnClickListener(v -> {
            // Finishing the activity and then exiting the process closes the app instead of
            // returning to a previous screen.
            finish();
            System.exit(0);
        });
        View laytwopointfive = customDialog.findViewById(R.id.laytwopointfive);
        laytwopointfive.setOnClickListener(v -> customDialog.dismiss());
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; the user must confirm through the exit dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_main);

        // All preferences read or written here, including the first-run flag, live in this private
        // preference file.
        prefs = getSharedPreferences("InterPressurehubBodyTemperaturePref", MODE_PRIVATE);
        loadingLayout = findViewById(R.id.loading);
        mainLayout = findViewById(R.id.entirelay);
        bannerLoadingLayout = findViewById(R.id.banneradloading);
        progressText = findViewById(R.id.progress);
        statsButton = findViewById(R.id.stats);
        addRecordButton = findViewById(R.id.addrecord);
        recordsButton = findViewById(R.id.records);
        chartsButton = findViewById(R.id.charts);
        simButton = findViewById(R.id.sim);
        infoButton = findViewById(R.id.info);

        pulseHeart = findViewById(R.id.pulseheart);

        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
        pulseHeart.startAnimation(pulse);

        final ImageView iv = findViewById(R.id.ivScanner);
        final FrameLayout layout;

        layout = findViewById(R.id.scannerLayout);
        // Nothing is laid out yet in onCreate, so the layout's set height (160dp) is read, not getHeight().
        TranslateAnimation animation = new TranslateAnimation(0, 0, 25, -layout.getLayoutParams().height / 2 - 25);

        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation);

        // Filled before highlightTab and before any click can fire, as highlightTab reads every
        // slot.
        tabButtons[0] = addRecordButton;
        tabButtons[1] = recordsButton;
        tabButtons[2] = chartsButton;
        tabButtons[3] = statsButton;
        tabButtons[4] = simButton;
        tabButtons[5] = infoButton;

        // adContainer, progressText and bannerLoadingLayout must be found before loadBannerAd,
        // which uses all three.
        adContainer = findViewById(R.id.ad_view_container);
        loadBannerAd();
        // Both interstitials are requested up front so an ad can be ready by the first qualifying
        // tab change or save.
        loadTabInterstitial();
        loadSaveInterstitial();

        statsButton.setOnClickListener(v -> {
            if (currentTab != 3) {
                highlightTab(3);


                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new StatsFragment());
                fragmentTransaction.commit();
                currentTab = 3;
                // The banner container is shown again here because the info tab hides it.
                adContainer.setVisibility(View.VISIBLE);
                onTabChanged();
            }
        });
        infoButton.setOnClickListener(v -> {
            if (currentTab != 5) {
                highlightTab(5);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new InfoFragment());
                fragmentTransaction.commit();
                currentTab = 5;
                // INVISIBLE hides the banner but keeps its space, so the fragment area does not
                // resize on this tab.
                adContainer.setVisibility(View.INVISIBLE);
                // Info and simulator tabs skip the every-second-change count and try an
                // interstitial on each visit.
                adCounter = 0;
                showTabInterstitialIfReady();
            }
        });

        addRecordButton.setOnClickListener(v -> {
            if (currentTab != 0) {
                highlightTab(0);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new AddRecordFragment());
                fragmentTransaction.commit();
                currentTab = 0;
                adContainer.setVisibility(View.VISIBLE);
                onTabChanged();
            }
        });

        recordsButton.setOnClickListener(v -> {
            if (currentTab != 1) {
                // currentTab is set before the highlight here; the order does not matter since
                // highlightTab takes the index as an argument.
                currentTab = 1;
                highlightTab(1);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new TemperatureClassifier());
                fragmentTransaction.commit();

                adContainer.setVisibility(View.VISIBLE);
                onTabChanged();
            }
        });

        chartsButton.setOnClickListener(v -> {
            if (currentTab != 2) {
                currentTab = 2;
                highlightTab(2);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new BloodPressureChartFragment());
                fragmentTransaction.commit();
                adContainer.setVisibility(View.VISIBLE);
                onTabChanged();
            }
        });
        simButton.setOnClickListener(v -> {
            if (currentTab != 4) {
                currentTab = 4;
                highlightTab(4);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.your_placeholder, new SimulatedTempFragment());
                fragmentTransaction.commit();
                adContainer.setVisibility(View.VISIBLE);
                adCounter = 0;
                showTabInterstitialIfReady();
            }
        });
        // The add-record fragment is placed at startup to match currentTab's starting value of 0
        // and the highlight of slot 0 below.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.your_placeholder, new AddRecordFragment());
        fragmentTransaction.commit();

        highlightTab(0);



        // Missing on a first launch, so defaults apply once; the flag is written false first so
        // later launches skip this block.
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).apply();
            Calendar twelveAM = Calendar.getInstance();
            twelveAM.set(Calendar.HOUR_OF_DAY, 21);
            twelveAM.set(Calendar.MINUTE, 0);
            twelveAM.set(Calendar.SECOND, 0);

            // Seeds the weight unit as 1 and an empty weight string for screens that read them
            // later.
            prefs.edit().putInt("WEIGHTUNIT", 1).apply();
            prefs.edit().putString("WEIGHT", "").apply();
        }
        try {
            // Any exception while setting up remote config is swallowed, leaving both optional
            // buttons as the layout declares them.
            initRemoteConfig();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
