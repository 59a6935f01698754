/*
 * Loads the board-screen graphics once into five 1024x1024 texture atlases and publishes each
 * cut-out region through a public static field that other code reads directly. loadResource must
 * run with a live Context and Engine before any field or choose method is used; until then every
 * region is null, and so is anything the choose methods return. The three choose methods only read
 * these shared statics and map an integer id to one of them.
 */
package com.cp.chinesechess.Resource;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class DataBoard {
	/**
	 * Atlas for the result popup: the panel, its three outcome images and its three buttons all
	 * share this one texture.
	 */
	private static BitmapTextureAtlas mBitmapPopupTextureAtlas;
	public static TextureRegion mBangKetQua, mHoa, mThang, mThua, mBtnMenu, mBtnReplay, mBtnChoiTiep;

	public static TextureRegion mBoardTextureRegion;
	private static BitmapTextureAtlas mBitmapTextureAtlas;
	public static TextureRegion mVienTextureRegion;
	private static BitmapTextureAtlas mVienTextureAtlas;
	// show vị trí quân đã bắt
	public static TextureRegion mTracepieceTexture;
	public static TextureRegion mBackGroudTextureRegion;
	private static BitmapTextureAtlas mBitmapBGTextureAtlas;
	private static final int FONT_SIZE = 60;

	private static BitmapTextureAtlas mBitmapFontAtlas;
	// Ảnh báo chiếu
	private static BitmapTextureAtlas mBitmapNotifyTextureAtlas;
	public static TextureRegion mChieuTextureRegion;
	public static TextureRegion mChieuHetTextureRegion;
	public static TextureRegion mUndoTextureRegion;
	public static TextureRegion mUndoPressTextureRegion;
	public static TextureRegion mSoundOnTextureRegion;
	public static TextureRegion mSoundOffTextureRegion;
	public static TiledTextureRegion mSoundTextureRegion;
	public static TiledTextureRegion mMusicTextureRegion;

	public static TiledTextureRegion mThinkTextureRegion;
	public static TextureRegion mSettingTextureRegion;

	/**
	 * Handles each atlas in the same order: create it, cut regions from asset images at fixed
	 * pixel offsets, then hand it to the engine's texture manager. Calling it again builds new
	 * atlases and overwrites every static field.
	 */
	public static void loadResource(final Context context,
			final Engine mEngine) {
		
		//Ảnh popup kết quả
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Regions are packed by hand, so each image must fit before the next offset. For example,
		// bang_ket_qua.png at (0,0) must be at most 450 px wide and 450 px tall, or it runs into
		// mHoa at (450,0) or mThang at (0,450).
		mBitmapPopupTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mBangKetQua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
	                 context, "bang_ket_qua.png", 0, 0);
		 mHoa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
	                 context, "bangketqua_hoa.png", 450, 0);
		 mThua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
	                 context, "bangketqua_thua.png", 705, 0);
		 mThang = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
	                 context, "bangketqua_thang.png", 0, 450);
		 mBtnMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
	                 context, "nut_ketqua_menu.png", 350,450);
		 mBtnReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas,
				 context, "nut_ketqua_choilai.png", 600,450);

		 // Placed at y=700, so mThang, which starts at y=450 in the same column, can be at most
		 // 250 px tall.
		 mBtnChoiTiep = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context, "nut_choitiep.png", 0, 700);

		 // Registers the atlas, with all seven regions cut above, with the engine so it is
		 // uploaded for drawing.
		 mEngine.getTextureManager().loadTexture(mBitmapPopupTextureAtlas);

		// mặc định là banchoi_macdinh.jpg
		
		// Ảnh bàn cờ
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, context,
						"banchoi_macdinh.jpg", 0, 0);

		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		// mặc định là vienbanco_df.png
		// duong vien
		mVienTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The border image sits at (0,0) and the trace image at (0,600) on the same atlas, so the
		// border image can be at most 600 px tall.
		mVienTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mVienTextureAtlas, context,
						"vienbanco_df.png", 0, 0);
		// Ảnh background của trace piece
		mTracepieceTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mVienTextureAtlas, context,
						"tracePiece.png", 0, 600);
		mEngine.getTextureManager().loadTexture(mVienTextureAtlas);

		// Ảnh screen background phía sau
		mBitmapBGTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackGroudTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapBGTextureAtlas, context,
						"background.png", 0, 0);

		mEngine.getTextureManager().loadTexture(mBitmapBGTextureAtlas);

		// Ảnh báo chiếu
		mBitmapNotifyTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Set again because the factory path is global and could have been changed between
		// atlases; keeping it here makes this block load from gfx/ on its own.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mChieuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas, context, "chieu.png", 0, 0);
		mUndoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas, context, "undo.png", 200, 400);
		mUndoPressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas, context, "undo_press.png", 300, 400);
		// The 2,1 arguments split sound.png into two tiles side by side, so each tile is half the
		// image width.
		mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapNotifyTextureAtlas, context, "sound.png", 400, 400, 2, 1);
		mChieuHetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas, context, "chieu_het.png", 600, 400);
		// The 2,2 arguments split thinking.png into four tiles, two columns by two rows.
		mThinkTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapNotifyTextureAtlas, context, "thinking.png", 0, 700, 2, 2);
		mSettingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas, context, "nut_caidat.png", 200, 700);
		mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapNotifyTextureAtlas, context, "music.png", 400, 700, 2, 1);
		
		mEngine.getTextureManager().loadTexture(mBitmapNotifyTextureAtlas);

	}

	// function load background khac nhau

	/**
	 * Chọn bàn cờ phù hợp.
	 * 
	 * @param boardId
	 *            Kiểu bàn cờ.
	 * 
	 */
	public static TextureRegion chooseBoard(int boardId) {
		TextureRegion thisTexture;
		// Every case, including default, yields mBoardTextureRegion, so the result is the same for
		// any boardId.
		switch (boardId) {
		case 1:
			thisTexture = mBoardTextureRegion;
			break;
		case 2:
			thisTexture = mBoardTextureRegion;
			break;
		case 3:
			thisTexture = mBoardTextureRegion;
			break;
		default:
			thisTexture = mBoardTextureRegion;
			break;
		}
		return thisTexture;
	}

	/**
	 * Chọn viền bàn cờ phù hợp.
	 * 
	 * @param vienId
	 *            Kiểu viền bàn cờ.
	 * 
	 */
	public static TextureRegion chooseBorder(int vienId) {
		TextureRegion thisTexture;
		// As in chooseBoard, all cases return mVienTextureRegion, whatever vienId is.
		switch (vienId) {
		case 1:
			thisTexture = mVienTextureRegion;
			break;
		case 2:
			thisTexture = mVienTextureRegion;
			break;
		case 3:
			thisTexture = mVienTextureRegion;
			break;
		default:
			thisTexture = mVienTextureRegion;
			break;
		}

		return thisTexture;
	}
	/**
	 * Maps a result key to a popup image: key 0 gives mThua, key 2 gives mThang, and any other
	 * value, such as 1 or -1, falls to the default and gives mHoa.
	 */
	public static TextureRegion chooseMode(int key) {
        TextureRegion texture;
        switch (key) {
        case 0:
            texture = mThua;
            break;
        case 2:
            texture = mThang;
            break;
        default:
            texture = mHoa;
        }
        return texture;
    }
}
