/*
 * Loads the picture from the path of the intent's file Uri, and each button routes it. Instagram
 * and Facebook get an ACTION_SEND aimed at their package after an install check, share goes
 * through a chooser, and save inserts the file into MediaStore images. The more-apps header, lines
 * and list only appear when CustomListAdapter.moreAppsCatched is set.
 */
package com.torravia.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the finished picture (the intent's data, a file Uri) and sends it to Instagram, Facebook,
 * any app through a chooser, or the gallery. Below, the maker's other apps once they are caught.
 */
public class PhotoShare extends Activity implements View.OnClickListener {

	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_share);
		// The data must be a Uri whose path is a readable file, because the file is decoded here
		// and later inserted into MediaStore by path.
		imageUri = getIntent().getData();
		((ImageView) findViewById(R.id.photoshare)).setImageBitmap(BitmapFactory.decodeFile(imageUri.getPath()));
		findViewById(R.id.btn_insta_layout).setOnClickListener(this);
		findViewById(R.id.btn_fb_layout).setOnClickListener(this);
		findViewById(R.id.btn_share_layout).setOnClickListener(this);
		findViewById(R.id.btn_save_layout).setOnClickListener(this);

		// One visibility value drives the title, both split lines and the list together.
		int moreApps = CustomListAdapter.moreAppsCatched ? View.VISIBLE : View.GONE;
		findViewById(R.id.more_apps_tittle).setVisibility(moreApps);
		findViewById(R.id.splitLine1).setVisibility(moreApps);
		findViewById(R.id.splitLine2).setVisibility(moreApps);
		ListView list = (ListView) findViewById(R.id.custom_list);
		list.setVisibility(moreApps);
		// The adapter is only attached when the list is shown, because its getCount reads
		// packageNames.
		if (CustomListAdapter.moreAppsCatched) {
			list.setAdapter(new CustomListAdapter(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_insta_layout:
			sendTo("com.instagram.android", "Instagram");
			break;
		case R.id.btn_fb_layout:
			sendTo("com.facebook.katana", "Facebook");
			break;
		case R.id.btn_share_layout:
			startActivity(Intent.createChooser(sendIntent(), "Share picture"));
			break;
		case R.id.btn_save_layout:
			try {
				// insertImage copies the file into the gallery with its file name as the title;
				// any exception, not only IO, produces the failure toast.
				MediaStore.Images.Media.insertImage(getContentResolver(), imageUri.getPath(),
						new File(imageUri.getPath()).getName(), null);
				Toast.makeText(this, "Saved to gallery", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private Intent sendIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// The same file Uri goes out as EXTRA_STREAM to every target.
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		return intent;
	}

	private void sendTo(String packageName, String appName) {
		try {
			// getPackageInfo throws when the package is absent, which makes it the install check;
			// without it, starting a send aimed at a missing package throws
			// ActivityNotFoundException.
			getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(sendIntent().setPackage(packageName));
	}
}
