/*
 * Immutable result of PayResultParser: the pay page URL, the token and the success flag kept as
 * the gateway's raw string.
 */
package com.tellatix.zwx.sdk.bean;

public class ParsedPayInfo {
	private final String payUrl;
	private final String token;
	private final String success;

	public ParsedPayInfo(String payUrl, String token, String success) {
		this.payUrl = payUrl;
		this.token = token;
		this.success = success;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getToken() {
		return token;
	}

	public String getSuccess() {
		return success;
	}
}
