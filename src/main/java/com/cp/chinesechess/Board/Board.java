/*
 * Draws the game board as a sprite centred on the camera and derives the grid spacing shared
 * through the static dX and dY. The constructor sizes the grid, and createBoard must run before
 * the thinking, chieu and undo helpers. createBoard attaches the board to the shared
 * AbsControler.scene, creates the thinking indicator and the undo and setting buttons, and stores
 * the centred chieu position. Notices are attached to that scene and mostly removed by one-shot
 * engine timers, while the trace marker is a child of the board and so uses board-local
 * coordinates.
 */
package com.cp.chinesechess.Board;

import com.cp.chinesechess.Controler.AbsControler;
import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.Resource.DataBoard;
import com.cp.chinesechess.Resource.DataSound;
import com.cp.chinesechess.activity.MainActivity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Board extends Sprite {
	public static final int NUM_PIECE = 16;
	public static final int ROW = 9;
	public static final int COL = 8;
	public static float dX;
	public static float dY;
	public int style;
	public Sprite setting;

	public Sprite undo;
	public Sprite chieu;
	float camWidth;
	float camHeigh;
	AnimatedSprite volume;

	private float xchieu;
	private float ychieu;
	private Piece tracePiece;
	private boolean isVisibleUndo;
	public boolean isUndo(){
		return isVisibleUndo;
	}
	
	private int avatar1;
	private int avatar2;

	public Board(TextureRegion _mBoardTextureRegion, int avatar1, int avatar2) {
		/*
		 * xac dinh kich thuoc 1 o co
		 */
		super(0, 0, _mBoardTextureRegion);

		// This is grid spacing: with COL = 8 a 480-wide texture gives dX = 60, so column 8 sits at
		// x = 480. Being static, it is set by the last Board constructed and read by all code.
		dX = getWidth() / COL;
		dY = getHeight() / ROW;
		this.avatar1 = avatar1;
		this.avatar2 = avatar2;
	}

	public void createBoard(float CAMERA_WIDTH, float CAMERA_HEIGHT) {
		camWidth = CAMERA_WIDTH;
		camHeigh = CAMERA_HEIGHT;

		// Centres the board; for example a 480x540 board on a 480x800 camera lands at (0, 130).
		float boardX = (CAMERA_WIDTH - getWidth()) / 2;
		float boardY = (CAMERA_HEIGHT - getHeight()) / 2;
		setPosition(boardX, boardY);
		AbsControler.scene.attachChild(this);
		
		// Only this sprite's size is used here, to precompute the centred spot that later chieu
		// notices reuse; it is not attached.
		chieu = new Sprite(0, 0, DataBoard.mChieuTextureRegion);
		xchieu = (CAMERA_WIDTH - chieu.getWidth()) / 2;
		ychieu = (CAMERA_HEIGHT - chieu.getHeight()) / 2;

		thinking = new AnimatedSprite(0, 0,
				DataBoard.mThinkTextureRegion);
		AbsControler.scene.attachChild(thinking);
		thinking.setVisible(false);
		thinking.setScale(2.0f);
		
		// undo is null on a first call, so this runs only when undo was set earlier, for example
		// by a previous createBoard; it leaves the undo-press sprite at the old spot and hides the
		// old button.
		if (undo != null) {			
			Sprite undopress = new Sprite(undo.getX(), undo.getY(),
					DataBoard.mUndoPressTextureRegion);
			AbsControler.scene.attachChild(undopress);	
			visibleUndo(false);
		}
		// Online, both buttons are still created, so the fields are non-null, but they are parked
		// off screen at (-1000, -1000). In neither case is undo attached here; it appears only
		// through visibleUndo(true).
		if(MainActivity.obj.isPlayOnline)
		{
			undo = new Sprite(0, 0,
					DataBoard.mUndoTextureRegion);
			undo.setPosition(-1000, -1000);
			setting = new Sprite(0, 0,
					DataBoard.mSettingTextureRegion);
			setting.setPosition(-1000, -1000);
		}
		else
		{
			undo = new Sprite(0, 0,
					DataBoard.mUndoTextureRegion);
			undo.setPosition(camWidth - undo.getWidth(),
					10);
			setting = new Sprite(0, 0,
					DataBoard.mSettingTextureRegion);
			setting.setPosition(10,	10);
		}
		
		// Only setting is registered for touches here.
		AbsControler.scene.registerTouchArea(setting);
		AbsControler.scene.attachChild(setting);
	}

	//------------------------------------------------
	public static Sprite initBoder(int style,
			float CAMERA_WIDTH, float CAMERA_HEIGHT) {
		// Centres the border chosen by style on the camera; the caller attaches the returned
		// sprite.
		Sprite vien = new Sprite(0, 0,
				DataBoard.chooseBorder(style));

		float xVien = (CAMERA_WIDTH - vien.getWidth()) / 2;
		float yVien = (CAMERA_HEIGHT - vien.getHeight()) / 2;
		vien.setPosition(xVien, yVien);
		return vien;
	}
	//------------------------------------------------
	
	public boolean isTouchSprite(Sprite sp, float x, float y) {
		// Strict comparisons leave points on the edges out. x and y must be in the same space as
		// the sprite's position, which is its parent's coordinates.
		return (x > sp.getX())
				&& (x < (sp.getX() + sp.getWidth()))
				&& (y > sp.getY())
				&& (y < (sp.getY() + sp.getHeight()));
	}
	
	public void createTracePiece(){
		// Attached to the board, not the scene, so setVisibleTrace can place it with plain col *
		// dX and row * dY offsets.
		tracePiece = new Piece(0, 0, 0, true,
				0, DataBoard.mTracepieceTexture);
		tracePiece.setVisible(false);
		attachChild(tracePiece);
	}

	/**
	 * Showing attaches and registers undo at once on the calling thread. Hiding is posted to the
	 * engine update thread, so isUndo keeps returning true until that runnable has run.
	 */
	public void visibleUndo(boolean isVisible){
		if (isVisible) {
			AbsControler.scene.attachChild(undo);
			isVisibleUndo = true;
			AbsControler.scene.registerTouchArea(undo);
		} else {
			
			AbsControler.engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					AbsControler.scene.detachChild(undo);
					isVisibleUndo = false;
					AbsControler.scene.unregisterTouchArea(undo);
				}
			});
			
		}
	}
	

	public void setVisibleTrace(int col, int row) {
		// Centres the trace on that grid point; createTracePiece must run first.
		float x =  col * dX
				- tracePiece.getWidth() / 2;
		float y =  row * dY
				- tracePiece.getHeight() / 2;
		tracePiece.setPosition(x, y);
		tracePiece.setVisible(true);
	}
	
	private AnimatedSprite thinking;
	

	public void thinkingStart(boolean isRed) {

		// Red's indicator sits near the top and the other near the bottom. Its x is (camWidth -
		// 1.5w) / 2; for example, a 480 camera and w = 64 give 192.
		if (isRed) {
			thinking.setPosition(
					(camWidth - thinking.getWidth() - thinking.getWidth() / 2) / 2,
					thinking.getHeight() / 2);
		} else {
			thinking.setPosition(
					(camWidth - thinking.getWidth() - thinking.getWidth() / 2) / 2,
					camHeigh - thinking.getHeight() - thinking.getHeight()
							/ 2 - 2);
		}
		thinking.setVisible(true);
		// 200 ms per frame, looping until thinkingStop.
		thinking.animate(200);
	}

	public void thinkingStop() {
		thinking.stopAnimation();
		thinking.setVisible(false);
	}

	public void showInfo(int red, int dark){
		
	}

	public void notifyChieu(final boolean isRedLose) {
		// Each call builds a fresh sprite at the spot computed in createBoard and replaces chieu;
		// isRedLose turns it 180 degrees.
		chieu = new Sprite(0, 0,
				DataBoard.mChieuTextureRegion);
		chieu.setPosition(xchieu, ychieu);
		if (isRedLose) {
			chieu.setRotation(180.0f);
		}

		AbsControler.scene.attachChild(chieu);
		// One-shot 1 s timer; it detaches the sprite attached by this call.
		final Sprite shown = chieu;
		TimerHandler visible = new TimerHandler(1.0f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						AbsControler.scene.detachChild(shown);
					}
				});
		AbsControler.scene.registerUpdateHandler(visible);
	}

	public void notifyEnd(int mode, float CAMERA_WIDTH, float CAMERA_HEIGHT) {
		// The mode selects the notice texture through DataBoard.chooseMode. The notice is centred,
		// the mChieu sound plays, and a one-shot 5 s timer detaches it.
		final Sprite notifyE = new Sprite(0, 0,
				DataBoard.chooseMode(mode));

		float x = (CAMERA_WIDTH - notifyE.getWidth()) / 2;
		float y = (CAMERA_HEIGHT - notifyE.getHeight()) / 2;
		notifyE.setPosition(x, y);

		AbsControler.scene.attachChild(notifyE);
		DataSound.mChieu.play();

		TimerHandler visible = new TimerHandler(5.0f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						AbsControler.scene.detachChild(notifyE);
					}
				});
		AbsControler.scene.registerUpdateHandler(visible);

	}

	public void notifyChieuHet() {
		// Unlike the other notices, nothing here detaches this sprite, so it stays on the scene.
		Sprite chieuHet = new Sprite(xchieu, ychieu,
				DataBoard.mChieuHetTextureRegion);
		AbsControler.scene.attachChild(chieuHet);
	}
}
