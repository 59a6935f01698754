/*
 * Shows the start menu, whose four image buttons lead to a game against the computer, a two-player
 * game on one device, an online game or the settings screen. Before launching a game, it writes
 * the play-mode flags into the static ObjInit held in obj, which the game activities read, and
 * passes the mode as an Intent extra. It counts launches in the default shared preferences to
 * offer a rating prompt on every fifth launch. It also loads a banner ad, hands an open event to
 * the application's tracker, and asks for confirmation before BACK closes the menu.
 */
package com.cp.chinesechess.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cp.chinesechess.AnalyticsSampleApp;
import com.cp.chinesechess.ObjInit;
import com.cp.chinesechess.R;
import com.cp.chinesechess.fragment.YesNoDialogFragment;
import com.cp.chinesechess.util.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView imgSingle;
    ImageView imgTuyChon;
    ImageView imgOnline, imgMutilPlayer;
    Intent intent;
    /**
     * Set once a game activity has been started from this menu and cleared in onResume, so
     * repeated taps before the menu comes back cannot launch a second game.
     */
    private boolean gameStarted;
    /**
     * Static counter that OfflineChessActivity increments each time it is created, to decide when
     * to load an interstitial; as a static, it starts again at 0 whenever the process restarts.
     */
    public static int playTimes = 0;
    public static final boolean NO_UPDATE = false;
    public static final boolean HAS_PAYMENT = true;
    public static final String UA_GOOGLE_ANALYTIC = "GOOGLE_ANALYTIC_ID";

    /**
     * Settings object shared across activities: the click handler sets its play-mode flags here,
     * and OfflineChessActivity reads the same instance as objBase when it builds its scene.
     */
    public static ObjInit obj = new ObjInit();
    int openTime = 0;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    boolean showRateApp;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar must be turned off before setContentView, because window features cannot
        // be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Turn off the title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.menu);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        imgTuyChon = (ImageView) findViewById(R.id.imgTuyChon);
        imgTuyChon.setOnClickListener(this);
        imgOnline = (ImageView) findViewById(R.id.imgOnline);
        imgOnline.setOnClickListener(this);
        imgSingle = (ImageView) findViewById(R.id.imgSingle);
        imgSingle.setOnClickListener(this);
        imgMutilPlayer = (ImageView) findViewById(R.id.imgMutilPlayer);
        imgMutilPlayer.setOnClickListener(this);


        // Rating cadence: the stored count climbs by one per launch while below 4, so it goes 1,
        // 2, 3, 4; the fifth launch reads 4 and, if showRateApp is still true, resets the count to
        // 0 and shows the prompt. Once showRateApp is false, the count stays at 4 and no prompt
        // appears again.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        openTime = settings.getInt("time", 0);
        showRateApp = settings.getBoolean("showRateApp", true);
        if ((openTime < 4)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("time", openTime + 1);
            editor.commit();
        } else {
            if (showRateApp == true) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("time", 0);
                editor.commit();
                showDialogRate();
            }
        }

        // The banner is made visible only after onAdLoaded fires, so a failed request leaves it
        // with whatever visibility the layout gave it.
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Hands the Firebase instance, an event key and a label to the application class's
        // getTracker.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ((AnalyticsSampleApp) getApplication()).getTracker(mFirebaseAnalytics, "opengame", "open game");

    }

    /**
     * Builds a three-button prompt. 'Remind me later' only dismisses it, leaving showRateApp true
     * so the five-launch cycle repeats. The other two buttons store showRateApp as false, which
     * stops future prompts. The positive button first tries to open this app's store page, built
     * from its package name.
     */
    public void showDialogRate() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("Dear user!")
                .setMessage(
                        "How do you feel about Co tuong online? If you like it, you can rate and leave a comment to help us improve the app!")
                .setNegativeButton("Remind me later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton("Too bad...",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean("showRateApp", false);
                                editor.commit();
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("I like it!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                try {
                                    // A missing store app is swallowed here, and the preference
                                    // below is still cleared.
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // No app store on this device, so there is nothing to open.
                                }
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean("showRateApp", false);
                                editor.commit();
                            }
                        }).create();
        // Not cancelable, so BACK or a tap outside cannot close it; the user has to choose a
        // button.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Confirms before leaving: Yes finishes the activity, No only closes the dialog, and More Apps
     * opens a store search. BACK is consumed only on ACTION_DOWN. Any other key, or BACK with
     * another action, returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnCode = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Exit game")
                        .setMessage("Are you sure you want to exit game?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        })
                        .setNegativeButton("No",
                                null)
                        .setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=china chess"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // No app store on this device, so there is nothing to open.
                                }
                            }
                        }).show();
                returnCode = true;
            }
        }
        return returnCode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the menu re-arms the game buttons.
        gameStarted = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each game button plays a click, marks itself selected and, if no game was launched since the
     * last onResume, sets the mode flags on obj and starts the game with mode extra 1 (against the
     * computer), 2 (two players offline) or 3 (online). Settings opens whether or not gameStarted
     * is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSingle:
                imgSingle.playSoundEffect(SoundEffectConstants.CLICK);
                if (!gameStarted) {
                    imgSingle.setSelected(true);
                    intent = new Intent(MainActivity.this, OfflineChessActivity.class);
                    intent.putExtra("mode", 1);
                    obj.isPlayVScomputer = true;
                    obj.isPlayOnline = false;
                    startActivity(intent);
                    gameStarted = true;
                }
                break;

            case R.id.imgTuyChon:

                imgTuyChon.playSoundEffect(SoundEffectConstants.CLICK);
                imgTuyChon.setSelected(true);
                Intent settingIntent = new Intent(this, ActivitySetting.class);
                startActivity(settingIntent);

                break;

            case R.id.imgMutilPlayer:
                imgMutilPlayer.playSoundEffect(SoundEffectConstants.CLICK);
                if (!gameStarted) {
                    imgMutilPlayer.setSelected(true);
                    intent = new Intent(this, OfflineChessActivity.class);
                    intent.putExtra("mode", 2);
                    obj.isPlayVScomputer = false;
                    obj.isPlayOnline = false;
                    startActivity(intent);
                    gameStarted = true;
                }
                break;

            case R.id.imgOnline:
                // Without a network, online play is refused and the alert is shown instead; no
                // click sound is played in that case.
                if (!NetworkUtil.isOnline(MainActivity.this)) {
                    showNetworkAlert(this);
                } else {
                    imgOnline.playSoundEffect(SoundEffectConstants.CLICK);
                    if (!gameStarted) {
                        imgOnline.setSelected(true);
                        intent = new Intent(this, ChinaChessOnlineActivity.class);
                        intent.putExtra("mode", 3);
                        obj.isPlayVScomputer = true;
                        obj.isPlayOnline = true;
                        startActivity(intent);
                        gameStarted = true;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks connectivity again, then shows a yes/no fragment under a fixed tag whose yes button
     * opens the system Settings screen. The tag is looked up first so only one instance is
     * created. A found instance that is not currently added is shown again and given a fresh yes
     * listener. Any exception while doing this prints its trace and finishes the menu activity.
     */
    private void showNetworkAlert(Context context) {
        if (!NetworkUtil.isOnline(MainActivity.this)) {
            /**
             * 	- Neu mat ket noi internet, Popup nhac nho bat mang
             */
            try {
                YesNoDialogFragment mAlertDialog = (YesNoDialogFragment) this.getSupportFragmentManager()
                        .findFragmentByTag("network_succesDialog");

                if (mAlertDialog == null) {
                    mAlertDialog = YesNoDialogFragment.newInstance(
                            "",
                            getString(R.string.text_no_network),
                            "Cài Đặt",
                            "Đóng");
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.show(getSupportFragmentManager(),
                            "network_succesDialog");
                    // The yes listener is attached right after show; here it opens system Settings
                    // and then dismisses the fragment.
                    mAlertDialog.yesListener = new YesNoDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(YesNoDialogFragment dialogFragment,
                                            View btnClick) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            dialogFragment.dismiss();
                        }
                    };
                } else if (!mAlertDialog.isAdded()) {
                    mAlertDialog.show(getSupportFragmentManager(),
                            "network_succesDialog");
                    mAlertDialog.yesListener = new YesNoDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(YesNoDialogFragment dialogFragment,
                                            View btnClick) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    };
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        }
    }
}
