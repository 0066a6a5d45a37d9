/*
 * Signs an order as the MD5 of merchantId, notifyUrl, appId, orderNo, currency and signKey joined
 * in that order without separators, written as 32 lowercase hex digits with leading zeros kept.
 */
package com.tellatix.zwx.sdk.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PaySigner {
	public static String sign(String merchantId, String notifyUrl, String appId, String orderNo,
			String currency, String signKey) {
		String text = merchantId + notifyUrl + appId + orderNo + currency + signKey;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
