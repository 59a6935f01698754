/*
 * Serializable game setup options with defaults for mode, level, sound, music, board style, and
 * avatar drawable IDs.
 */
package com.cp.chinesechess;

import java.io.Serializable;

public class ObjInit implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public boolean isPlayVScomputer;
	public boolean isPlayOnline;
	public int level=2;
	public boolean sound=true;
	public boolean music=true;
	public int styleBoard=0;
	public int avatar_red=R.drawable.ic_audiotrack;
	public int avatar_dark=R.drawable.ic_tv_dark;
}
