package com.example.httpconnection;

import android.os.Handler;
import android.os.Message;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Runs one GET off the UI thread and reports to the handler: 0 when it starts, 1 with the
 * exception when it fails, 2 with the body when it arrives, whatever the status. The client
 * honours the JVM's proxy settings (http.proxyHost, http.proxyPort). The feeds are plain http, and
 * only that scheme is registered: Android's own org.apache.http classes clash with the client's
 * default https setup.
 */
public class HttpConnection {

	private final Handler handler;

	public HttpConnection(Handler handler) {
		this.handler = handler;
	}

	public void get(final String url) {
		new Thread() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, 0));
				try (CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties()
						.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
								.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
						.build()) {
					String body = EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8");
					handler.sendMessage(Message.obtain(handler, 2, body));
				} catch (Exception e) {
					handler.sendMessage(Message.obtain(handler, 1, e));
				}
			}
		}.start();
	}
}
