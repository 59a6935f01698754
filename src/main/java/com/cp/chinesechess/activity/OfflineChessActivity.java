/*
 * Runs an offline game of Chinese chess, against the computer or between two players on one
 * device, on an AndEngine scene, with a banner and an occasional interstitial ad. The engine calls
 * onLoadEngine, onLoadResources and onLoadScene in turn. The first sizes the camera to the
 * display's aspect, the second loads the font and the board and piece textures, and the third
 * builds the board, Computer and Controler, applies music, sound and difficulty from the shared
 * settings object, and routes touches to the controller. Music is paused and resumed across
 * screen-off, stop and BACK through the shared turnMusic flag. Because touches run on the engine's
 * update thread, showAd, showShareDialog and showUndoConfirm move their view work onto the UI
 * thread.
 */
package com.cp.chinesechess.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cp.chinesechess.AnalyticsSampleApp;
import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Board.MenuDialog;
import com.cp.chinesechess.Computer.Computer;
import com.cp.chinesechess.Controler.Controler;
import com.cp.chinesechess.FBShare;
import com.cp.chinesechess.FileUlti;
import com.cp.chinesechess.R;
import com.cp.chinesechess.Resource.DataBoard;
import com.cp.chinesechess.Resource.DataPiece;
import com.cp.chinesechess.Resource.DataSound;
import com.cp.chinesechess.Rule.RuleChinaChess;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class OfflineChessActivity extends ChinaChessActivity {

    /**
     * Created on the thread that constructs the activity, which is the UI thread, so a message
     * sent from any other thread still builds the undo dialog there. Yes calls controler.undo();
     * No only closes the dialog.
     */
    private Handler mUndoHandler = new Handler() {
        public void handleMessage(Message msg) {
            new AlertDialog.Builder(OfflineChessActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Undo")
                    .setMessage("Do you want to Undo your last move?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    controler.undo();
                }
            }).setNegativeButton("No", null).show();
        }
    };
    private FirebaseAnalytics mFirebaseAnalytics;
    private BroadcastReceiver screenoff;

    @Override
    public Engine onLoadEngine() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Your Tag");
        wakeLock.acquire();
        wakeLock.release();
        Display display = getWindowManager().getDefaultDisplay();

        // Scale factors from the preset camera size to the display. The camera is stretched along
        // the axis with spare room, so both axes share the smaller factor. For example, with a
        // 1080x1920 display and a 480x800 camera, ratioX is 2.25 and ratioY is 2.4, so
        // CAMERA_HEIGHT becomes 1920 / 2.25, about 853, and the camera then has the display's
        // aspect.
        float ratioX = display.getWidth() / CAMERA_WIDTH;
        float ratioY = display.getHeight() / CAMERA_HEIGHT;

        if (ratioX > ratioY) {
            CAMERA_WIDTH = display.getWidth() / ratioY;
        } else if (ratioX < ratioY) {
            CAMERA_HEIGHT = display.getHeight() / ratioX;
        }

        final Camera mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // Portrait only, and RatioResolutionPolicy keeps the camera's aspect when fitting the
        // surface. Sound and music support are switched on for DataSound and the background track.
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
                CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
        // Touch events are delivered on the engine's update thread, so the scene touch listener
        // runs there and not on the UI thread; this is why the view work elsewhere goes through
        // runOnUiThread or a Handler.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        engineOptions.setNeedsMusic(true);
        return new Engine(engineOptions);
    }

    @Override
    public void onLoadResources() {
        // The font texture has to be loaded into the texture manager and the font into the font
        // manager before any text drawn with mFont can render.
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.BLACK);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);

        // Board and piece resources are loaded here so that onLoadScene can use the DataBoard
        // texture regions and DataPiece.mMusic.
        DataBoard.loadResource(this, mEngine);
        DataPiece.loadResource(this, mEngine);

    }

    @Override
    public Scene onLoadScene() {
        mEngine.registerUpdateHandler(new FPSLogger());
        // This is the same static object whose mode flags the menu set just before starting this
        // activity.
        objBase = MainActivity.obj;
        mainScene = new Scene();
        final Sprite backgroud = new Sprite(0, 0, DataBoard.mBackGroudTextureRegion);
        mainScene.attachChild(backgroud);
        // Children draw in attach order, so the border drawn from styleBoard and the camera size
        // appears over the background sprite.
        mainScene.attachChild(Board.initBoder(objBase.styleBoard, CAMERA_WIDTH, CAMERA_HEIGHT));

        board = new Board(DataBoard.chooseBoard(objBase.styleBoard), objBase.avatar_red, objBase.avatar_dark);
        computer = new Computer();
        controler = new Controler(board, objBase.isPlayVScomputer, computer, mEngine, mainScene, this);

        // One rule instance is handed to both the controller and the computer, so both judge moves
        // with the same object.
        final RuleChinaChess ruleChinaChess = new RuleChinaChess();
        controler.setiRule(ruleChinaChess);
        computer.setiRule(ruleChinaChess);

        DataSound.loadResource(this, mEngine);
        controler.setSoundAll();

        // Music plays only when it is enabled and the track exists. Sound effects are switched on
        // or off as a whole through MenuDialog.
        if (objBase.music)
            if (DataPiece.mMusic != null)
                DataPiece.mMusic.play();

        if (objBase.sound)
            MenuDialog.soundOn();
        else
            MenuDialog.soundOff();

        // Difficulty: level 1 searches 2 plies and any other level searches 4. MAX_PLY is static,
        // so the value also holds for any Computer created later.
        if (objBase.level == 1)
            Computer.MAX_PLY = 2;
        else
            Computer.MAX_PLY = 4;

        mainScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
            @Override
            public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent sceneTouchEvent) {
                // Every ACTION_DOWN is passed to all four controller handlers in this order. Other
                // actions are ignored but still reported as handled by returning true.
                if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // Convert the touch position into the nearest board column and row
                    int i = (int) (sceneTouchEvent.getX() - board.getX());
                    int j = (int) (sceneTouchEvent.getY() - board.getY());
                    i = (int) (i / Board.dX + 0.5F);
                    j = (int) (j / Board.dY + 0.5F);
                    controler.touchPiece(ruleChinaChess, i, j);
                    controler.touchUndo(sceneTouchEvent.getX(), sceneTouchEvent.getY(), OfflineChessActivity.this);
                    controler.touchSetting(sceneTouchEvent.getX(), sceneTouchEvent.getY(), OfflineChessActivity.this);
                    controler.notifyMenuEnd(OfflineChessActivity.this);
                }
                return true;
            }
        });
        // Screen off pauses the music if it is playing and records in turnMusic whether it was.
        // Screen on resumes only in that case, so music that was already stopped stays stopped.
        screenoff = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (DataPiece.mMusic.isPlaying()) {
                        DataPiece.mMusic.pause();
                        turnMusic = true;
                    } else
                        turnMusic = false;
                } else {
                    if (turnMusic)
                        DataPiece.resumeMusic();
                }
            }
        };
        // Only the two screen actions are registered, so the else branch in onReceive handles
        // screen on.
        IntentFilter offfilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        offfilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenoff, offfilter);

        return mainScene;
    }

    @Override
    public void showAd(final boolean visibility) {
        // Posted to the UI thread because views may only be changed there, while callers may run
        // on the engine's update thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnCode = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK first closes an open child scene, hiding the ad and restoring the music. Only
            // when no child scene is open does it ask whether to exit.
            if (mainScene.hasChildScene()) {
                mainScene.clearChildScene();
                showAd(false);
                startMusic();
            } else {
                new AlertDialog.Builder(OfflineChessActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit game")
                        .setMessage("Are you sure you want to exit game?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OfflineChessActivity.this.finish();
                    }
                }).setNegativeButton("No", null).show();
            }
            returnCode = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            controler.showMenu();
            returnCode = true;
        } else
            returnCode = super.onKeyDown(keyCode, event);

        return returnCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUlti.getFacebookKeyHash(this);
        mActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ((AnalyticsSampleApp) getApplication()).getTracker(mFirebaseAnalytics, "offline", "offline Play Game");
        // Counts offline games in this process. The interstitial below is requested only when the
        // count is a multiple of 3, such as 3, 6 or 9.
        MainActivity.playTimes++;
        // share facebook
        fbShare = new FBShare("YOUR_FACEBOOK_APP_ID", this, "Cờ tướng online");
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.big_ad_unit_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown as soon as it finishes loading.
                displayInterstitial();
            }
        });
        // Only every third game loads an interstitial
        if (MainActivity.playTimes % 3 == 0) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The isLoaded check skips the show when no ad has finished loading.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onStop() {
        // Stopping records whether music was playing and pauses it; onStart resumes it only in
        // that case, the same rule the screen-off receiver follows.
        if (DataPiece.mMusic.isPlaying()) {
            DataPiece.mMusic.pause();
            turnMusic = true;
        } else
            turnMusic = false;
        super.onStop();
    }

    @Override
    protected void onStart() {
        if (turnMusic)
            DataPiece.resumeMusic();

        System.out.println("onstart");

        super.onStart();
    }

    @Override
    protected void onPause() {
        // The banner is paused with the activity and resumed again in onResume.
        if (adView != null) {
            adView.pause();
        }
        System.out.println("onpause");
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to fbShare.callback with the same request code,
        // result code and data.
        fbShare.callback(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered when the scene loads, which may not have happened.
        if (screenoff != null)
            unregisterReceiver(screenoff);
        super.onDestroy();
    }

    @Override
    public void stopMusic() {
        // Pauses only a playing track, and startMusic resumes only a track that is not playing, so
        // a repeated call to either does nothing more.
        if (DataPiece.mMusic.isPlaying())
            DataPiece.mMusic.pause();
    }

    @Override
    public void startMusic() {
        if (!DataPiece.mMusic.isPlaying())
            DataPiece.resumeMusic();
    }

    @Override
    public void showShareDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the user must answer: Yes posts a fixed win message through
                // fbShare, and No only closes the dialog.
                AlertDialog.Builder alertboxShare = new AlertDialog.Builder(OfflineChessActivity.this);
                alertboxShare.setTitle("Share on FaceBook");
                alertboxShare.setMessage("You've won a match, do you want to share it on FaceBook?");
                alertboxShare.setCancelable(false);
                alertboxShare.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fbShare.shareScoreFacebook("I've won a match in Chinese Chess, do you dare to challenge me? So fun!");
                    }
                });
                alertboxShare.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                alertboxShare.show();
            }
        });

    }

    @Override
    public void showUndoConfirm() {
        // Only posts an empty message; mUndoHandler builds the dialog on its own thread.
        mUndoHandler.sendEmptyMessage(0);
    }

    RelativeLayout.LayoutParams adParam;
    RelativeLayout rlLayout;

    /**
     * Supplies the view tree for the engine. The render surface, with mEngine as its renderer, is
     * added into the RelativeLayout from the inflated layout. The banner from the same layout then
     * starts loading, and the whole tree becomes the content view.
     */
    @Override
    protected void onSetContentView() {
        final View rootView = LayoutInflater.from(this).inflate(R.layout.main_activity_offline, null);
        rlLayout = (RelativeLayout) rootView.findViewById(R.id.mainScreen);
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        rlLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A loaded banner is shown only while a child scene is open and stays hidden otherwise.
        // Closing a child scene with BACK hides it again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mainScene.hasChildScene()) {
                    showAd(true);
                } else {
                    showAd(false);
                }
            }
        });
        setContentView(rootView);
    }

}
