/*
 * Sends a protocol's packaged text as a JSON POST to its URL on a new thread. The response body,
 * or null on any failure, goes back to the same protocol's parseProtocol on that thread, never on
 * the main thread.
 */
package com.tools;

import com.renvatec.ProtocolBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程中把协议数据POST给服务器，并在该线程中交给协议解析（失败时为null）
 */
public class Network {

	public void send(final ProtocolBase protocol, int type) {
		new Thread() {
			public void run() {
				protocol.parseProtocol(post(protocol));
			}
		}.start();
	}

	private String post(ProtocolBase protocol) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(protocol.getUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Ten-second limits on connecting and on each read, so a stalled server ends in the
			// catch block and returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(protocol.packageProtocol().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads in 4096-byte chunks until the end of the stream, then decodes the whole body
			// as UTF-8, so multi-byte characters split across chunks stay intact.
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			MyLog.e("Network", "" + e);
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
