/*
 * Fire-and-forget HTTP helpers. get and post each start a new thread, send the request with an
 * appKey header from AppContext and a five-second connect timeout, and pass the body to the
 * callback on that background thread. Failures become an empty string rather than an exception, so
 * callers cannot tell an error from an empty reply. readAll drains the get response into memory.
 */
package com.xf.utils.http;

import com.xf.utils.AppContext;
import com.xf.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Http请求工具
 *
 */
public class HttpUtil {
	/**
	 * Returns at once; the callback runs later on the worker thread, not on the caller's thread.
	 */
	public static void get(final String adress, final HttpCallback callback) {
		new Thread() {
			public void run() {

				HttpURLConnection conn = null;
				try {
					URL url = new URL(adress);// 1.创建URL对象
					conn = (HttpURLConnection) url.openConnection();// 2.打开链接
					conn.setRequestMethod("GET"); // 3.设置请求类型（GET/POST）
					conn.setRequestProperty("appKey", AppContext.getAppKey());
					conn.setConnectTimeout(5000); // 4.设置请求超时时间
					conn.setUseCaches(false);
					int code = conn.getResponseCode(); // 5.获取响应码
					// Only status 200 counts as success; any other code, including other 2xx
					// codes, gives the callback "".
					if (code == 200) { // 6.1判断响应码是否是200
						InputStream is = new BufferedInputStream(conn.getInputStream()); // 6.2获取响应流
						byte[] data = readAll(is);// 以字节数组的形式获取到返回数据
						// The body is decoded as UTF-8 whatever charset the server declares.
						String json = new String(data, "UTF-8");// 转换成字符串
						if (callback != null)
							callback.onResponse(json);
					} else {
						Logger.logError("");
						if (callback != null)
							callback.onResponse("");
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.onResponse("");
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	public static void post(final String adress, final String params,
			final HttpCallback callback) {
		new Thread() {
			public void run() {
				String result = "";
				PrintWriter out = null;
				BufferedReader in = null;
				try {
					URL openUrl = new URL(adress);
					// No method is set explicitly; setDoOutput(true) makes an HTTP connection send
					// a POST.
					URLConnection con = openUrl.openConnection();
					con.setRequestProperty("appKey", AppContext.getAppKey());
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setConnectTimeout(5000);
					// PrintWriter writes params in the platform default charset, and no content
					// type header is set.
					out = new PrintWriter(con.getOutputStream());
					out.print(params);
					out.flush();
					in = new BufferedReader(new InputStreamReader(
							con.getInputStream()));
					String line;
					while ((line = in.readLine()) != null) {
						// Lines are joined with no separator, so line breaks in the response are
						// lost.
						result += line;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					try {
						if (out != null)
							out.close();
						if (in != null)
							in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				// The callback runs after cleanup even when an exception occurred, receiving
				// whatever was read so far, often "".
				if (callback != null)
					callback.onResponse(result);

			}
		}.start();

	}

	/**
	 * Reads in 1024-byte chunks until end of stream and closes the input before returning.
	 */
	private static byte[] readAll(InputStream input) throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int len = 0;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		byte[] bs = output.toByteArray();

		input.close();
		output.close();
		return bs;
	}

}
