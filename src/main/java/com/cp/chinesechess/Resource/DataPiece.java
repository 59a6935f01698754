/*
 * Loads the fourteen piece images onto one shared atlas and the looping background music, storing
 * each in a public static field. Red pieces take the top row and dark pieces the row below, in the
 * same column order, so a piece kind sits at the same x offset in both rows. loadResource must run
 * before resumeMusic, which reads a music flag on MainActivity.obj and resumes the loaded track
 * only when that flag is set.
 */
package com.cp.chinesechess.Resource;

import android.content.Context;

import com.cp.chinesechess.activity.MainActivity;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public class DataPiece {

	/**
	 * One 1024x1024 atlas holds all fourteen piece regions.
	 */
	private static BitmapTextureAtlas mBitmapTextureAtlas;

	// Loading Piece default
	public static TextureRegion mKingRedTextureRegion; // Tướng
	public static TextureRegion mKingDarkTextureRegion; // tướng đen

	public static TextureRegion mRookRedTextureRegion; // Xe
	public static TextureRegion mRookDarkTextureRegion; // Xe đen

	public static TextureRegion mCannonRedTextureRegion; // Pháo
	public static TextureRegion mCannonDarkTextureRegion; // Pháo đen

	public static TextureRegion mKnightRedTextureRegion; // Mã
	public static TextureRegion mKnightDarkTextureRegion; // Mã đen

	public static TextureRegion mElephanRedTextureRegion; // Sĩ
	public static TextureRegion mElephanDarkTextureRegion; // Sĩ đen

	public static TextureRegion mBishopRedTextureRegion; // Tượng
	public static TextureRegion mBishopDarkTextureRegion; // tượng đen

	public static TextureRegion mPawnRedTextureRegion; // Tốt
	public static TextureRegion mPawnDarkTextureRegion; // tốt đen

	// Sound
	public static Music mMusic;

	/**
	 * Hàm khởi tạo các Resource dùng cho Piece.
	 * 
	 */
	public static void loadResource(final Context context, final Engine mEngine) {

		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The texture factory's base path is shared static state, so it is set here before
		// loading.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Piece Red
		mKingRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"king_red.png", 0, 0);
		mRookRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"rook_red.png", 64, 0);
		mCannonRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"cannon_red.png", 128, 0);
		mKnightRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"knight_red.png", 192, 0);
		mElephanRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"elephan_red.png", 256, 0);
		mBishopRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"bishop_red.png", 320, 0);
		mPawnRedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"pawn_red.png", 384, 0);

		// Dark
		mKingDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"king_dark.png", 0, 64);
		mRookDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"rook_dark.png", 64, 64);
		mCannonDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"cannon_dark.png", 128, 64);
		mKnightDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"knight_dark.png", 192, 64);
		mElephanDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"elephan_dark.png", 256, 64);
		mBishopDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"bishop_dark.png", 320, 64);
		mPawnDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"pawn_dark.png", 384, 64);

		// Uploads the atlas only after all fourteen regions are placed on it.
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		// Music is read from the mfx/ folder, separate from the gfx/ images.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), context, "bg.ogg");
			// Looping keeps the track playing past its end; 0.2f is the volume on a 0 to 1 scale.
			mMusic.setLooping(true);
			mMusic.setVolume(0.2f);
		} catch (final IOException e) {
			// A failed load is only logged, so mMusic keeps whatever value it had, null on the
			// first call.
			Debug.e(e);
		}
	}

	/**
	 * Tiếp tục phát nhạc nền nếu nhạc đang được bật.
	 */
	public static void resumeMusic() {
		// Resumes rather than starts, so playback continues from the last paused position.
		if (MainActivity.obj.music)
			mMusic.resume();
	}
}
