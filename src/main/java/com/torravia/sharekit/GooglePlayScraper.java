/*
 * Fetches a store page over HttpURLConnection, reads the whole body as UTF-8, and takes og:title
 * and og:image from its meta tags into an AppDetails. Every failure, whether a non-200 status, an
 * IO error or a missing tag, surfaces as WebScrapeException.
 */
package com.torravia.sharekit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's title and icon address from its store page. The store's address is the system
 * property "sharekit.store" (the package name is appended to it), by default the real store.
 */
public class GooglePlayScraper {

	static final String STORE = "https://play.google.com/store/apps/details?id=";

	public static class AppDetails {
		public String title;
		public String packageName;
		public String icon;
	}

	public static class WebScrapeException extends Exception {
		public WebScrapeException(String message) {
			super(message);
		}
	}

	public static AppDetails scrapeAppDetails(String packageName) throws WebScrapeException {
		String page;
		try {
			// The package name is appended unencoded to the base address.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					System.getProperty("sharekit.store", STORE) + packageName).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new WebScrapeException("No store page for " + packageName + ": "
						+ connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns 0 or -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			page = body.toString("UTF-8");
		} catch (IOException e) {
			throw new WebScrapeException("Fetching the store page of " + packageName + " failed: " + e);
		}
		AppDetails details = new AppDetails();
		details.packageName = packageName;
		details.title = meta(page, "og:title", packageName);
		details.icon = meta(page, "og:image", packageName);
		return details;
	}

	private static String meta(String page, String property, String packageName) throws WebScrapeException {
		// The tag must have property before content, and only the first match counts. The captured
		// value is the raw attribute text, with any HTML entities left as they are.
		Matcher m = Pattern.compile("<meta[^>]*property=\"" + property + "\"[^>]*content=\"([^\"]+)\"").matcher(page);
		if (!m.find()) {
			throw new WebScrapeException("No " + property + " on the store page of " + packageName);
		}
		return m.group(1);
	}
}
