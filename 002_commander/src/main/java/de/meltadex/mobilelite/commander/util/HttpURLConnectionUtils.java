/*
 * Runs one HTTP request on its own thread and keeps the answer for another thread to read. The
 * caller sets the URL, body, method, content type and read timeout, then starts the thread. run
 * sends the body as UTF-8 when one is set and, on HTTP 200, stores the response lines in
 * responseContent. Afterwards it sets responseContentFlag, so the caller polls
 * isResponseContentFlag before it reads getResponseContent.
 */
package de.meltadex.mobilelite.commander.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnectionUtils extends Thread {

	private final static String LOG_TAG = "HttpURLConnectionUtils";
	private final static boolean PRINT_LOG = false;

	public static String REQUEST_METHOD_GET = "GET";
	public static String REQUEST_METHOD_POST = "POST";

	private String scriptURL = null;
	private String parameter = "";
	/**
	 * Written by the worker thread and read by the caller, hence volatile.
	 */
	private volatile String responseContent = "";
	private String contentType = "";
	private String requestMethod = "POST";
	private int readTimeOut = 10000;
	/**
	 * Set only after responseContent is final, so a reader that sees true also sees the finished
	 * content.
	 */
	private volatile boolean responseContentFlag = false;

	public HttpURLConnectionUtils() {
		// Null until a 200 response arrives; the first line read replaces the null.
		responseContent = null;
		responseContentFlag = false;
	}

	public HttpURLConnectionUtils(String scriptURL, String parameter) {
		this.scriptURL = scriptURL;
		this.parameter = parameter;
		responseContent = null;
		responseContentFlag = false;
	}

	private boolean postData(String postURL, String getURLParameter) {

		HttpURLConnection urlConnection = null;
		try {

			URL url = new URL(postURL);

			urlConnection = (HttpURLConnection) url
					.openConnection();

			// Read timeout in ms comes from the setter; the connect timeout stays at 5000 ms.
			urlConnection.setReadTimeout(readTimeOut);
			urlConnection.setConnectTimeout(5000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setAllowUserInteraction(false);
			urlConnection.setRequestMethod(requestMethod);

			if (!contentType.equals("")) {
				urlConnection.setRequestProperty("Content-Type", contentType);
			}

			// With no parameter no body is written and output is switched off, so a GET goes out
			// without a body.
			if (parameter != null && !parameter.equals("")) {
				OutputStream os = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));

				writer.write(parameter);

				writer.flush();
				writer.close();
				os.close();
				urlConnection.connect();
			} else {
				urlConnection.setDoOutput(false);
			}

			// Any other status or an exception leaves responseContent null.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					// Lines are joined without separators: "a" then "b" give "ab".
					responseContent = (responseContent == null ? ""
							: responseContent) + strLine;
				}
				br.close();

			}

		} catch (Exception exception) {
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		// Set even after a failure, so it marks that the request is done, not that it succeeded.
		responseContentFlag = true;
		return responseContentFlag;
	}

	@Override
	public void run() {
		// Reads the fields set before start, so setters called after start may not take effect.
		postData(scriptURL, parameter);
	}

	public String getScriptURL() {
		return scriptURL;
	}

	public void setScriptURL(String scriptURL) {
		this.scriptURL = scriptURL;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getResponseContent() {
		return responseContent;

	}

	public boolean isResponseContentFlag() {
		return responseContentFlag;
	}

	/*
	 * Get the delay for receiving the response from host
	 * 
	 * @return the readTimeOut
	 */
	public int getReadTimeOut() {
		return readTimeOut;
	}

	/*
	 * Set the delay for receiving the response from host
	 * 
	 * @param readTimeOut the readTimeOut to set
	 */
	public void setReadTimeout(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

}
