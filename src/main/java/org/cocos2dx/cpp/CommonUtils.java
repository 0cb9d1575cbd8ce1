package org.cocos2dx.cpp;

public class CommonUtils {
	private static long lastClickTime;

	/** True when called again within 500 ms of the last call that answered false. */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A true answer leaves lastClickTime alone, so taps keep being measured from the last
		// accepted one.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
