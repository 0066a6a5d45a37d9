/*
 * Sends one payment request off the main thread and reports the outcome to an IThirdCallback.
 * doInBackground signs selected order fields with PaySigner, builds a query string and sends it
 * through the PayGateway. onPostExecute hands the gateway's response to handleResult on the UI
 * thread. An empty response, or one equal to one of four fixed codes, is reported as a failure.
 * Any other response is parsed, and only when success, pay URL and token are all present is the
 * URL opened in a WebView and the token reported as a success.
 */
package com.tellatix.zwx.sdk.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellatix.zwx.sdk.bean.ParsedPayInfo;
import com.tellatix.zwx.sdk.bean.PayOrder;
import com.tellatix.zwx.sdk.util.PayResultParser;
import com.tellatix.zwx.sdk.util.PaySigner;
import com.zwxpay.android.h5_library.manager.WebViewManager;

class PayTask extends AsyncTask<Void, Object, String> {

	final IThirdCallback callback;
	final Context context;
	final PayGateway payGateway;
	final PayOrder order;

	PayTask(PayGateway gateway, PayOrder payOrder, Context appContext,
			IThirdCallback payCallback) {
		this.payGateway = gateway;
		this.order = payOrder;
		this.context = appContext;
		this.callback = payCallback;
	}

	/**
	 * Runs on the background thread. The signature covers only merchant id, notify URL, app id,
	 * order number and currency, combined with the sign key, so money and cpparam are sent but not
	 * signed.
	 */
	protected String sendPayRequest(Void... params) {
		String sign = PaySigner.sign(this.order.getMerchantId(), this.order.getNotifyUrl(),
				this.order.getAppId(), this.order.getOrderNo(), this.order.getCurrency(),
				this.order.getSignKey());
		String param = "" + this.order.getMerchantId() + "" + this.order.getOrderNo() + "&appId="
				+ this.order.getAppId() + "" + this.order.getNotifyUrl() + "&currency="
				+ this.order.getCurrency() + "&sign=" + sign + "&cpparam="
				+ this.order.getCpParam() + "&tradeName=46&money=" + this.order.getMoney();

		// The gateway's raw response string is what doInBackground returns, and AsyncTask passes
		// it to onPostExecute.
		return payGateway.request(param, context);
	}

	/**
	 * Runs on the UI thread through onPostExecute, and each branch calls payResult exactly once.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result))
		{
			// codes 1001 to 1004 report a failed request
			if ("1001".equals(result))
			{
				this.callback.payResult(null, false, "");
				PayNotifier.show(context, "");
			}
			else if ("1002".equals(result))
			{
				this.callback.payResult(null, false, "");
				PayNotifier.show(context, "");
			}
			else if ("1003".equals(result))
			{
				this.callback.payResult(null, false, "");
				PayNotifier.show(context, "");
			}
			else if (result.equals("1004"))
			{
				this.callback.payResult(null, false, "");
				PayNotifier.show(context, "");
			}
			else{
				String token = null;
				String payurl = null;
				String success = null;
				ParsedPayInfo parsedPayInfo =
						PayResultParser.parse(result);
				// parse may return null, which leaves all three fields null so the check below
				// fails and a failure is reported.
				if (parsedPayInfo != null)
				{
					payurl = parsedPayInfo.getPayUrl();
					token = parsedPayInfo.getToken();
					success = parsedPayInfo.getSuccess();
				}
				if (!TextUtils.isEmpty(success) && !TextUtils.isEmpty(payurl)
						&& !TextUtils.isEmpty(token))
				{
					// Adds a marker before loading, e.g. "…?id=5" becomes "…?id=5&type=android".
					payurl = payurl + "&type=android";
					new WebViewManager(this.context, true)
							.showWebView(payurl);
					// Success is reported as soon as the WebView is shown, not after the user
					// finishes anything inside it.
					this.callback.payResult(token, true, null);
				}
				else
				{
					System.err.println("");
					this.callback.payResult(null, false, null);
				}

			}
		}
		else {
			// A null or empty response reports failure with a null message and shows no notice,
			// unlike the coded failures, which pass an empty message and call PayNotifier.
			this.callback.payResult(null, false, null);
		}
	}

	@Override
	protected String doInBackground(Void[] params)
	{
		return sendPayRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
