/*
 * Checks that SwitchTools.isNetworkConnected answers true under Robolectric's default network and
 * false once the active network is cleared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchToolsTest {
	@Test
	public void isNetworkConnectedFollowsTheActiveNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(SwitchTools.isNetworkConnected(app));
		// Bmob.offline reads the same active network info, so this is also how the board tests
		// take the service offline.
		shadowOf(app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertFalse(SwitchTools.isNetworkConnected(app));
	}
}
