/*
 * Lets the user take a camera photo or pick a gallery image, hands that image to an editor
 * activity that writes a JPEG into a folder on external storage, then opens PhotoShare on the
 * result. onClick starts either the capture or the picker with its own request code.
 * onActivityResult routes each result by that code: capture and pick both lead to startFeather,
 * and the editor's result leads to a media scan and loadAsync. The fields uri (capture target) and
 * mOutputFilePath (editor output) carry state between these calls and are saved in
 * onSaveInstanceState, so a recreated activity can still finish the flow.
 */
package com.torravia.photoeditor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.torravia.sharekit.PhotoShare;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class CameraGalleryActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout cameraLayout, galleryLayout;
	Context context;
	private DisplayMetrics displaymetrics;
	int screenheight, screenwidth, margin;
	private ImageView bannerImage;
	/**
	 * Each startActivityForResult call uses one of these request codes, and the switch in
	 * onActivityResult picks its branch by them, so they must stay distinct.
	 */
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * MediaStore row created just before a capture; the camera writes the photo there, and the row
	 * is deleted again if the capture is cancelled.
	 */
	Uri uri;
	String selectedImagePath;
	private static final int ACTION_REQUEST_GALLERY = 99;
	private static final int ACTION_REQUEST_FEATHER = 100;
	/**
	 * Absolute path of the file the editor was told to write; startFeather sets it, and a
	 * cancelled edit clears it.
	 */
	String mOutputFilePath;
	/**
	 * Output folder from createFolders; getNextFileName returns null while it is missing.
	 */
	private File mGalleryFolder;
	int currentapiVersion;
	private static final String FOLDER_NAME = "Photo Editor";
	AdRequest adRequest;
	InterstitialAd interstitial;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		// The camera or editor may be in front when this activity is recreated, and
		// onActivityResult still needs both the capture target and the editor output path.
		if (null != savedInstanceState) {
			uri = savedInstanceState.getParcelable("uri");
			mOutputFilePath = savedInstanceState.getString("output");
		}
		setContentView(R.layout.activity_camera_gallery);
		cameraLayout = (LinearLayout) findViewById(R.id.cameraLayout);
		galleryLayout = (LinearLayout) findViewById(R.id.galleryLayout);
		bannerImage = (ImageView) findViewById(R.id.bannerImageView);

		adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.inter));
		interstitial.loadAd(adRequest);
		
		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest);
		// The placeholder banner image stays visible until an ad arrives; only then is it hidden
		// and the ad view shown.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				bannerImage.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			}

		});

		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenheight = displaymetrics.heightPixels;
		screenwidth = displaymetrics.widthPixels;

		margin = (int) (screenwidth - (screenwidth / 1.045f));
		margin = 0;
		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// Resolved once here, so getNextFileName only has to check that the folder still exists.
		mGalleryFolder = createFolders();

		cameraLayout.setOnClickListener(this);
		galleryLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == cameraLayout) {
			// An empty image row is inserted first so the camera has a content Uri to write to
			// through EXTRA_OUTPUT; the same uri is later edited or deleted.
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "Image File name");
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intentPicture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPicture, CAMERA_REQUEST);
		}

		if (v == galleryLayout) {
			pickFromGallery();
		}

	}



	/**
	 * Builds the path of a Photo Editor folder at the root of external storage and creates it if
	 * absent. The returned File points there even if creation failed, and getNextFileName detects
	 * that case through exists().
	 */
	private File createFolders() {
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				+ File.separator + FOLDER_NAME + File.separator;
		new File(extStorageDirectory).mkdirs();
		
		File imagesFolder = new File(extStorageDirectory);
		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		return imagesFolder;
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		// EXTRA_LOCAL_ONLY is added only from Honeycomb on, asking pickers for images already on
		// the device.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		}

		startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				ACTION_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK and RESULT_CANCELED are handled; any other result code does nothing.
		if (resultCode == RESULT_OK) {

			if (resultCode == RESULT_OK) {
				switch (requestCode) {

				case ACTION_REQUEST_GALLERY: {

					// The picker returns the chosen image's Uri in data, and it goes straight to
					// the editor.
					Uri uri = data.getData();
					startFeather(uri);
				}

					break;
				case ACTION_REQUEST_FEATHER: {
					// changed starts as true, so a result without extras still counts as an edited
					// picture; only an explicit false in bitmap-changed stops the flow with a
					// toast.
					boolean changed = true;

					if (null != data) {
						Bundle extra = data.getExtras();
						if (null != extra) {
							changed = extra.getBoolean("bitmap-changed");
						}
					}

					if (!changed) {
						Toast.makeText(this, "Do not change picture",
								Toast.LENGTH_LONG).show();
						break;
					}

					// Scanning the output file lets the new JPEG appear in the media store before
					// it is shared.
					updateMedia(mOutputFilePath);
					// Without data from the editor, the output it was given holds the picture.
					loadAsync(null != data && null != data.getData() ? data.getData()
							: Uri.fromFile(new File(mOutputFilePath)));
				}

					break;

				case CAMERA_REQUEST:
					// For a capture, the image is read from the uri inserted in onClick, not from
					// data; the path lookup falls back to the Uri's own path.
					selectedImagePath = getRealPathFromURI(uri);

					startFeather(uri);
					break;

				default:
					super.onActivityResult(requestCode, resultCode, data);
				}
			}

		}

		else if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			// When the edit is cancelled, the planned output file is deleted if it exists and its
			// path is forgotten.
			case ACTION_REQUEST_FEATHER: {
				if (null != mOutputFilePath) {
					deleteFileNoThrow(mOutputFilePath);
					mOutputFilePath = null;
				}
			}
				break;
			case CAMERA_REQUEST:
				// No picture was taken: drop the row inserted for it.
				if (null != uri) {
					getContentResolver().delete(uri, null, null);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
		outState.putString("output", mOutputFilePath);
	}

	/**
	 * Picks a fresh output file, remembers its path, and starts the editor on uri with JPEG output
	 * at MegaPixels.Mp5 size and quality 90. If external storage isn't mounted or the folder is
	 * missing, nothing starts and no message is shown.
	 */
	private void startFeather(final Uri uri) {
		System.gc();
		if (isExternalStorageAvailable()) {
			final File file = getNextFileName();
			if (null != file) {

				mOutputFilePath = file.getAbsolutePath();
				final Intent imageEditorIntent = new AdobeImageIntent.Builder(
						this)
						.setData(uri)
						.withOutput(Uri.parse("file://" + mOutputFilePath))
						.withOutputFormat(Bitmap.CompressFormat.JPEG)
						.withOutputSize(MegaPixels.Mp5).withOutputQuality(90)
						.build();
				startActivityForResult(imageEditorIntent,
						ACTION_REQUEST_FEATHER);
			}
		}
	}

	private boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	private File getNextFileName() {
		if (null != mGalleryFolder) {
			if (mGalleryFolder.exists()) {
				// Names are based on the clock, e.g. a reading of 123456 ms gives
				// Photoeditor123456.jpg.
				File file = new File(mGalleryFolder, "Photoeditor"
						+ System.currentTimeMillis() + ".jpg");
				return file;
			}
		}
		return null;
	}

	/**
	 * Reads the DATA column of the first row for contentUri; any exception, such as a missing
	 * column, makes it fall back to the Uri's path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String path;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = contentUri.getPath();
		}
		return path;
	}

	/**
	 * Returns true only if the file existed and was deleted; a NullPointerException, as from a
	 * null path, yields false.
	 */
	private boolean deleteFileNoThrow(final String filePath) {
		try {
			final File file = new File(filePath);
			if (file.exists()) {
				return file.delete();
			}
		} catch (NullPointerException e) {
		}
		return false;
	}

	private void updateMedia(String path) {
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { path }, null, null);
	}

	private void loadAsync(Uri uri) {
		System.gc();
		// PhotoShare always receives a file Uri rebuilt from the path component of uri.
		final Intent intent = new Intent(this, PhotoShare.class);
		intent.setData(Uri.fromFile(new File(uri.getPath())));
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		// The interstitial is shown on the way out, then the activity finishes.
		interstitial.show();
		super.onBackPressed();
		finish();
		System.gc();
	}

}
