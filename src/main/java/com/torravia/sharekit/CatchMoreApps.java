/*
 * Fetches a remote list of app package names on a background thread and fills the static arrays in
 * CustomListAdapter with it. The response is read one package per line, skipping this app's own
 * package. The private imageDir directory is then compared with the list: a DownloadAppIcons task
 * starts for every package without an icon file, and icon files for packages no longer listed are
 * deleted along with their stored names. CatchMoreAppsFromDeveloper must run first, since it sets
 * the context, the icon path and CustomListAdapter.PACKAGE_NAME that the rest reads.
 */
package com.torravia.sharekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CatchMoreApps {

	Context context;
	boolean download = true;
	String path = null;

	public void CatchMoreAppsFromDeveloper(Context context) {
		this.context = context;
		path = context.getDir("imageDir", Context.MODE_PRIVATE).getPath();
		// Set before the thread starts, since the reader filters lines against it.
		CustomListAdapter.PACKAGE_NAME = context.getPackageName();
		readPackageNames();
	}

	void readPackageNames() {
		download = true;
		if (download) {
			Thread downloadThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpGet httpget = new HttpGet(
								"http://apps.example/wp-content/uploads/apps/shareads.html");
						InputStream is = null;
						try {
							HttpResponse resp = httpclient.execute(httpget);
							HttpEntity entity = resp.getEntity();
							is = entity.getContent();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(is, "iso-8859-1"),
									8);
							List<String> packageNames = new ArrayList<String>();

							String line;
							// Every line except this app's own package becomes an entry, e.g.
							// lines a, self, b give packageNames [a, b]; blank lines are kept as
							// entries.
							while ((line = reader.readLine()) != null) {
								if (!CustomListAdapter.PACKAGE_NAME
										.equals(line)) {
									packageNames.add(line);
								}
							}

							CustomListAdapter.packageNames = packageNames
									.toArray(new String[packageNames.size()]);
							// appNames has one slot per package, filled later by downloadAppIcons
							// from stored names and by DownloadAppIcons once its scrape completes.
							CustomListAdapter.appNames = new String[packageNames
									.size()];
							CustomListAdapter.moreAppsCatched = checkImagePresentOrNot();

							// One icon task starts per missing package; the index runs over the
							// missing list, not over packageNames.
							for (int i = 0; i < countMissingIcons().length; i++) {
								downloadAppIcons(context,
										countMissingIcons(), i);
							}

							// Runs after the tasks have started, so only files whose names are not
							// in the new list are removed.
							deleteUnusedIcons();
							download = false;

						} catch (Exception e) {
							// A failure before the arrays are set leaves packageNames as it was,
							// so a still-null list lets ChooseImageActivity try again the next
							// time it is created.
							Log.w("Ads",
									"Download Exception : " + e.toString());
						} finally {
							if (is != null) {
								is.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			downloadThread.start();
		}

	}

	/**
	 * True only when the icon directory exists and holds a file named after every package; an
	 * existing directory with an empty package list also gives true.
	 */
	boolean checkImagePresentOrNot() {
		boolean exists = false;
		File directory = new File(path);
		if (directory.exists() && directory.isDirectory()) {
			File[] fileList = new File(path).listFiles();
			ArrayList<String> fileNames = new ArrayList<String>();
			for (int i = 0; i < fileList.length; i++) {
				fileNames.add(fileList[i].getName());
			}
			for (int i = 0; i < CustomListAdapter.packageNames.length; i++) {
				if (!fileNames.contains(CustomListAdapter.packageNames[i])) {
					exists = false;
					return exists;
				}
			}
			exists = true;
		}
		return exists;
	}

	/**
	 * When the directory is missing, every package counts as missing. Otherwise, each package
	 * without a file is added once to the shared missingIcons list, and that list is returned.
	 */
	String[] countMissingIcons() {
		File directory = new File(path);
		String[] missingData;

		if (!directory.exists() || !directory.isDirectory()) {
			missingData = CustomListAdapter.packageNames;
		} else {

			File[] fileList = new File(path).listFiles();
			List<String> fileNames = new ArrayList<String>();
			for (int i = 0; i < fileList.length; i++) {
				fileNames.add(fileList[i].getName());
			}
			for (int i = 0; i < CustomListAdapter.packageNames.length; i++) {
				if (!fileNames.contains(CustomListAdapter.packageNames[i])) {
					if (!CustomListAdapter.missingIcons
							.contains(CustomListAdapter.packageNames[i]))
						CustomListAdapter.missingIcons
								.add(CustomListAdapter.packageNames[i]);
				}
			}
			missingData = CustomListAdapter.missingIcons
					.toArray(new String[CustomListAdapter.missingIcons.size()]);
		}
		return missingData;
	}

	/**
	 * Maps data[k] back to its row in packageNames and starts a DownloadAppIcons task for that
	 * row. Meanwhile it fills the row with the name saved earlier under the package, or null when
	 * none was stored.
	 */
	public void downloadAppIcons(Context context, String[] data, int k) {

		SharedPreferences sharedPref = context.getSharedPreferences("AppName",
				Context.MODE_PRIVATE);

		// data holds only the missing icons: the row is the package's place in packageNames.
		int position = Arrays.asList(CustomListAdapter.packageNames).indexOf(data[k]);
		DownloadAppIcons appicons = new DownloadAppIcons(context, position);
		appicons.execute(data[k]);

		CustomListAdapter.appNames[position] = sharedPref.getString(
				data[k], null);

	}

	/**
	 * Deletes each file in the icon directory whose name isn't a current package, and removes its
	 * stored app name too, so the preferences and the files stay in step.
	 */
	void deleteUnusedIcons() {
		@SuppressWarnings("static-access")
		SharedPreferences sharedPref = context.getSharedPreferences("AppName",
				context.MODE_PRIVATE);
		File directory = new File(path);
		File[] fileList = directory.listFiles();
		// The icon directory may not exist yet
		if (fileList == null) {
			return;
		}

		for (int i = 0; i < fileList.length; i++) {
			boolean contains;
			List<String> packageNames = Arrays
					.asList(CustomListAdapter.packageNames);
			contains = packageNames.contains(fileList[i].getName());
			if (!contains) {
				fileList[i].delete();

				sharedPref.edit().remove(fileList[i].getName()).commit();
			}
		}
	}
}
