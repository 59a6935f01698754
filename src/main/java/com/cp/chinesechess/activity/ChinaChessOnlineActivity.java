/*
 * Game screen that runs the board in AndEngine with a Computer opponent, shown under opponent and
 * player name labels. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in turn. These
 * size the camera to the display, load fonts and textures, then build the scene, in which one rule
 * object is shared by Controler and Computer and each touch-down is routed to the Controler. Music
 * is paused and resumed through the turnMusic flag across screen-off/on broadcasts and
 * onStop/onStart. Banner and interstitial ads and a share dialog are also managed here.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cp.chinesechess.view.CircleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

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

public class ChinaChessOnlineActivity extends ChinaChessActivity {
	RelativeLayout rlLayout;
	/**
	 * The Handler is created with the activity, so its messages run on the UI thread even when
	 * showUndoConfirm is called from the game thread. Yes calls controler.undo; No only closes the
	 * dialog.
	 */
	private Handler mUndoHandler = new Handler() {
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(ChinaChessOnlineActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Undo")
					.setMessage("Do you want to Undo your last move?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									controler.undo();
								}
							}).setNegativeButton("No", null).show();
		}
	};

	@Override
	public Engine onLoadEngine() {
		PowerManager manager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
		PowerManager.WakeLock wl = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"Your Tag");
		wl.acquire();
		wl.release();

		// Stretch the camera along the axis with spare room so the view keeps the screen's ratio
		Display disp = getWindowManager().getDefaultDisplay();
		float w = disp.getWidth() / CAMERA_WIDTH;
		float h = disp.getHeight() / CAMERA_HEIGHT;
		// Worked example: a 720 x 1280 display gives w = 1.5 and h = 1.6. Since w < h,
		// CAMERA_HEIGHT becomes 1280 / 1.5 ≈ 853.3, so the 480 x 853.3 camera has the screen's
		// 0.5625 ratio. When w equals h, both sizes stay as they are.
		if (w > h)
			CAMERA_WIDTH = disp.getWidth() / h;
		else if (w < h)
			CAMERA_HEIGHT = disp.getHeight() / w;
		Camera mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions mEngineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsSound(true);
		// Touches are handled on the update thread, so the scene touch listener changes the board
		// and Controler on the same thread that updates the game.
		mEngineOptions.getTouchOptions().setRunOnUpdateThread(true);
		mEngineOptions.setNeedsMusic(true);
		return new Engine(mEngineOptions);
	}

	@Override
	public void onLoadResources() {
		// A 256 x 256 atlas holding a bold, black, size-25 default font. It must be loaded into
		// the texture and font managers before any text uses it.
		mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 25, true, Color.BLACK);

		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		// Board and piece textures are loaded here because onLoadScene reads their texture
		// regions, for example the background region.
		DataBoard.loadResource(this, mEngine);
		DataPiece.loadResource(this, mEngine);

	}

	@Override
	public Scene onLoadScene() {

		mEngine.registerUpdateHandler(new FPSLogger());

		// Uses the shared settings object, so the style, music, sound, level and avatars chosen on
		// the settings screen take effect when the scene is built.
		objBase = MainActivity.obj;
		mainScene = new Scene();
		Sprite backgroud = new Sprite(0, 0,
				DataBoard.mBackGroudTextureRegion);
		mainScene.attachChild(backgroud);
		// The background is attached first and the border second, so the border draws on top of
		// it.
		mainScene.attachChild(Board
				.initBoder(objBase.styleBoard, CAMERA_WIDTH, CAMERA_HEIGHT));

		// tao ban co
		board = new Board(DataBoard.chooseBoard(objBase.styleBoard),
				objBase.avatar_red, objBase.avatar_dark);
		// tao may
		computer = new Computer();
		controler = new Controler(board, objBase.isPlayVScomputer, computer,
				mEngine, mainScene, this);
		// The same rule instance goes to both Controler and Computer, so both apply the same move
		// rules.
		final RuleChinaChess ruleChinaChess = new RuleChinaChess();
		controler.setiRule(ruleChinaChess);
		computer.setiRule(ruleChinaChess);

		// init sound
		DataSound.loadResource(this, mEngine);
		// Sounds are assigned only after DataSound has loaded its resources just above.
		controler.setSoundAll();
		// init music
		if (objBase.music) {
			if (DataPiece.mMusic != null) {
				DataPiece.mMusic.play();
			}
		}
		// xet isOnMusic
		if (objBase.sound) {
			MenuDialog.soundOn();
		} else {
			MenuDialog.soundOff();
		}

		if (objBase.level == 1)
			Computer.MAX_PLY = 2;
		else
			Computer.MAX_PLY = 2;
		
		// Only ACTION_DOWN is acted on, and every touch-down reaches all four Controler calls in
		// this order. Returning true consumes every event. Column and row are the offset from the
		// board origin divided by the grid spacing, with 0.5 added before truncating. For example,
		// an offset of 100 with spacing 50 gives 2 + 0.5, so index 2.
		mainScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					int col = (int) ((int) (pSceneTouchEvent.getX() - board
							.getX()) / Board.dX + 0.5f);
					int row = (int) ((int) (pSceneTouchEvent.getY() - board
							.getY()) / Board.dY + 0.5f);
					controler.touchPiece(ruleChinaChess, col, row);
					controler.touchUndo(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY(),
							ChinaChessOnlineActivity.this);
					controler.touchSetting(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY(),
							ChinaChessOnlineActivity.this);
					controler.notifyMenuEnd(ChinaChessOnlineActivity.this);
				}
				return true;
			}
		});
		// DEACTIVE
		screenoff = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(Screenoff)) {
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
		// The filter holds exactly screen-off and screen-on, so the receiver's else branch handles
		// screen-on. The receiver is registered here, which is why onDestroy checks it for null.
		IntentFilter offfilter = new IntentFilter(Screenoff);
		offfilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenoff, offfilter);

		return mainScene;
	}

	/**
	 * Visibility is changed inside runOnUiThread because Android views may only be changed on the
	 * UI thread, and callers may be on the game thread.
	 */
	public void showAd(final boolean visibility) {
		runOnUiThread(new Runnable() {
			public void run() {

				if (visibility)
					adView.setVisibility(View.VISIBLE);
				else
					adView.setVisibility(View.GONE);

			}
		});
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first closes an open child scene, hides the banner and restarts music. Only when no
		// child scene is open does it ask to exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mainScene.hasChildScene()) {

				mainScene.clearChildScene();
				showAd(false);
				startMusic();
			} else {

				new AlertDialog.Builder(ChinaChessOnlineActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Exit game")
						.setMessage("Are you sure you want to exit game?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										finish();
									}
								}).setNegativeButton("No", null).show();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			controler.showMenu();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onSetContentView() {
		// The names resource is trimmed and then split on '#'. For example, "A#B" gives two names,
		// and the trim keeps outer whitespace out of the first and last names.
		mListName = getResources().getString(R.string.names).trim().split("#");
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View frame = inflater.inflate(R.layout.main_activity, null);
		rlLayout = (RelativeLayout) frame.findViewById(R.id.mainScreen);
		flLoading = (FrameLayout) frame.findViewById(R.id.flLoading);
		tvNameOther = (TextView) frame.findViewById(R.id.tvNameOther);
		ivOther = (CircleImageView) frame.findViewById(R.id.ivOther);
		tvNameMe = (TextView) frame.findViewById(R.id.tvNameMe);
		// The render surface is built by hand and placed inside the inflated layout, so Android
		// widgets such as labels, the loading overlay and the banner sit in the same view tree as
		// the game view.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		rlLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		adView = (AdView) frame.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		adParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (mainScene.hasChildScene()) {
					showAd(false);

				} else
					showAd(false);

			}
		});
		setContentView(frame);
		// The player label shows the device model. The opponent label takes a random name, since
		// nextInt(length) returns an index from 0 to length - 1.
		Random random = new Random();
		tvNameMe.setText(Build.MODEL);
		tvNameOther.setText(mListName[random.nextInt(mListName.length)]);
		ivOther.setImageResource(0);
		// The loading overlay is hidden 2000 ms later, on the UI thread where this Handler was
		// created.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				flLoading.setVisibility(View.GONE);

			}
		}, 2000L);

	}

	RelativeLayout.LayoutParams adParam;
	private String[] mListName;
	private TextView tvNameOther;
	private CircleImageView ivOther;
	private FrameLayout flLoading;
	private TextView tvNameMe;
	private FirebaseAnalytics mFirebaseAnalytics;
	private BroadcastReceiver screenoff;

	private int[] mAvatars = { R.drawable.bishop_dark, R.drawable.cannon_dark,
			R.drawable.elephan_dark, R.drawable.king_dark,
			R.drawable.knight_dark, R.drawable.pawn_dark, R.drawable.rook_dark };

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		FileUlti.getFacebookKeyHash(ChinaChessOnlineActivity.this);
		mActivity = this;

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		((AnalyticsSampleApp) getApplication()).getTracker(
				mFirebaseAnalytics, "online",
				"online Play Game");

		// The play counter rises on each creation, and an interstitial is requested only when it
		// is a multiple of 3, that is, on plays 3, 6, 9 and so on.
		MainActivity.playTimes++;
		fbShare = new FBShare("YOUR_FACEBOOK_APP_ID", ChinaChessOnlineActivity.this,
				"Cờ tướng online");

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.big_ad_unit_id));
		// The interstitial is shown as soon as it finishes loading.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				displayInterstitial();
			}
		});

		if (MainActivity.playTimes % 3 == 0) {
			interstitial.loadAd(new AdRequest.Builder().build());
		}

		// This local variable shadows the field. It looks up the banner again, sends a new request
		// and makes the banner visible once an ad loads.
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * The interstitial is shown only if an ad has actually loaded.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onStop() {
		// The onStop/onStart pair mirrors the screen-off receiver: pause and remember here, then
		// resume in onStart only if music was playing.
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
		// adView is assigned in onSetContentView; the null check covers the case where that has
		// not run. The banner is paused here and resumed in onResume, following the activity.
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
		// Results are forwarded to FBShare so it can finish a share flow started from the share
		// dialog.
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
		// stopMusic pauses only while music is playing, and startMusic resumes only while it is
		// not, so repeated calls change nothing.
		if (DataPiece.mMusic.isPlaying())
			DataPiece.mMusic.pause();
	}

	@Override
	public void startMusic() {
		if (!DataPiece.mMusic.isPlaying()) {
			DataPiece.resumeMusic();

		}

	}

	@Override
	public void showShareDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The dialog is built on the UI thread and cannot be cancelled, so the user must
				// answer Yes, which shares the win, or No.
				AlertDialog.Builder alertboxShare = new AlertDialog.Builder(
						ChinaChessOnlineActivity.this);

				// set the message to display
				alertboxShare.setTitle("Share on FaceBook");
				alertboxShare
						.setMessage("You've won a match, do you want to share it on FaceBook?");
				alertboxShare.setCancelable(false);

				alertboxShare
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										fbShare.shareScoreFacebook("I've won a match in Chinese Chess, do you dare to challenge me? So fun!");

									}
								})
						.setNegativeButton(R.string.no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				// show alert
				alertboxShare.show();
			}
		});

	}

	@Override
	public void showUndoConfirm() {
		// Posts message 0 to mUndoHandler, so the confirmation dialog opens on the UI thread
		// whatever thread calls this.
		mUndoHandler.sendEmptyMessage(0);
	}

}
