/*
 * Settings screen with music and sound toggles that writes each choice straight into the shared
 * MainActivity.obj flags, which the game scene reads when it is built. onCreate sets each toggle
 * image and its local mirror boolean from those flags. onTouch flips a toggle and its flag
 * together. onItemSelected stores the chosen item as the board style. The back button only
 * finishes the screen.
 */
package com.cp.chinesechess.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.cp.chinesechess.R;

public class ActivitySetting extends Activity implements View.OnTouchListener,
		AdapterView.OnItemSelectedListener {
	Button btBack;
	ImageView imgMusic;
	ImageView imgSound;
	boolean touchLevel = true;
	/**
	 * Mirrors MainActivity.obj.music. It starts true and is cleared in onCreate when music is off,
	 * so the first touch flips in the right direction.
	 */
	boolean touchMusic = true;
	boolean touchSound = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting);
		btBack = (Button) findViewById(R.id.btBack);
		imgMusic = (ImageView) findViewById(R.id.imgMusic);
		imgMusic.setOnTouchListener(this);
		// The image and the mirror boolean must start out matching the shared flag. If they did
		// not, the first touch would write the value the flag already holds.
		if (!MainActivity.obj.music) {
			imgMusic.setImageResource(R.drawable.amthanh_tat);
			touchMusic = false;
		}

		imgSound = (ImageView) findViewById(R.id.imgSound);
		imgSound.setOnTouchListener(this);
		if (!MainActivity.obj.sound) {
			imgSound.setImageResource(R.drawable.sound_off);
			touchSound = false;
		}

		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The row id, narrowed to int, becomes the board style that the game scene passes to the
		// board setup.
		MainActivity.obj.styleBoard = (int) id;

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each handled touch swaps the image, writes the opposite value into the shared flag, then
		// flips the mirror. For example, with music on (touchMusic true) a touch shows the off
		// image, sets music false and leaves touchMusic false. Returning false leaves the event
		// unconsumed.
		switch (v.getId()) {
		case R.id.imgMusic:
			imgMusic.playSoundEffect(SoundEffectConstants.CLICK);
			if (touchMusic) {
				imgMusic.setImageResource(R.drawable.amthanh_tat);
				MainActivity.obj.music = false;
			} else {
				imgMusic.setImageResource(R.drawable.amthanh_bat);
				MainActivity.obj.music = true;

			}
			touchMusic = !touchMusic;

			break;

		case R.id.imgSound:
			imgSound.playSoundEffect(SoundEffectConstants.CLICK);
			if (touchSound) {
				imgSound.setImageResource(R.drawable.sound_off);
				MainActivity.obj.sound = false;
			} else {
				imgSound.setImageResource(R.drawable.sound_on);
				MainActivity.obj.sound = true;
			}
			touchSound = !touchSound;
			break;
		}
		return false;
	}

	/**
	 * Opens a URI through an ACTION_VIEW intent. It takes a View so a layout can name it as a
	 * click handler.
	 */
	public void openAd(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
		startActivity(browserIntent);
	}
}
