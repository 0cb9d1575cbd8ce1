/*
 * Shows one loading dialog with a message and keeps it in a static field, so that a later call can
 * dismiss it.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import p.o.p.s.s.R;

public class CustomProgressDialog {
	private static Dialog dialog;

	public static void showProgressDialog(Context context, String msg) {
		// Dismisses any earlier dialog first, so at most one is held.
		hideProgressDialog();
		dialog = new Dialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.view_progress_dialog);
		((TextView) dialog.findViewById(R.id.tv_loadingmsg)).setText(msg);
		dialog.show();
	}

	public static void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
