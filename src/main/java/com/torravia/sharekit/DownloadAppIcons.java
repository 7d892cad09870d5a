/*
 * Background task that fetches details for one package through GooglePlayScraper and writes its
 * title into CustomListAdapter.appNames at the row given to the constructor. When no icon file
 * exists yet, it starts the nested DownloadImage task and stores the title under the package name
 * in the AppName preferences. DownloadImage fetches the icon URL over HTTP and saves the bytes
 * into the private imageDir, named after the package; CatchMoreApps lists the same directory and
 * loadImageFromStorage reads from it. Both file paths are checked to stay inside that directory
 * before use.
 */
package com.torravia.sharekit;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.torravia.sharekit.GooglePlayScraper.AppDetails;
import com.torravia.sharekit.GooglePlayScraper.WebScrapeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppIcons extends
		AsyncTask<String, Void, AppDetails> {

	/**
	 * Overwritten by every new task, so it holds the context of the task created last.
	 */
	public static Context contxt;
	Context context;
	/**
	 * Row in packageNames and appNames that this task writes to.
	 */
	int position;

	String path = null;

	public DownloadAppIcons(Context context, int position) {
		this.context = context;
		this.position = position;
		contxt = context;

		path = context.getDir("imageDir", Context.MODE_PRIVATE).getPath();
		
	}

	@Override
	protected AppDetails doInBackground(String... appPackage) {

		AppDetails appDetails = null;
		try {
			// A scrape failure is printed and returns null, which onPostExecute ignores.
			appDetails = GooglePlayScraper.scrapeAppDetails(appPackage[0]);
		} catch (WebScrapeException e) {
			e.printStackTrace();
		}

		return appDetails;
	}

	@Override
	protected void onPostExecute(AppDetails appDetails) {

		if (appDetails != null) {
			CustomListAdapter.appNames[position] = appDetails.title;

			// A decodable existing icon means nothing is downloaded and the stored name is left as
			// it is.
			Bitmap bitmapLocal = loadImageFromStorage(appDetails.packageName);
			if (bitmapLocal == null) {
				new DownloadImage(appDetails.icon, appDetails.packageName)
						.execute();

				SharedPreferences sharedPref = context.getSharedPreferences(
						"AppName", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString(appDetails.packageName, appDetails.title);
				editor.commit();
			}
		}

	}

	/**
	 * Returns null when the directory or file is missing, the name leads outside the directory, or
	 * the file can't be decoded; an IOException is printed.
	 */
	private Bitmap loadImageFromStorage(String image) {
		File directory = new File(path);

		Bitmap b = null;
		if (directory.exists() && directory.isDirectory()) {
			try {
				File f = new File(path, image);
				if (!isInsideDirectory(directory, f)) {
					return null;
				}
				FileInputStream in = new FileInputStream(f);
				b = BitmapFactory.decodeStream(in);
				in.close();
				return b;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Compares canonical paths with a trailing separator, so a name such as ../x, or a sibling
	 * such as imageDirX, fails the check; an IOException also counts as outside.
	 */
	private static boolean isInsideDirectory(File directory, File file) {
		try {
			String base = directory.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public class DownloadImage extends AsyncTask<Void, String, Void> {

		private String imageUrl = null;
		private String imageName;

		public DownloadImage(String icon, String packageName) {
			this.imageUrl = icon;
			imageName = packageName;

		}

		@Override
		protected Void doInBackground(Void... param) {

			downloadImagesToSdCard();
			return null;
		}



		private void downloadImagesToSdCard() {
			try {

				URL url = new URL(imageUrl);

				ContextWrapper cw = new ContextWrapper(context);
				File directory = cw.getDir("imageDir",
						Context.MODE_PRIVATE);
				if (!directory.exists()) {
					directory.mkdir();
				}

				File mypath = new File(directory, imageName);
				if (!isInsideDirectory(directory, mypath)) {
					return;
				}
				// An existing file is never overwritten, so each icon is fetched only once.
				if (!mypath.exists()) {

					InputStream inputStream = null;
					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setRequestMethod("GET");
					httpConn.connect();

					// Only a 200 response supplies a stream; any other status leaves inputStream
					// null.
					if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = httpConn.getInputStream();
					}
					// Don't leave an empty icon file behind on a failed request
					if (inputStream == null) {
						httpConn.disconnect();
						return;
					}

					FileOutputStream fos = new FileOutputStream(mypath);

					// Copies in 100-byte chunks until read signals the end of the stream.
					byte[] buffer = new byte[100];
					int bufferLength = 0;

					try {
						while ((bufferLength = inputStream.read(buffer)) > 0) {
							fos.write(buffer, 0, bufferLength);
						}
					} catch (IOException e) {
						// A broken download leaves no partial icon, so a later start fetches it again.
						mypath.delete();
						throw e;
					} finally {
						fos.close();
						inputStream.close();
						httpConn.disconnect();
					}
				}

			} catch (IOException io) {
				io.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
