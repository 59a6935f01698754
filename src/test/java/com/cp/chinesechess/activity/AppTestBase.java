/*
 * Runs the app under Robolectric the way a user would, as a base for the screen tests. Before each
 * test it gives the package a signature and resets the static MainActivity state that outlives a
 * test: obj at level 1 and playTimes 0. It also starts each test with no network. open() clicks a
 * menu button, builds the activity from the Intent that click records, and keeps its controller in
 * game for later helpers. Touch helpers turn board points into camera points, then into view
 * pixels, and dispatch them to the RenderSurfaceView. Piece queries read the static
 * AbsControler.pieces1 (red) and pieces2 arrays.
 */
package com.cp.chinesechess.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Controler.AbsControler;
import com.cp.chinesechess.ObjInit;
import com.cp.chinesechess.Piece.Piece;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts screens the way a user does and touches the game board. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The string redPoints() gives before red has moved: the column and row digits of each pieces1
	 * entry, each followed by a space, so "00" is column 0, row 0.
	 */
	protected static final String RED_START = "00 10 20 30 40 50 60 70 80 12 72 03 23 43 63 83 ";
	/**
	 * Controller of the screen opened last by open(). It is null until open() runs, and screen()
	 * and the lifecycle tests use it.
	 */
	protected ActivityController<? extends Activity> game;

	@Before
	public void installApp() {
		Context app = RuntimeEnvironment.getApplication();
		// An installed app always has a signing signature.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("3082010a") };
		// These are statics, so a value left by one test would leak into the next; each test
		// starts from a fresh ObjInit at level 1 with no games played.
		MainActivity.obj = new ObjInit();
		MainActivity.obj.level = 1;
		MainActivity.playTimes = 0;
		// Tests start offline, and those that need a network call setOnline(true).
		setOnline(false);
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes the app see a connection, and a null active network
		// makes it see none.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	protected static void idle(long millis) {
		// Runs the main-looper tasks that fall due within millis of simulated time. Without it,
		// posted or delayed work never runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected MainActivity menu() {
		// setup() takes the activity through create, start and resume and makes its window
		// visible, so the views exist.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a main menu button and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(int buttonId) throws Exception {
		MainActivity menu = menu();
		menu.findViewById(buttonId).performClick();
		// The click only records the Intent. The activity is built from it here, so the screen
		// receives its extras.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertNotNull(intent);
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		game = Robolectric.buildActivity(screen, intent).setup();
		// Lets the new screen's posted start-up work run before the test touches it.
		idle(100);
		return (T) game.get();
	}

	protected ChinaChessActivity screen() {
		return (ChinaChessActivity) game.get();
	}

	/**
	 * Searches the view tree depth-first for the first RenderSurfaceView and returns null if there
	 * is none.
	 */
	private static RenderSurfaceView surface(View view) {
		if (view instanceof RenderSurfaceView)
			return (RenderSurfaceView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = surface(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** A finger on the game view at a point of the camera. */
	protected void touchScene(float x, float y) {
		RenderSurfaceView view = surface(screen().getWindow().getDecorView());
		Camera camera = screen().getEngine().getCamera();
		// Scales camera units to view pixels. For example, x 240 on a 480-wide camera in a
		// 960-pixel view gives 480.
		float vx = x * view.getWidth() / camera.getWidth(), vy = y * view.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make one tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, vx, vy, 0));
		idle(50);
	}

	protected void touch(int col, int row) {
		Board board = screen().board;
		// The board's origin plus col times Board.dX and row times Board.dY gives the camera point
		// of that board point.
		touchScene(board.getX() + col * Board.dX, board.getY() + row * Board.dY);
	}

	protected void move(int fromCol, int fromRow, int toCol, int toRow) {
		touch(fromCol, fromRow);
		touch(toCol, toRow);
		// The first touch selects a piece and the second picks the target. The long idle lets the
		// move's posted work settle before positions are read.
		idle(1000);
	}

	/**
	 * Only a piece still attached to the scene counts, so a captured piece left at its last point
	 * is skipped. An empty point gives null.
	 */
	protected static Piece at(int col, int row) {
		for (Piece[] side : new Piece[][] { AbsControler.pieces1, AbsControler.pieces2 })
			for (Piece piece : side)
				if (piece.col == col && piece.row == row && piece.getParent() != null)
					return piece;
		return null;
	}

	/** Waits for the computer (red) to move: some red piece leaves the point it stood on. */
	protected void awaitComputer(String before) throws InterruptedException {
		// Polls up to 200 rounds until red's points change. The sleep gives the search thread real
		// time, and the idle runs the move it posts on the main looper.
		for (int i = 0; i < 200 && redPoints().equals(before); i++) {
			Thread.sleep(20);
			idle(50);
		}
		idle(1000);
	}

	protected static String redPoints() {
		StringBuilder points = new StringBuilder();
		for (Piece piece : AbsControler.pieces1)
			points.append(piece.getParent() == null ? "-" : piece.col + "" + piece.row).append(' ');
		return points.toString();
	}
}
