/*
 * Receives a payment's token, success flag and message.
 */
package com.tellatix.zwx.sdk.manager;

public interface IThirdCallback {
	void payResult(String token, boolean success, String message);
}
