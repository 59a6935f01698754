/*
 * Base activity for the game screens, built on AndEngine's BaseGameActivity. It holds the state
 * its subclasses share: board, Controler, Computer, scene, font and ad views. Its engine and scene
 * hooks return null and its music, ad, share and undo hooks do nothing; the online subclass
 * overrides them. onCreate initialises the Mobile Ads SDK so that later ad requests can be made.
 */
package com.cp.chinesechess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Computer.Computer;
import com.cp.chinesechess.Controler.Controler;
import com.cp.chinesechess.FBShare;
import com.cp.chinesechess.ObjInit;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ChinaChessActivity extends BaseGameActivity {
	protected static InterstitialAd interstitial;
	public static final String Screenoff = Intent.ACTION_SCREEN_OFF;
	/**
	 * Default portrait camera size of 480 x 800. The fields are static, so when a subclass widens
	 * one axis to fit the display, the widened value stays for every later instance.
	 */
	protected static float CAMERA_WIDTH = 480;
	protected static float CAMERA_HEIGHT = 800;
	protected Board board;
	protected Controler controler;
	protected Computer computer;
	protected Scene mainScene;
	protected Activity mActivity;

	/**
	 * Settings object shared by all instances. The online subclass copies it from MainActivity.obj
	 * when it builds its scene.
	 */
	public static ObjInit objBase;

	public int style = 1;

	protected Font mFont;
	protected BitmapTextureAtlas mFontTexture;

	protected TimerHandler splash;

	protected AdView adView;

	protected FBShare fbShare;

	/**
	 * Records whether music was playing when it was paused, so it can be resumed later only if it
	 * had been playing.
	 */
	protected boolean turnMusic = false;

	/**
	 * Returns no engine; a subclass supplies the real one.
	 */
	@Override
	public Engine onLoadEngine() {
		return null;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The SDK is initialised after super.onCreate and before any subclass code requests a
		// banner or interstitial.
		MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

	}

	@Override
	public void onLoadResources() {

	}

	@Override
	public Scene onLoadScene() {
		return null;
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Does nothing here; the online subclass overrides stopMusic, startMusic, showAd,
	 * showShareDialog and showUndoConfirm.
	 */
	public void stopMusic() {

	}

	public void startMusic() {

	}

	public void showAd(boolean visibility) {
	};

	public void showShareDialog() {
	};

	public void showUndoConfirm() {
	};

}
