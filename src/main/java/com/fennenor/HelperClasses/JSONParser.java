/*
 * Sends a blocking HTTP request with HttpURLConnection and returns the response body as one
 * string, or null if anything fails. Callers pick the verb with the GET or POST code. POST can
 * carry form parameters encoded as UTF-8. makeServiceCall and makeServiceCall2 run the same steps.
 * Every result goes through the static field response, which all instances share. request() reads
 * that field back, and an unknown method code returns it unchanged.
 */
package com.fennenor.HelperClasses;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;

public class JSONParser {

	/**
	 * Shared by every instance and by both call methods. Each successful or failed GET or POST
	 * overwrites it, so it holds the most recent outcome.
	 */
	static String response = null;
	/**
	 * Method codes checked by the call methods. Any other value runs neither branch.
	 */
	public final static int GET = 1;
	public final static int POST = 2;

	public JSONParser() {
	}

	
	/**
	 * Passes null params, so a POST made through this overload sends no body and sets no
	 * Content-Type.
	 */
	public String makeServiceCall(String url, int method) {
		return this.makeServiceCall(url, method, null);
	}

	/**
	 * Passes null params, the same way as the two-argument makeServiceCall.
	 */
	public String makeServiceCall2(String url, int method) {
		return this.makeServiceCall2(url, method, null);
	}

	/**
	 * Opens the connection, sets it up, and for POST writes the form body after connect(). It then
	 * reads the whole response line by line, stores it in response and returns it.
	 */
	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) {

		if (method == POST) {

			StringBuffer chaine = new StringBuffer("");
			URL url1;
			try {
				url1 = new URL(url);
				HttpURLConnection urlConnection;
				urlConnection = (HttpURLConnection) url1.openConnection();
				// Sends an empty User-Agent header in place of the connection's default one.
				urlConnection.setRequestProperty("User-Agent", "");
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				// Output mode and the content type are set only when there is a body. Both must
				// come before connect(), because request properties set after connecting throw
				// IllegalStateException.
				if (params != null) {
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
				}
				urlConnection.connect();

				if (params != null) {
					OutputStream outputStream = urlConnection.getOutputStream();
					// URLEncodedUtils joins the pairs with '&' and encodes spaces as '+'. For
					// example, [a=1, b="x y"] becomes "a=1&b=x+y", sent as UTF-8 bytes.
					outputStream.write(URLEncodedUtils.format(params, "UTF-8")
							.getBytes("UTF-8"));
					outputStream.close();
				}

				// Reading the input stream completes the request. A 4xx or 5xx status makes this
				// throw IOException, which the catch below turns into null.
				InputStream inputStream = urlConnection.getInputStream();

				// No charset is given, so the reader decodes with the platform default, not UTF-8.
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						inputStream));
				String line = "";
				// readLine strips line terminators, so a body such as "a\nb" is returned as "ab".
				while ((line = rd.readLine()) != null) {
					chaine.append(line);
				}

				response = chaine.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (MalformedURLException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			} catch (NullPointerException e) {

				response = null;

			} catch (IllegalStateException e) {
				response = null;
			} catch (RuntimeException e) {
				// This also catches NetworkOnMainThreadException, so a call on Android's main
				// thread quietly returns null instead of crashing.
				response = null;
			} catch (Exception e) {
				response = null;

			}
		} else if (method == GET) {
			// request method is GET

			StringBuffer chaine = new StringBuffer("");
			URL url1;
			try {
				url1 = new URL(url);
				HttpURLConnection urlConnection;
				urlConnection = (HttpURLConnection) url1.openConnection();
				urlConnection.setRequestProperty("User-Agent", "");
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoInput(true);

				// Read and connect timeouts are each 90000 ms (90 seconds). The POST branch sets
				// no timeouts, so it uses the connection's defaults.
				urlConnection.setReadTimeout(90000);
				urlConnection.setConnectTimeout(90000);
				urlConnection.setDoInput(true);
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();

				BufferedReader rd = new BufferedReader(new InputStreamReader(
						inputStream));
				String line = "";
				while ((line = rd.readLine()) != null) {
					chaine.append(line);
				}

				response = chaine.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (MalformedURLException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			} catch (NullPointerException e) {

				response = null;

			} catch (IllegalStateException e) {
				response = null;
			} catch (RuntimeException e) {
				response = null;
			} catch (Exception e) {
				response = null;

			}
		}

		// With a method code other than GET or POST, nothing runs and the previous call's stored
		// value is returned.
		return response;

	}

	/**
	 * Same steps, timeouts and error handling as makeServiceCall, and it writes to the same shared
	 * response field.
	 */
	public String makeServiceCall2(String url, int method,
			List<NameValuePair> params) {
		if (method == POST) {
			StringBuffer chaine = new StringBuffer("");
			URL url1;
			try {
				url1 = new URL(url);
				HttpURLConnection urlConnection;
				urlConnection = (HttpURLConnection) url1.openConnection();
				urlConnection.setRequestProperty("User-Agent", "");
				urlConnection.setRequestMethod("POST");

				urlConnection.setDoInput(true);
				if (params != null) {
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
				}

				urlConnection.connect();

				if (params != null) {
					OutputStream outputStream = urlConnection.getOutputStream();
					outputStream.write(URLEncodedUtils.format(params, "UTF-8")
							.getBytes("UTF-8"));
					outputStream.close();
				}

				InputStream inputStream = urlConnection.getInputStream();

				BufferedReader rd = new BufferedReader(new InputStreamReader(
						inputStream));
				String line = "";
				while ((line = rd.readLine()) != null) {
					chaine.append(line);
				}

				response = chaine.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (MalformedURLException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			} catch (NullPointerException e) {

				response = null;

			} catch (IllegalStateException e) {
				response = null;
			} catch (RuntimeException e) {
				response = null;
			} catch (Exception e) {
				response = null;

			}
		} else if (method == GET) {
			// request method is GET

			StringBuffer chaine = new StringBuffer("");
			URL url1;
			try {
				url1 = new URL(url);
				HttpURLConnection urlConnection;
				urlConnection = (HttpURLConnection) url1.openConnection();
				urlConnection.setRequestProperty("User-Agent", "");
				urlConnection.setRequestMethod("GET");

				urlConnection.setDoInput(true);
				urlConnection.setReadTimeout(90000);
				urlConnection.setConnectTimeout(90000);
				urlConnection.setDoInput(true);
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();

				BufferedReader rd = new BufferedReader(new InputStreamReader(
						inputStream));
				String line = "";
				while ((line = rd.readLine()) != null) {
					chaine.append(line);
				}

				response = chaine.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (MalformedURLException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			} catch (NullPointerException e) {

				response = null;

			} catch (IllegalStateException e) {
				response = null;
			} catch (RuntimeException e) {
				response = null;
			} catch (Exception e) {
				response = null;

			}
		}

		return response;

	}

	/**
	 * Ignores its argument and returns whatever the last call stored in response, or null if none
	 * has run or the last one failed.
	 */
	public String request(String Get_URL) {
		return response;

	}

}
