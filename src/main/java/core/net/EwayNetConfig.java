/*
 * Holds a global, mutable flag saying whether the build is for development only.
 */
package core.net;

public class EwayNetConfig {

	/**
	 * 是否仅用于调试
	 */
	public static boolean isJustForDev = false;
	
}
