package com.alleto.boomballons2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * The privacy consent prompt. A consent once given is kept in StateContext's preferences, and
 * from then on accepted() follows at once.
 */
public class Privacy {
	private static final String KEY = "privacy_accepted";

	/**
	 * zapamietaj keeps an accepted answer; zWyjsciem offers the Exit button beside Accept. The
	 * dialog is built on the handler's (UI) thread.
	 */
	public static void askMe(final StateContext sc, final Activity a, Handler h, final boolean zapamietaj,
			final boolean zWyjsciem, final PrivacyInterface listener) {
		if (sc.boolData(KEY)) {
			listener.accepted();
			return;
		}
		h.post(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(a);
				alert.setTitle(R.string.privacy_title);
				alert.setMessage(R.string.privacy_message);
				alert.setCancelable(false);
				alert.setPositiveButton(R.string.privacy_accept, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (zapamietaj)
							sc.setBoolData(KEY, true);
						listener.accepted();
					}
				});
				if (zWyjsciem)
					alert.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							listener.exitPressed();
						}
					});
				alert.show();
			}
		});
	}
}
