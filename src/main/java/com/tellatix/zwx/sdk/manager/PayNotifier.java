/*
 * Shows the given text to the user as a short Toast.
 */
package com.tellatix.zwx.sdk.manager;

import android.content.Context;
import android.widget.Toast;

class PayNotifier {
	static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
