/*
 * POSTs a form-encoded body to the fixed URL and returns the whole response decoded as UTF-8, or
 * null when connecting, sending or reading throws an IOException; an HTTP error status makes
 * getInputStream throw, so it too yields null.
 */
package com.tellatix.zwx.sdk.manager;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class PayGateway {
	private final String url;

	PayGateway(String url) {
		this.url = url;
	}

	String request(String param, Context context) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				// param is sent exactly as given; no encoding happens here.
				out.write(param.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
			// Decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
