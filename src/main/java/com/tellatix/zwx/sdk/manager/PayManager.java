/*
 * Runs a PayTask that pays the order through a gateway at gatewayUrl and reports to callback.
 */
package com.tellatix.zwx.sdk.manager;

import android.content.Context;

import com.tellatix.zwx.sdk.bean.PayOrder;

public class PayManager {
	public static void pay(Context context, String gatewayUrl, PayOrder order, IThirdCallback callback) {
		new PayTask(new PayGateway(gatewayUrl), order, context, callback).execute();
	}
}
