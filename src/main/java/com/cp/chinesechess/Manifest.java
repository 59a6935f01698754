/*
 * Holds the permission name as a constant so code can refer to it.
 */
package com.cp.chinesechess;

public final class Manifest {
	
	/** Permissions */
	public static final class permission {
		public static final String C2D_MESSAGE = "vn.seagull.cotuong.permission.C2D_MESSAGE";
	}	
}
