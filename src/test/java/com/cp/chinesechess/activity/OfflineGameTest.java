/*
 * Plays offline games through touches on the game screen. It covers the computer's opening and
 * replies, two players taking turns, and undo with a capture. It also covers the in-game settings
 * and exit menus, the end of a won game with its share offer, the camera ratio, interstitial
 * frequency, and music across lifecycle and screen events. A final test checks a search that
 * finishes after a new game has begun. Results are read from piece positions through at() and
 * redPoints(), and dialogs by their titles. Fixed scene points such as (55, 35) are camera
 * coordinates of menu buttons.
 */
package com.cp.chinesechess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;

import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Computer.Computer;
import com.cp.chinesechess.Controler.AbsControler;
import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.R;
import com.cp.chinesechess.Resource.DataPiece;
import com.cp.chinesechess.Resource.DataSound;
import com.cp.chinesechess.Rule.IRule;
import com.cp.chinesechess.Rule.RuleChinaChess;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineGameTest extends AppTestBase {
	private static AlertDialog dialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless the latest dialog is showing and has this title.
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(100);
	}

	private void undo() {
		Board board = screen().board;
		// Taps 45 and 25 units in from the undo sprite's corner, then confirms.
		touchScene(board.undo.getX() + 45, board.undo.getY() + 25);
		answer(dialog("Undo"), AlertDialog.BUTTON_POSITIVE);
	}

	private void key(int keyCode) {
		screen().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle(50);
	}

	// Red's advisor leaves its place and a dark cannon mates along the top row.
	private void mateRed() {
		// Needs two-player mode, where red moves first and moves alternate red, then dark.
		move(8, 3, 8, 4);
		move(1, 7, 2, 7);
		move(1, 2, 2, 2);
		move(2, 7, 2, 3);
		move(5, 0, 4, 1);
		move(2, 3, 2, 0);
	}

	@Test
	public void computerOpensAndAnswersALegalMoveButNotAnIllegalOne() throws Exception {
		open(R.id.imgSingle);
		// At level 1 from installApp, the single-player search depth is 2.
		assertEquals(2, Computer.MAX_PLY);
		awaitComputer(RED_START);
		String opened = redPoints();
		assertNotEquals(RED_START, opened);

		Piece pawn = at(0, 6);
		// A pawn cannot advance two points, so it stays where it is and red does not answer.
		move(0, 6, 0, 4);
		assertSame(pawn, at(0, 6));
		assertEquals(opened, redPoints());
		move(0, 6, 0, 5);
		assertSame(pawn, at(0, 5));
		// The moved sprite ends exactly on the y of its new point.
		assertEquals(pawn.pointY(), pawn.getY(), 0.01f);
		awaitComputer(opened);
		assertNotEquals(opened, redPoints());
	}

	@Test
	public void twoPlayersTakeTurnsRedFirstWithNoComputer() throws Exception {
		MainActivity.obj.level = 2;
		open(R.id.imgMutilPlayer);
		// At level 2, two-player mode sets a depth of 4.
		assertEquals(4, Computer.MAX_PLY);
		Piece dark = at(0, 6);
		// Dark may not move first, so the pawn stays where it is.
		move(0, 6, 0, 5);
		assertSame(dark, at(0, 6));
		int sounds = DataSound.mFirst.getPlayCount();
		move(0, 3, 0, 4);
		// A move plays the mFirst sound once.
		assertEquals(sounds + 1, DataSound.mFirst.getPlayCount());
		String red = redPoints();
		move(0, 6, 0, 5);
		assertSame(dark, at(0, 5));
		idle(1000);
		// No computer takes part, so red does not answer.
		assertEquals(red, redPoints());
	}

	@Test
	public void undoTakesBackAMoveAndPutsTheCapturedPieceBack() throws Exception {
		open(R.id.imgMutilPlayer);
		Board board = screen().board;
		assertFalse(board.isUndo());
		Piece knight = at(1, 9);
		// Red's cannon captures the piece at (1, 9), which leaves the scene.
		move(1, 2, 1, 9);
		assertNull(knight.getParent());
		// isUndo is false before any move and true after one.
		assertTrue(board.isUndo());
		undo();
		assertSame(knight, at(1, 9));
		assertEquals(RED_START, redPoints());
		assertFalse(board.isUndo());
	}

	@Test
	public void undoAgainstTheComputerTakesBackItsReplyToo() throws Exception {
		open(R.id.imgSingle);
		awaitComputer(RED_START);
		String opened = redPoints();
		assertFalse(screen().board.isUndo());
		Piece pawn = at(0, 6);
		move(0, 6, 0, 5);
		awaitComputer(opened);
		// Against the computer, undo takes back both the player's move and the reply, which
		// returns to the position after the opening.
		undo();
		assertEquals(opened, redPoints());
		assertSame(pawn, at(0, 6));
		assertFalse(screen().board.isUndo());
	}

	@Test
	public void settingsMenuTogglesMusicAndSoundAndContinues() throws Exception {
		open(R.id.imgMutilPlayer);
		Scene scene = screen().mainScene;
		// Opens the settings menu as a child scene and pauses the music.
		touchScene(55, 35);
		assertTrue(scene.hasChildScene());
		assertFalse(DataPiece.mMusic.isPlaying());
		// A board touch while the menu is open must not move a piece. The check comes after the
		// menu closes.
		touch(0, 3);
		// The same point toggles music off and then on again.
		touchScene(206, 460);
		assertFalse(MainActivity.obj.music);
		touchScene(206, 460);
		assertTrue(MainActivity.obj.music);
		assertTrue(DataPiece.mMusic.isPlaying());
		touchScene(276, 460);
		assertFalse(MainActivity.obj.sound);
		// With sound off, the sound volume is 0 and a move plays no sound.
		assertEquals(0, DataSound.mChieu.getVolume(), 0);
		// Continue closes the menu.
		touchScene(233, 323);
		assertFalse(scene.hasChildScene());
		int sounds = DataSound.mFirst.getPlayCount();
		move(0, 3, 0, 4);
		assertEquals(RED_START.replace("03", "04"), redPoints());
		assertEquals(sounds, DataSound.mFirst.getPlayCount());

		key(KeyEvent.KEYCODE_MENU);
		touchScene(233, 399);
		// Returning to the menu asks first, and the Intent carries exactly
		// FLAG_ACTIVITY_CLEAR_TOP.
		answer(dialog("Return to main menu"), AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(screen()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void backClosesAnOpenMenuElseAsksToExit() throws Exception {
		open(R.id.imgMutilPlayer);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(screen().mainScene.hasChildScene());
		// Back first closes an open menu and resumes the music; only a later back asks to exit.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(screen().mainScene.hasChildScene());
		assertTrue(DataPiece.mMusic.isPlaying());
		key(KeyEvent.KEYCODE_BACK);
		answer(dialog("Exit game"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(screen().isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		answer(dialog("Exit game"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen().isFinishing());
	}

	@Test
	public void aWinEndsTheGameAndTheNextTouchOpensTheResultMenuWithReplay() throws Exception {
		open(R.id.imgMutilPlayer);
		// Opening and closing the menu first shows that play goes on afterwards.
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_BACK);
		mateRed();
		Scene scene = screen().mainScene;
		assertFalse(scene.hasChildScene());
		String ended = redPoints();
		// After the win, the next touch opens the result menu instead of moving a piece, and the
		// music stops.
		move(0, 3, 0, 4);
		assertTrue(scene.hasChildScene());
		assertEquals(ended, redPoints());
		assertFalse(DataPiece.mMusic.isPlaying());
		// The result comes with a share offer, and declining it leaves the result menu open.
		answer(dialog("Share on FaceBook"), AlertDialog.BUTTON_NEGATIVE);
		// Replay restores RED_START and resumes the music.
		touchScene(237, 390);
		assertFalse(scene.hasChildScene());
		assertEquals(RED_START, redPoints());
		assertTrue(DataPiece.mMusic.isPlaying());
		move(0, 3, 0, 4);
		assertEquals(RED_START.replace("03", "04"), redPoints());
		// The settings button still works in the new game.
		touchScene(55, 35);
		touchScene(206, 460);
		assertFalse(MainActivity.obj.music);
	}

	@Test
	public void aWinIsSharedWhenOnlineElseAConnectionErrorShows() throws Exception {
		open(R.id.imgMutilPlayer);
		mateRed();
		// Any board touch after the win brings up the share offer.
		touch(4, 4);
		answer(dialog("Share on FaceBook"), AlertDialog.BUTTON_POSITIVE);
		// Sharing offline ends in a connection error.
		answer(dialog("Connection Error"), AlertDialog.BUTTON_POSITIVE);

		setOnline(true);
		// Back closes the result menu, so the next touch offers sharing again.
		key(KeyEvent.KEYCODE_BACK);
		touch(4, 4);
		answer(dialog("Share on FaceBook"), AlertDialog.BUTTON_POSITIVE);
		// Polls up to 100 rounds, giving real time and running posted work, until a toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertEquals("Share Successed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w320dp-h640dp")
	public void aTallScreenGetsACameraOfTheSameRatio() throws Exception {
		open(R.id.imgMutilPlayer);
		Display display = screen().getWindowManager().getDefaultDisplay();
		Camera camera = screen().getEngine().getCamera();
		// The camera's height over width matches the display's to within 0.01, for example 640 /
		// 320 = 2.
		assertEquals((float) display.getHeight() / display.getWidth(), camera.getHeight() / camera.getWidth(), 0.01f);
	}

	@Test
	public void everyThirdGameShowsAnInterstitial() throws Exception {
		// interstitial is static and playTimes starts at 0, so each open counts as one game and
		// only the third shows the ad.
		for (int game = 1; game <= 3; game++) {
			open(R.id.imgMutilPlayer);
			assertEquals(game == 3 ? 1 : 0, ChinaChessActivity.interstitial.getShowCount());
		}
	}

	@Test
	public void musicPausesOnStopAndScreenOffAndResumes() throws Exception {
		open(R.id.imgMutilPlayer);
		assertTrue(DataPiece.mMusic.isPlaying());
		// Stopping pauses the music and resuming plays it again; the screen-off and screen-on
		// broadcasts do the same.
		game.pause().stop();
		assertFalse(DataPiece.mMusic.isPlaying());
		game.restart().resume();
		assertTrue(DataPiece.mMusic.isPlaying());
		screen().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(50);
		assertFalse(DataPiece.mMusic.isPlaying());
		screen().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(50);
		assertTrue(DataPiece.mMusic.isPlaying());
	}

	/**
	 * An Engine that runs nothing on its update thread. It only records that it received the
	 * posted move, so the test can tell which engine got it.
	 */
	private static Engine engine(final BlockingQueue<Engine> moved) {
		return new Engine(null) {
			@Override
			public void runOnUpdateThread(Runnable runnable) {
				moved.add(this);
			}
		};
	}

	@Test
	public void aSearchEndingAfterTheNextGameStartedHandsItsMoveToItsOwnGame() throws Exception {
		// A one-ply search runs on a rule copy whose legalMoves() blocks until the latch opens.
		// Meanwhile AbsControler.engine is replaced, as a new game would replace it. The move must
		// still reach left, the engine that was current when the search began.
		final CountDownLatch nextGame = new CountDownLatch(1);
		BlockingQueue<Engine> moved = new LinkedBlockingQueue<>();
		Engine left = engine(moved);
		AbsControler.engine = left;
		Computer.MAX_PLY = 1;
		new Computer().play(new RuleChinaChess() {
			@Override
			public IRule copy() {
				return new RuleChinaChess() {
					@Override
					public List<int[]> legalMoves() {
						try {
							// Holds the search until the engine has been swapped.
							nextGame.await();
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
						return super.legalMoves();
					}
				};
			}
		}, null, 0, 0);
		AbsControler.engine = engine(moved);
		nextGame.countDown();
		// Waits up to 10 s; if no move was posted, poll gives null and the assertion fails.
		assertSame(left, moved.poll(10, TimeUnit.SECONDS));
	}
}
