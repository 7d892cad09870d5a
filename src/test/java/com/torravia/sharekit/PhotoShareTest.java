package com.torravia.sharekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.torravia.TestPictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoShareTest {

	private Uri picture;
	private PhotoShare activity;

	@Before
	public void setUp() throws Exception {
		picture = Uri.fromFile(TestPictures.write(
				new File(RuntimeEnvironment.getApplication().getCacheDir(), "done.jpg"), 30, 20, Color.RED));
		activity = Robolectric.buildActivity(PhotoShare.class, new Intent().setData(picture)).setup().get();
	}

	/**
	 * Pops the next recorded start, so each call consumes exactly one intent.
	 */
	private Intent sent() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals(picture, intent.getParcelableExtra(Intent.EXTRA_STREAM));
		return intent;
	}

	@Test
	public void showsThePictureAndSendsItWhereEachButtonSays() {
		assertEquals(30, TestPictures.shown((ImageView) activity.findViewById(R.id.photoshare)).getWidth());

		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		// Installing a package of this name into the shadow package manager is enough for the
		// Instagram button to target it.
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		activity.findViewById(R.id.btn_insta_layout).performClick();
		assertEquals("com.instagram.android", sent().getPackage());

		activity.findViewById(R.id.btn_fb_layout).performClick();
		assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
		// With Facebook absent, the toast is all that happens and nothing is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.btn_share_layout).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The general share button wraps its send in a chooser with no package set, so any app can
		// take it.
		assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

		activity.findViewById(R.id.btn_save_layout).performClick();
		assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
		// Saving must insert a row into MediaStore's external images table, the first insert this
		// activity made.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
	}
}
