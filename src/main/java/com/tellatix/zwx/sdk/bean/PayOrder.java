/*
 * Immutable holder of one payment's fields, all strings, including the money amount and the key
 * used for signing.
 */
package com.tellatix.zwx.sdk.bean;

public class PayOrder {
	private final String merchantId;
	private final String appId;
	private final String orderNo;
	private final String notifyUrl;
	private final String currency;
	private final String money;
	private final String cpParam;
	private final String signKey;

	/**
	 * Arguments come in a different order from PaySigner.sign, which takes notifyUrl before appId
	 * and omits money and cpParam, so map fields by name.
	 */
	public PayOrder(String merchantId, String appId, String orderNo, String notifyUrl,
			String currency, String money, String cpParam, String signKey) {
		this.merchantId = merchantId;
		this.appId = appId;
		this.orderNo = orderNo;
		this.notifyUrl = notifyUrl;
		this.currency = currency;
		this.money = money;
		this.cpParam = cpParam;
		this.signKey = signKey;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getCurrency() {
		return currency;
	}

	public String getMoney() {
		return money;
	}

	public String getCpParam() {
		return cpParam;
	}

	public String getSignKey() {
		return signKey;
	}
}
