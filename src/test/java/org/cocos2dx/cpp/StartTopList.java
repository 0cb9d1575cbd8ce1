/*
 * Opens the TopList board under Robolectric as the game would and prints what it shows. It takes
 * the device id from the imei system property and the score from the score property, using 0 when
 * that is unset.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import p.o.p.s.s.R;

/** The start: does the game's part, opens TopList and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTopList {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// Prints first whether the app sees a network, since without one the board fails to load.
		System.out.println("isNetworkConnected: "
				+ SwitchTools.isNetworkConnected(app));
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(
				System.getProperty("imei"));
		TopList top = Robolectric.buildActivity(TopList.class,
				new Intent(app, TopList.class).putExtra("score",
						Integer.getInteger("score", 0))).setup().get();
		System.out.println(((TextView) top.findViewById(R.id.my_top))
				.getText());
		for (String row : TopListTest.rows(top)) {
			System.out.println(row);
		}
		// Prints the latest toast only when one was shown, such as the load-failure message.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
