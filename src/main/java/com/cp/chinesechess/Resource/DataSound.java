/*
 * Loads seven short sound effects from the mfx/ folder into public static fields and maps integer
 * codes to them. loadResource must run first, because until it does every field is null and both
 * lookup methods return null.
 */
package com.cp.chinesechess.Resource;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

public class DataSound {
	// Sound
	public static Sound mFirst, mChieu,mClickMenu, mWin, mDraw, mLose, mStartGame;

	/**
	 * Hàm khởi tạo các Resource dùng cho Sound.
	 * 
	 */
	public static void loadResource(final Context context, final Engine mEngine) {
		
		SoundFactory.setAssetBasePath("mfx/");
		// All loads share one try block, so an IOException on one file skips every load after it,
		// leaving those fields unset.
		try {
			mFirst = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), context, "move.ogg");
			mChieu = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), context, "checked.ogg");
			mClickMenu = SoundFactory.createSoundFromAsset(
                    mEngine.getSoundManager(), context, "select.ogg");
			mWin = SoundFactory.createSoundFromAsset(
                    mEngine.getSoundManager(), context, "Win.ogg");
			mDraw = SoundFactory.createSoundFromAsset(
                    mEngine.getSoundManager(), context, "Draw.ogg");
			mLose = SoundFactory.createSoundFromAsset(
                    mEngine.getSoundManager(), context, "Lose.ogg");
			mStartGame = SoundFactory.createSoundFromAsset(
                    mEngine.getSoundManager(), context, "start.ogg");
			

		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	// load piece sound

	public static Sound chooseSound(int pieceType) {
		Sound sound;
		// Codes 0 to 6, 9 and any other unlisted value give mFirst. Code 7 gives mChieu, 8 mWin,
		// 10 mLose, 11 mDraw and 12 mClickMenu. Neither method ever returns mStartGame.
		switch (pieceType) {
		case 0:
			sound = mFirst;
			break;
		case 1:
			sound = mFirst;
			break;
		case 2:
			sound = mFirst;
			break;
		case 3:
			sound = mFirst;
			break;
		case 4:
			sound = mFirst;
			break;
		case 5:
			sound = mFirst;
			break;
		case 6:
			sound = mFirst;
			break;
		case 7:
			sound = mChieu;
			break;
		case 8:
			sound = mWin;
			break;
		case 10:
			sound = mLose;
			break;
		case 11:
			sound = mDraw;
			break;
		case 12:
			sound = mClickMenu;
			break;
		default:
			sound = mFirst;
		}
		return sound;
	}

	
	public static Sound soundMove(int pieceType) {
		Sound sound;
		// Every case, including default, gives mFirst, so the result is the same for any
		// pieceType.
		switch (pieceType) {
		case 0:
			sound = mFirst;
			break;
		case 1:
			sound = mFirst;
			break;
		case 2:
			sound = mFirst;
			break;
		case 3:
			sound = mFirst;
			break;
		case 4:
			sound = mFirst;
			break;
		case 5:
			sound = mFirst;
			break;
		case 6:
			sound = mFirst;
			break;
		default:
			sound = mFirst;
		}
		return sound;
	}
}
