/*
 * Builds two overlay menus on one shared panel item, bangKQ: a settings panel with continue,
 * main-menu, music and sound buttons, and a result panel with the outcome image, main-menu and,
 * offline, replay. Either is shown as a child scene of AbsControler.scene, and onAreaTouched maps
 * each press into panel coordinates and hit-tests the button fields in a fixed order. Because both
 * panels reuse bangKQ, building one detaches the other's buttons, and building the result panel
 * drops the cached settings menu. The toggles update this object's flags, MainActivity.obj and the
 * audio itself.
 */
package com.cp.chinesechess.Board;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cp.chinesechess.Controler.AbsControler;
import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.Resource.DataBoard;
import com.cp.chinesechess.Resource.DataPiece;
import com.cp.chinesechess.Resource.DataSound;
import com.cp.chinesechess.activity.ChinaChessActivity;
import com.cp.chinesechess.activity.MainActivity;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuDialog implements Scene.IOnAreaTouchListener{

	
	/*
	 * ===============DIALOG SETTING==========
	 * 
	 */
	public MenuScene myMenuSceneSetting;
	private Camera myCamera;
	
	SpriteMenuItem bangKQ;
	
	
	
	AnimatedSprite music;
	AnimatedSprite sound;
	Sprite choiTiep;
	Sprite rePlay;
	Sprite menu;

	private boolean turnOnSound; 
	private boolean turnOnMusic; 

	private AbsControler controler;

	private ChinaChessActivity context;
	
	/*=========================================================
	 * ===========KHOI TAO MENU SETTING=================
	 * 
	 */
	
	public MenuDialog(Camera camera, AbsControler _controler) {

		myCamera = camera;
		controler = _controler;
		context = controler.context;
		// Created once and shared by both menus; every build first clears its children.
		bangKQ = new SpriteMenuItem(0, DataBoard.mBangKetQua);		
	}

	public void setTurnOnSound(boolean turn){
		turnOnSound = turn;
	}
	/**
	 * Like setTurnOnSound, this sets the state that each tap on the icon flips.
	 */
	public void setTurnOnMusic(boolean turn){
		turnOnMusic = turn;
	}
	//=========================================================================
	/**
	 * tao menu cho setting 
	 */
	private MenuScene createMenuSetting() {
		/* Create the menu items */
		myMenuSceneSetting = new MenuScene(myCamera);

		// Fixed position in camera units, the same as the result menu.
		myMenuSceneSetting.setPosition(76, 240);
		
		
		myMenuSceneSetting.addMenuItem(bangKQ);
		// Drops buttons from a previous build so they do not stack under the new ones.
		bangKQ.detachChildren();
		
		// Button positions are offsets inside bangKQ.
		choiTiep = new Sprite(42, 58, DataBoard.mBtnChoiTiep);
		bangKQ.attachChild(choiTiep);
		
		menu = new Sprite(42, 134, DataBoard.mBtnMenu);
		bangKQ.attachChild(menu);
		
	
		
		// Each icon's frame follows the current flag: tile 0 when on, tile 1 when off.
		music = createSound(turnOnMusic,DataBoard.mMusicTextureRegion,100,190);
		sound = createSound(turnOnSound,DataBoard.mSoundTextureRegion,170,190);
		bangKQ.attachChild(music);
		bangKQ.attachChild(sound);
		
		
		/*
		 *  item button
		 */
		
		myMenuSceneSetting.setBackgroundEnabled(false);

			myMenuSceneSetting.registerTouchArea(choiTiep);
			myMenuSceneSetting.registerTouchArea(menu);
			myMenuSceneSetting.registerTouchArea(music);
			myMenuSceneSetting.registerTouchArea(sound);
			
			myMenuSceneSetting.setOnAreaTouchListener(this);
			
			

		return myMenuSceneSetting;
	}
	
	public void showMenuSetting(){
		// Built once and reused until the result menu takes the shared panel, so later
		// setTurnOnSound or setTurnOnMusic calls do not change the icons already created.
		if(myMenuSceneSetting == null)
			createMenuSetting();
		// In setChildScene(scene, modalDraw, modalUpdate, modalTouch), modalUpdate true stops the
		// game scene updating while settings are open. showMenu passes false, so the game keeps
		// updating behind the result panel.
		AbsControler.scene.setChildScene(myMenuSceneSetting, false, true, true);
	}
	/*=========================================================
	 * ============HET DIALOG SETTING=====================
	 * 
	 */
	
	/*=========================================================
	 * ===========KHOI TAO MENU =======
	 */
	private MenuScene createMenuResult(int mode) {
		/* Create the menu items */
		MenuScene myMenuScene = new MenuScene(myCamera);

		myMenuScene.setPosition(76, 240);
		myMenuScene.addMenuItem(bangKQ);
		// bangKQ now belongs to this menu, so the cached settings menu is dropped and
		// showMenuSetting rebuilds it.
		myMenuSceneSetting = null;
		
		bangKQ.detachChildren();
		
		Sprite kequa = new Sprite(0,0,  DataBoard.chooseMode(mode));
		// Centres the result image horizontally, just above the panel. A 328-wide panel and a
		// 200-wide image give x = 64, and y = -height makes the image's bottom meet the panel's
		// top.
		float x = (bangKQ.getWidth() - kequa.getWidth()) /2;
		kequa.setPosition(x, -kequa.getHeight());
		bangKQ.attachChild(kequa);
		
		menu = new Sprite(46, 50, DataBoard.mBtnMenu);
		bangKQ.attachChild(menu);
		
		// Replay exists only offline.
		if(!MainActivity.obj.isPlayOnline)
		{
			rePlay = new Sprite(46, 125, DataBoard.mBtnReplay);
			bangKQ.attachChild(rePlay);
			myMenuScene.registerTouchArea(rePlay);
			
		}
		myMenuScene.setBackgroundEnabled(false);
		myMenuScene.registerTouchArea(menu);
		
		myMenuScene.setOnAreaTouchListener(this);

		return myMenuScene;
	}
	
	public void showMenu(int mode){
		// A fresh result menu is built on every call.
		AbsControler.scene.setChildScene(createMenuResult(mode), false, false, true);
	}
	
	//=========================================================================================
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only the press is handled; other touch actions return false and are not consumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			System.out.println(pTouchAreaLocalX + "  " + pTouchAreaLocalY);
			// The buttons' positions are in the panel's coordinates, not the touched sprite's.
			float[] panel = bangKQ.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			// Checks run in this order and the first hit wins. The null checks cover buttons whose
			// panel has not been built yet.
			if (menu != null && isTouch(menu, panel[0], panel[1])) {
				// The dialog is posted to the Android UI thread, because this callback runs on the
				// engine's thread.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Return to main menu")
						.setMessage("Are you sure you want to go to main menu?")
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
											// Stops music, then starts MainActivity with
											// FLAG_ACTIVITY_CLEAR_TOP, which finishes the
											// activities above an existing MainActivity in the
											// task.
											DataPiece.mMusic.stop();
											Intent intent = new Intent(context,MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												context.startActivity(intent);
											
										}
										})
										.setNegativeButton("No", null).show();
								}});

			}else if(rePlay != null && isTouch(rePlay, panel[0], panel[1]))
			{
				// Closes the overlay, removes the old pieces before creating new ones, and
				// restarts music.
				AbsControler.scene.clearChildScene();
				controler.removePiece();
				controler.reCreatePiece();
				context.startMusic();
			}
			else if (choiTiep != null && isTouch(choiTiep, panel[0], panel[1])) {
				// Continue hides the ad, restarts music and closes the overlay.
				context.showAd(false);
				context.startMusic();
				AbsControler.scene.clearChildScene();
			}else if (sound != null
					&& isTouch(sound, panel[0], panel[1])) {
				// Flips the flag, then shows tile 1 for off or tile 0 for on, as createSound does.
				// It mutes or restores every effect and stores the choice in
				// MainActivity.obj.sound.
				turnOnSound = !turnOnSound;
				if(!turnOnSound)
				{
					sound.animate(new long[]{1},
			                new int[]{1}, 1);
					soundOff();
					MainActivity.obj.sound = false;
				}
				else
				{
					sound.animate(new long[]{1},
			                new int[]{0}, 1);
					soundOn();
					MainActivity.obj.sound = true;
				}
			}else  if(music != null && isTouch(music, panel[0], panel[1]))
			{
				turnOnMusic = !turnOnMusic;
				if(!turnOnMusic)
				{
					music.animate(new long[]{1},new int[]{1}, 1);
					// Pause rather than stop, so the track can continue from where it was.
					DataPiece.mMusic.pause();
					MainActivity.obj.music = false;
				}
				else
				{
					music.animate(new long[]{1},new int[]{0}, 1);
					if(DataPiece.mMusic.isPlaying())
						DataPiece.mMusic.resume();
					else
						DataPiece.mMusic.play();
					MainActivity.obj.music = true;
				}
			}
			else
				return false;
			
			// Any matched button consumes the tap.
			return true;
		}
		return false;
	}

	/**
	 * Strict bounds leave the edges out. x and y are in the panel's coordinates, the same space as
	 * the buttons' positions.
	 */
	private boolean isTouch(BaseSprite p, float x, float y){
		return (x > p.getX())
				&& (x < (p.getX() + p.getWidth()))
				&& (y > p.getY())
				&& (y < (p.getY() + p.getHeight()));
	}
	
	private AnimatedSprite createSound(boolean turnOn , TiledTextureRegion textureRegion, float x, float y){
		// A one-frame animation with one loop just selects the tile: 0 for on, 1 for off.
		AnimatedSprite sound  = new AnimatedSprite(x, y, textureRegion);
		if(turnOn)
			sound.animate(new long[]{1},
	                new int[]{0}, 1);
		else
			sound.animate(new long[] { 1 },
					new int[] { 1 }, 1);
		return sound;
	}
	
	public static void soundOff()
	{
		// Static, so it can run without a menu. Both piece arrays must be non-null with non-null
		// entries, or the loops throw. Each piece is muted, then the five shared effects go to
		// volume 0.
		Piece[] pieces1 = AbsControler.pieces1;
		for (Piece piece : pieces1) {
			piece.soundOff();
		}
		Piece[] pieces2 = AbsControler.pieces2;
		for (Piece piece : pieces2) {
			piece.soundOff();
		}
		DataSound.mFirst.setVolume(0);

		DataSound.mChieu.setVolume(0);

		DataSound.mWin.setVolume(0);

		DataSound.mDraw.setVolume(0);
		DataSound.mLose.setVolume(0);
	}
	public static void soundOn()
	{
		// Mirror of soundOff: unmutes each piece and sets the same five effects to volume 100.
		Piece[] pieces1 = AbsControler.pieces1;
		for (Piece piece : pieces1) {
			piece.soundOn();
		}
		Piece[] pieces2 = AbsControler.pieces2;
		for (Piece piece : pieces2) {
			piece.soundOn();
		}
		DataSound.mFirst.setVolume(100);

		DataSound.mChieu.setVolume(100);

		DataSound.mWin.setVolume(100);

		DataSound.mDraw.setVolume(100);
		DataSound.mLose.setVolume(100);
	}
}
