/*
 * Percent-encodes spaces, newlines and hash signs in a URL; other characters pass through
 * unchanged.
 */
package com.fennenor.HelperClasses;

public class Url {
	
	public static String GetUrl(String url) {
		url = url.replaceAll(" ", "%20");
		url = url.replaceAll("\n", "%0A");
		url = url.replaceAll("#", "%23");
		return url;
	}
}
