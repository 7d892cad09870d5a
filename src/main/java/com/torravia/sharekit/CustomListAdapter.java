/*
 * Builds one list row for each entry of the static packageNames array. The title comes from
 * appNames or the "AppName" preferences, the icon from a private imageDir file named after the
 * package, and the button opens the package's market page. getCount reads packageNames, so it must
 * be set before the list is shown, and appNames must be at least as long.
 */
package com.torravia.sharekit;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The maker's other apps, as CatchMoreApps and DownloadAppIcons leave them: one row a package, with
 * its cached icon, its title and an install button.
 */
public class CustomListAdapter extends BaseAdapter {

	public static String PACKAGE_NAME;
	public static String[] packageNames;
	public static String[] appNames;
	/**
	 * When true, PhotoShare shows the more-apps list with this adapter.
	 */
	public static boolean moreAppsCatched;
	public static List<String> missingIcons = new ArrayList<String>();

	private Context context;

	public CustomListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return packageNames.length;
	}

	@Override
	public Object getItem(int position) {
		return packageNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_row_layout, parent, false);
		}
		final String packageName = packageNames[position];
		// The cached icon is a file named after the package inside the app-private imageDir
		// directory; when the file is missing, the row shows the placeholder.
		File icon = new File(context.getDir("imageDir", Context.MODE_PRIVATE), packageName);
		ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
		if (icon.exists()) {
			thumbImage.setImageBitmap(BitmapFactory.decodeFile(icon.getPath()));
		} else {
			thumbImage.setImageResource(R.drawable.placeholder);
		}
		String title = appNames[position];
		// A null title falls back to the name stored under the package in the AppName preferences,
		// which may itself be null.
		if (title == null) {
			title = context.getSharedPreferences("AppName", Context.MODE_PRIVATE).getString(packageName, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(title);
		convertView.findViewById(R.id.installbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the market: scheme page for the package captured in this row.
				v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName)));
			}
		});
		return convertView;
	}
}
