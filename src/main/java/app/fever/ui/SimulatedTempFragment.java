/*
 * Simulates a thermometer scan. Pressing and holding the scanner area starts three things: a
 * repeating translate animation, a Handler tick loop that counts up the displayed digits and
 * pulses a wave image, and optional vibration and sound feedback. If the finger stays inside until
 * every repeat has run, a reading is drawn at random from two parallel Fahrenheit/Celsius arrays,
 * shown, and the save button appears; releasing or sliding off earlier marks the scan interrupted.
 * A successful scan also loads and shows an interstitial ad, with the host showing its loading
 * layout until the ad closes or fails, and may ask once for a rating. Sound and vibration switches
 * persist in a private SharedPreferences file read by every feedback call.
 */
package app.fever.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.weldeBex.feverRecordsdiary.R;
import com.weldeBex.feverRecordsdiary.activities.TabbedMainActivity;
import com.weldeBex.feverRecordsdiary.fragments.VertBar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.bloodpressure.BloodPressureDb;
import app.bloodpressure.model.BpReading;

public class SimulatedTempFragment extends Fragment {
    private final String modeName = "Simulation";
    /**
     * Counts animation repeats in the current scan; onAnimationStart resets it to 0 and
     * onAnimationEnd treats a count of 5 or more as a completed scan.
     */
    public int shakeCount = 0;
    public int interruptCount = 0;
    /**
     * True only after a successful scan; the release and move handlers check it so that lifting
     * the finger afterwards does not overwrite the shown result with the interrupted message.
     */
    public boolean scanDone = false;
    /**
     * Milliseconds between tick callbacks, so the counter advances about 25 times per second.
     */
    public long tickDelay = 40L;
    /**
     * Parallel with fahrenheitValues: the same index gives the same temperature in both scales,
     * e.g. index 0 is 37.0 °C and 98.6 °F, so both arrays must keep equal length.
     */
    public double[] celsiusValues = {37.0, 37.1, 37.2, 37.3, 37.4, 37.5};
    public double[] fahrenheitValues = {98.6, 98.78, 98.96, 99.14, 99.32, 99.5};
    public Handler handler;
    public Runnable tickRunnable;
    ImageView thumbImage;
    ImageView thumbPressedImage;
    public ImageView redDot;
    boolean waveFading = false;
    public ImageView waveImage;
    public ImageView scannerImage;
    public ImageView vibrateToggle;
    public ImageView soundToggle;
    public ImageView printImage;
    public SharedPreferences prefs;
    public TextView statusText;
    public TextView systolicText;
    public TextView diastolicText;
    /**
     * Bounds of the scanner layout in its parent's coordinates, captured on ACTION_DOWN and used
     * by ACTION_MOVE to detect the finger leaving the area.
     */
    public Rect touchBounds;
    public TranslateAnimation scanAnimation;
    VertBar tempBar;
    private boolean animating;
    private boolean pressed;
    private FrameLayout scannerLayout;
    /**
     * Tick counter for the running scan; shown zero-padded to three digits and fed to the bar with
     * an offset of 10.
     */
    private int progress;
    private TextView descriptionTwo;
    private TextView valueThree;
    private TextView valueFour;
    TabbedMainActivity mainActivity;
    AnimationDrawable dotAnimation;
    final String prefsName = "temPrefs";
    ImageView saveButton;
    RelativeLayout loadingLayout;
    /**
     * Chosen once per successful scan and read again by the result dialog and its save action, so
     * the screen, the dialog and the stored row all use the same pair of values.
     */
    int randomIndex = 0;
    /**
     * animating and pressed must both be true for updateScanTick to keep rescheduling itself;
     * clearing either one stops the loop at its next tick.
     */
    static void setScanning(SimulatedTempFragment f, boolean value) {
        f.animating = value;
    }

    static void setProgress(SimulatedTempFragment f, int value) {
        f.progress = value;
    }

    static void setPressed(SimulatedTempFragment f, boolean value) {
        f.pressed = value;
    }

    InterstitialAd interstitialAd;

    private void requestAd() {
        loadAndShowInterstitial();
    }

    /**
     * Undoes the loading layout shown by refreshMainTabs; every ad outcome ends here.
     */
    void continueAfterAd() {
        mainActivity.showMainLayout();
    }

    void refreshMainTabs() {
        mainActivity.showLoadingLayout();
    }

    /**
     * Runs on the handler every tickDelay ms while the finger is down and the animation is
     * running, and posts itself again each time. After 10 ticks (about 400 ms) progress is 10,
     * both texts read "010 " and the bar is at 20.
     */
    public void updateScanTick() {
        if (pressed && animating) {
            progress++;
            tempBar.setProgress(progress + 10);


            systolicText.setText(String.format(Locale.US, "%03d", progress) + " ");
            diastolicText.setText(String.format(Locale.US, "%03d", progress) + " ");


            handler.postDelayed(tickRunnable, tickDelay);


            // Ping-pongs the wave alpha in steps of 0.15: from 1.0 it falls 0.85, 0.70, 0.55,
            // 0.40, 0.25, then rises back; the .31 and .99 thresholds tolerate float drift, since
            // five additions of 0.15 to 0.25 may land just under 1.0.
            if (waveFading) {
                waveImage.setAlpha(waveImage.getAlpha() + 0.15f);
                if (waveImage.getAlpha() >= .99f) waveFading = false;
            } else {
                waveImage.setAlpha(waveImage.getAlpha() - 0.15f);
                if (waveImage.getAlpha() <= .31f) waveFading = true;
            }
        } else {
            // Reached on the first tick after release or animation end; it resets the counter and
            // drops any pending post so the loop ends.
            progress = 0;
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Shows the host's loading layout, then loads an interstitial using the ad unit id from the
     * string resource. The ad is shown as soon as it loads. Dismissal, failure to show and failure
     * to load all call continueAfterAd, so the loading layout is not left on screen.
     */
    public void loadAndShowInterstitial() {
        refreshMainTabs();

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                mainActivity,
                mainActivity.getResources().getString(R.string.intertab),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd adLoaded) {
                        interstitialAd = adLoaded;

                        // Callbacks for when the ad is dismissed or fails to show
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Drops the reference once the ad has been dismissed, since an
                                // interstitial is shown only once.
                                interstitialAd = null;
                                continueAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                continueAfterAd();
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // ad shown
                            }
                        });

                        // Show ad directly
                        interstitialAd.show(mainActivity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Continue even when the ad fails to load
                        continueAfterAd();
                    }
                });
    }

    /**
     * Plays only while the "sound" preference is true, which is the default. Each call creates its
     * own MediaPlayer and releases it on completion, so overlapping sounds (init, tick, result)
     * each have a separate player.
     */
    public void playSound(int resId) {
        if (prefs.getBoolean("sound", true)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), resId);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1.0F, 1.0F);
            mediaPlayer.start();
        }
    }

    public void startScanAnimation(final ImageView scannerView) {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Moves the scanner image vertically from 90 px down to 30 minus half the layout height: a
        // 400 px layout gives a target of -170, so the image sweeps from +90 to -170. REVERSE with
        // five repeats makes six 800 ms passes, about 4.8 s in total.
        scanAnimation = new TranslateAnimation(0.0F, 0.0F, 90.0F, (float) (30 - scannerLayout.getHeight() / 2));

        scanAnimation.setDuration(800L);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(5);

        // Vibrator pattern: wait 10 ms, vibrate 500 ms, pause 100 ms, vibrate 500 ms; repeat index
        // -1 plays it once per call.
        final long[] vibratePattern = new long[]{10L, 500L, 100L, 500L};

        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                scannerView.setVisibility(View.GONE);
                printImage.setVisibility(View.VISIBLE);

                // An animation that ends before all five repeats, as after the cancel calls in the
                // touch handler, leaves shakeCount below 5 and only plays the error sound.
                if (shakeCount < 5) {
                    playSound(R.raw.error);


                } else {
                    Random random = new Random();
                    // The index is bounded by the Fahrenheit array's length and reused on the
                    // Celsius array, which is why both arrays must stay the same size.
                    randomIndex = random.nextInt(fahrenheitValues.length);

                    // Results are rounded to one decimal here, e.g. 98.78 is shown as "98.8 ".
                    systolicText.setText(String.format(Locale.US, "%.1f", new Object[]{fahrenheitValues[randomIndex]}) + " ");
                    diastolicText.setText(String.format(Locale.US, "%.1f", new Object[]{celsiusValues[randomIndex]}) + " ");

                    scanDone = true;
                    statusText.setText("Scan Successful ...!");
                    waveImage.setAlpha(1f);
                    tempBar.setProgress(100);


                    saveButton.setVisibility(View.VISIBLE);
                    playSound(R.raw.anal);


                    requestAd();


                    // Ask for a rating on the second successful scan
                    if (prefs.getInt("likeus", 0) == 0) {
                        prefs.edit().putInt("likeus", 1).apply();
                    } else if (prefs.getInt("likeus", 0) == 1) {
                        // Once the value reaches 2, neither branch matches again, so the rating
                        // dialog appears at most once per preferences file.
                        prefs.edit().putInt("likeus", 2).apply();
                        showVoteDialog();
                    }

                    // Swaps the animated dot back to the static image that the touch handlers also
                    // restore.
                    dotAnimation.stop();
                    redDot.setBackgroundResource(R.drawable.reddot0);
                }

                // Runs after both outcomes; with animating false, the next tick resets progress
                // and stops rescheduling.
                setScanning(SimulatedTempFragment.this, false);
            }

            // Fires between passes; each repeat gives vibration and a tick sound and advances the
            // success count.
            public void onAnimationRepeat(Animation animation) {
                if (prefs.getBoolean("vibrate", true)) {
                    vibrator.vibrate(vibratePattern, -1);
                }
                shakeCount += 1;
                playSound(R.raw.tick);
            }

            // Fires once per scan, so the repeat count starts from zero for every new press.
            public void onAnimationStart(Animation animation) {
                if (prefs.getBoolean("vibrate", true)) {
                    vibrator.vibrate(vibratePattern, -1);
                }
                playSound(R.raw.init);
                printImage.setVisibility(View.VISIBLE);
                shakeCount = 0;
            }

        });

        scannerView.startAnimation(scanAnimation);
    }

    /**
     * Button slot -2 is the dialog's negative button and -1 its positive one; "yes" sits in the
     * negative slot and "cancel" in the positive.
     */
    public void showVoteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = dialogBuilder.create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.please_vote));
        dialog.setMessage(getString(R.string.vote_content));


        dialog.setButton(-2, getString(R.string.vote_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String appPackage = getActivity().getPackageName();


                // Opens the store listing for this app's package through the market scheme; if no
                // activity handles that intent, the same listing is opened as a web URL.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });

        dialog.setButton(-1, getString(R.string.vote_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    void showResultDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.customdialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView saveText = dialog.findViewById(R.id.textSave);
        final TextView closeText = dialog.findViewById(R.id.textclose);
        TextView dateTextView = dialog.findViewById(R.id.date);
        dateTextView.setTextSize(12);
        TextView timeTextView = dialog.findViewById(R.id.time);
        timeTextView.setTextSize(12);
        TextView systolicTextView = dialog.findViewById(R.id.sys);
        TextView diastolicTextView = dialog.findViewById(R.id.dia);
        TextView pulseTextView = dialog.findViewById(R.id.pul);
        TextView weightTextView = dialog.findViewById(R.id.weight);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.US);
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        Date currentDate = null;
        try {
            // Formatting and re-parsing with a minute-precision pattern drops the seconds, e.g.
            // 2:05:37 PM becomes 2:05:00 PM before it is displayed.
            currentDate = fullDateFormat.parse(fullDateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateTextView.setText(displayDateFormat.format(currentDate));
        timeTextView.setText(timeFormat.format(currentDate));
        // Shown as the raw double, e.g. "98.78 °F", while the save action below stores the
        // one-decimal form "98.8".
        systolicTextView.setText(fahrenheitValues[randomIndex] + " °F");
        diastolicTextView.setText(celsiusValues[randomIndex] + " °C");
        pulseTextView.setText("-");
        weightTextView.setText("-");


        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                BloodPressureDb database = new BloodPressureDb(context);
                // The dialog is dismissed before the database write and the fragment switch.
                dialog.dismiss();
                // Fahrenheit goes in the second constructor field and Celsius in the third, both
                // rounded to one decimal. The date uses the same dd/MM/yyyy hh:mm aa pattern as
                // the dialog's time, and the remaining fields are fixed values.
                String tempFahrenheit = String.format(Locale.US, "%.1f", new Object[]{fahrenheitValues[randomIndex]});
                String tempCelsius = String.format(Locale.US, "%.1f", new Object[]{celsiusValues[randomIndex]});
                String dateString = fullDateFormat.format(new Date());
                BpReading reading = new BpReading("0", tempFahrenheit, tempCelsius, dateString, "", "", "", "", "", "no", "no", "no", "no", "no", "1", "1");
                database.saveReading(reading);
                ((TabbedMainActivity) getActivity()).switchFragment(TemperatureClassifier.class, false);


            }
        });


        closeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (TabbedMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_simulated_new, container, false);
        loadingLayout = view.findViewById(R.id.loading);
        saveButton = view.findViewById(R.id.btnSave);
        // Hidden until a scan succeeds, and hidden again on each new press.
        saveButton.setVisibility(View.INVISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showResultDialog();

            }
        });
        redDot = view.findViewById(R.id.ivReddot);
        thumbImage = view.findViewById(R.id.ivThumb);
        thumbPressedImage = view.findViewById(R.id.ivThumbPressed);
        prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        scannerLayout = view.findViewById(R.id.scannerLayout);
        scannerImage = view.findViewById(R.id.ivScanner);
        printImage = view.findViewById(R.id.ivPrint);
        tempBar = view.findViewById(R.id.vbTem);
        waveImage = view.findViewById(R.id.ivWave);
        // Starts the bar at the same base of 10 that updateScanTick adds to progress.
        tempBar.setProgress(10);

        scannerLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts a scan. Returning true keeps the MOVE and UP events coming to
                // this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thumbImage.setVisibility(View.GONE);
                    thumbPressedImage.setVisibility(View.VISIBLE);
                    scanDone = false;
                    // Stored in parent coordinates; the MOVE branch converts the event's
                    // view-local position the same way before testing it.
                    touchBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    redDot.setBackgroundResource(R.drawable.dotanim);
                    dotAnimation = (AnimationDrawable) redDot.getBackground();

                    dotAnimation.start();
                    statusText.setText(getString(R.string.calculating) + "");
                    saveButton.setVisibility(View.INVISIBLE);
                    setPressed(SimulatedTempFragment.this, true);
                    scannerImage.setVisibility(View.VISIBLE);
                    startScanAnimation(scannerImage);
                    // Progress is reset and animating set before the first tick is posted, so that
                    // tick sees both flags true and starts counting from 1.
                    setProgress(SimulatedTempFragment.this, 0);
                    setScanning(SimulatedTempFragment.this, true);
                    handler.postDelayed(tickRunnable, tickDelay);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    interruptCount++;
                    thumbImage.setVisibility(View.VISIBLE);
                    thumbPressedImage.setVisibility(View.GONE);
                    dotAnimation.stop();
                    redDot.setBackgroundResource(R.drawable.reddot0);
                    setPressed(SimulatedTempFragment.this, false);
                    scannerImage.clearAnimation();
                    scanAnimation.cancel();
                    if (!scanDone) {
                        statusText.setText(getString(R.string.interupted) + "");
                        systolicText.setText(String.format(Locale.US, "%02d", 0));
                        diastolicText.setText(String.format(Locale.US, "%02d", 0));
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Adds the view's offset to the local touch point, e.g. left 100, top 200,
                    // touch (50, 30) is tested at (150, 230); while the point stays inside, the
                    // event is ignored.
                    if (touchBounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        return false;
                    }
                    // Leaving the area is handled exactly like a release.
                    thumbImage.setVisibility(View.VISIBLE);
                    thumbPressedImage.setVisibility(View.GONE);
                    dotAnimation.stop();
                    redDot.setBackgroundResource(R.drawable.reddot0);
                    setPressed(SimulatedTempFragment.this, false);
                    scannerImage.clearAnimation();
                    scanAnimation.cancel();
                    if (!scanDone) {
                        statusText.setText(getString(R.string.interupted) + "");
                        systolicText.setText(String.format(Locale.US, "%02d", 0));
                        diastolicText.setText(String.format(Locale.US, "%02d", 0));
                    }
                    return true;
                }
                return false;
            }
        });


        // The first typeface is applied to the numeric readouts, the second to the two description
        // texts.
        Typeface mssDigitFont = Typeface.createFromAsset(getActivity().getAssets(), "t2.ttf");
        Typeface defaultFont = Typeface.createFromAsset(getActivity().getAssets(), "t1.ttf");
        systolicText = view.findViewById(R.id.tvSys);
        systolicText.setTypeface(mssDigitFont);
        diastolicText = view.findViewById(R.id.tvDiaSys);
        diastolicText.setTypeface(mssDigitFont);
        valueThree = view.findViewById(R.id.tvTemValue3);
        valueThree.setTypeface(mssDigitFont);
        valueFour = view.findViewById(R.id.tvTemValue4);
        valueFour.setTypeface(mssDigitFont);
        statusText = view.findViewById(R.id.tvDesc);
        statusText.setTypeface(defaultFont);
        descriptionTwo = view.findViewById(R.id.tvDesc2);
        descriptionTwo.setTypeface(defaultFont);
        // Created on the UI thread, so ticks run there and can update views directly.
        handler = new Handler();
        // Calls updateScanTick each time; that method decides whether to post this runnable again.
        tickRunnable = new Runnable() {

            @Override
            public void run() {
                updateScanTick();
            }
        };

        soundToggle = view.findViewById(R.id.ivSoundPick);
        vibrateToggle = view.findViewById(R.id.ivVibratePick);
        final ImageView soundIcon = view.findViewById(R.id.ivSound);
        final ImageView vibrateIcon = view.findViewById(R.id.ivVibrate);
        // Each tap flips the stored "sound" flag and swaps the switch and icon images to match;
        // playSound reads the flag on every call.
        soundToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (prefs.getBoolean("sound", true)) {
                    soundToggle.setImageResource(R.drawable.switch_off);

                    soundIcon.setImageResource(R.drawable.sound_off);
                    prefs.edit().putBoolean("sound", false).apply();
                } else {
                    soundToggle.setImageResource(R.drawable.switch_on);
                    prefs.edit().putBoolean("sound", true).apply();
                    soundIcon.setImageResource(R.drawable.sound_on);
                }
            }
        });
        // Same flip for "vibrate", which the animation listener checks before each vibration.
        vibrateToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (prefs.getBoolean("vibrate", true)) {
                    vibrateToggle.setImageResource(R.drawable.switch_off);
                    prefs.edit().putBoolean("vibrate", false).apply();
                    vibrateIcon.setImageResource(R.drawable.vibrate_off);
                } else {
                    vibrateToggle.setImageResource(R.drawable.switch_on);
                    prefs.edit().putBoolean("vibrate", true).apply();
                    vibrateIcon.setImageResource(R.drawable.vibrate_on);
                }
            }
        });
        // Sets the initial switch images from the stored flags, both defaulting to on.
        if (prefs.getBoolean("sound", true)) {
            soundToggle.setImageResource(R.drawable.switch_on);
            soundIcon.setImageResource(R.drawable.sound_on);
        } else {
            soundToggle.setImageResource(R.drawable.switch_off);
            soundIcon.setImageResource(R.drawable.sound_off);
        }
        if (prefs.getBoolean("vibrate", true)) {
            vibrateToggle.setImageResource(R.drawable.switch_on);
            vibrateIcon.setImageResource(R.drawable.vibrate_on);
            return view;
        }
        vibrateToggle.setImageResource(R.drawable.switch_off);
        vibrateIcon.setImageResource(R.drawable.vibrate_off);
        return view;
    }


}
