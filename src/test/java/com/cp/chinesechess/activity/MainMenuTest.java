/*
 * Drives the main menu through Robolectric and checks its start-up views, the banner and the
 * launch log. It also covers the rating prompt on every fifth launch, the exit dialog, the options
 * screen, and the online button with and without a network. The launch count ("time") and the
 * rating flag ("showRateApp") live in default shared preferences, which keep their values across
 * menu() calls within one test. Later steps in a test therefore depend on the launches made before
 * them.
 */
package com.cp.chinesechess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Computer.Computer;
import com.cp.chinesechess.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MainMenuTest extends AppTestBase {
	private static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static AlertDialog latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that has been dismissed does not count, so after an answer this gives null
		// until a new dialog shows.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void answer(int button) {
		// Expects a dialog to be showing; with none, latestDialog() is null and this throws a
		// NullPointerException.
		latestDialog().getButton(button).performClick();
		idle(50);
	}

	@Test
	public void startShowsTheMenuLoadsTheBannerAndLogsTheLaunch() {
		MainActivity menu = menu();
		idle(100);
		for (int id : new int[] { R.id.imgSingle, R.id.imgMutilPlayer, R.id.imgOnline, R.id.imgTuyChon })
			assertTrue(menu.findViewById(id).isShown());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
		// Each analytics event is written to the log under this tag, so the first entry is the
		// launch event.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("opengame"));
		// One launch stores a count of 1.
		assertEquals(1, settings().getInt("time", 0));
	}

	@Test
	public void everyFifthLaunchAsksForARatingUntilItIsAnswered() {
		// Launches 1 to 4 show no prompt and the fifth does.
		for (int launch = 1; launch <= 4; launch++) {
			menu();
			assertNull(latestDialog());
		}
		menu();
		// The negative answer resets the count to 0 but leaves showRateApp true, so the prompt
		// comes back five launches later.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(settings().getBoolean("showRateApp", true));
		assertEquals(0, settings().getInt("time", -1));

		// A stored count of 4 makes the next launch the fifth, which skips four more menu() calls.
		settings().edit().putInt("time", 4).commit();
		MainActivity menu = menu();
		// The positive answer opens the app's market page and turns the prompt off for good.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.cp.chinesechess",
				shadowOf(menu).getNextStartedActivity().getData().toString());
		assertFalse(settings().getBoolean("showRateApp", true));

		settings().edit().putInt("time", 4).putBoolean("showRateApp", true).commit();
		menu();
		// The neutral answer also turns the prompt off.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(settings().getBoolean("showRateApp", true));
		settings().edit().putInt("time", 4).commit();
		menu();
		// With showRateApp false, no prompt shows and the count is not incremented, so it stays at
		// 4.
		assertNull(latestDialog());
		assertEquals(4, settings().getInt("time", 0));
	}

	@Test
	public void backAsksToExitOffersMoreAppsAndNoStays() {
		MainActivity menu = menu();
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back asks before exiting. The negative answer keeps the menu open, the neutral one opens
		// a market search, and only the positive one finishes.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://search?q=china chess", shadowOf(menu).getNextStartedActivity().getData().toString());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsToggleMusicAndSoundAndBackFinishes() throws Exception {
		ActivitySetting options = open(R.id.imgTuyChon);
		long now = SystemClock.uptimeMillis();
		// A touch-down toggles each option. Music is toggled twice and ends on, and sound is
		// toggled once and ends off.
		for (int id : new int[] { R.id.imgMusic, R.id.imgSound, R.id.imgMusic })
			options.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(MainActivity.obj.music);
		assertFalse(MainActivity.obj.sound);
		// Each image follows its option's state.
		assertEquals(R.drawable.amthanh_bat, shadowOf(((ImageView) options
				.findViewById(R.id.imgMusic)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.sound_off, shadowOf(((ImageView) options
				.findViewById(R.id.imgSound)).getDrawable()).getCreatedFromResId());
		options.findViewById(R.id.btBack).performClick();
		assertTrue(options.isFinishing());
	}

	@Test
	public void onlineWithoutANetworkShowsAnAlertThatOpensTheSettings() {
		MainActivity menu = menu();
		menu.findViewById(R.id.imgOnline).performClick();
		idle(100);
		// Without a network, a DialogFragment with this tag shows instead of the online screen.
		DialogFragment alert = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("network_succesDialog");
		View view = alert.getView();
		assertEquals(menu.getString(R.string.text_no_network), ((TextView) view.findViewById(R.id.message)).getText().toString());
		view.findViewById(R.id.btn_yes).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
	}

	@Test
	public void onlineOpensAGameAgainstTheComputerWithANamedOpponent() throws Exception {
		setOnline(true);
		// Level 2 gives a search depth of 2 on the online screen.
		MainActivity.obj.level = 2;
		ChinaChessOnlineActivity online = open(R.id.imgOnline);
		assertEquals(2, Computer.MAX_PLY);
		assertEquals(Build.MODEL, ((TextView) online.findViewById(R.id.tvNameMe)).getText().toString());
		String other = ((TextView) online.findViewById(R.id.tvNameOther)).getText().toString();
		// The opponent's name is one of the #-separated entries of R.string.names.
		assertTrue(Arrays.asList(online.getString(R.string.names).split("#")).contains(other));
		// The loading cover shows at first and is gone after 2 s of simulated time.
		assertEquals(View.VISIBLE, online.findViewById(R.id.flLoading).getVisibility());
		idle(2000);
		assertEquals(View.GONE, online.findViewById(R.id.flLoading).getVisibility());
		Board board = online.board;
		// Undo and settings are moved to x -1000, off the camera, in the online game.
		assertEquals(-1000, board.undo.getX(), 0);
		assertEquals(-1000, board.setting.getX(), 0);
		// The computer moves first and then answers the pawn move, the same as offline.
		awaitComputer(RED_START);
		String opened = redPoints();
		move(0, 6, 0, 5);
		assertNotNull(at(0, 5));
		awaitComputer(opened);
		assertNotEquals(opened, redPoints());
	}
}
