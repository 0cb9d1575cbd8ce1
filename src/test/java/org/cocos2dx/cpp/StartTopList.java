package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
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
		System.out.println("isNetworkConnected: "
				+ SwitchTools.isNetworkConnected(app));
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(
				System.getProperty("imei"));
		TopList top = Robolectric.buildActivity(TopList.class,
				new Intent(app, TopList.class).putExtra("score",
						Integer.getInteger("score", 0))).setup().get();
		System.out.println(((TextView) top.findViewById(R.id.my_top))
				.getText());
		ListView list = (ListView) top.findViewById(R.id.list);
		for (int i = 0; list.getAdapter() != null
				&& i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.name, R.id.score, R.id.email,
					R.id.time }) {
				System.out.print(((TextView) row.findViewById(id)).getText()
						+ "  ");
			}
			System.out.println();
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
