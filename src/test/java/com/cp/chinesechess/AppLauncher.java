/*
 * Runs one Robolectric test from a plain main. The test resolves the app's launch intent to an
 * activity class, builds and sets it up, and idles the main looper. It then prints the activity's
 * title and its visible view tree, followed by the latest dialog's tree when one is showing.
 */
package com.cp.chinesechess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the launcher activity under Robolectric and prints its screen. */
public class AppLauncher {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(LaunchScreen.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// Each failure's trace is printed first, and the exit code is 0 only when the test passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class LaunchScreen {
		@Test
		public void launch() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			PackageManager pm = app.getPackageManager();
			String pkg = app.getPackageName();
			// An installed app always has a signing signature.
			shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[] { new Signature("3082010a") };
			Intent intent = pm.getLaunchIntentForPackage(pkg);
			// The launch activity is loaded by its class name, so the launcher needs no
			// compile-time link to it.
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
			// One second of main-looper time lets posted work, such as a dialog shown after start,
			// run before anything is printed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			System.out.println(cls.getSimpleName() + ": " + activity.getTitle());
			print(activity.getWindow().getDecorView(), " ");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView(), " ");
			}
		}

		private static void print(View view, String indent) {
			// Views that aren't VISIBLE are left out, and so are all their children.
			if (view.getVisibility() != View.VISIBLE)
				return;
			// Each line shows the indent and the class name, plus "#" and the id's resource name
			// when it has one; a TextView's text and an image's source resource follow.
			String line = indent + view.getClass().getSimpleName() + name(view, view.getId(), " #");
			if (view instanceof TextView)
				line += " \"" + ((TextView) view).getText() + "\"";
			if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
				line += name(view, shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId(), " @");
			System.out.println(line);
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}

		private static String name(View view, int id, String prefix) {
			try {
				// Ids of 0 or less, such as View.NO_ID, give no name, and an id with no entry name
				// throws, which is also caught as no name.
				return id > 0 ? prefix + view.getResources().getResourceEntryName(id) : "";
			} catch (RuntimeException e) {
				return "";
			}
		}
	}
}
