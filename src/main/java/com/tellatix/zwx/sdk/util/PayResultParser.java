/*
 * Reads payurl, token and success from a JSON object; missing keys become empty strings, and text
 * that is not a JSON object gives null.
 */
package com.tellatix.zwx.sdk.util;

import com.tellatix.zwx.sdk.bean.ParsedPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser {
	public static ParsedPayInfo parse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			return new ParsedPayInfo(json.optString("payurl"), json.optString("token"),
					json.optString("success"));
		} catch (JSONException e) {
			return null;
		}
	}
}
