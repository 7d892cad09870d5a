/*
 * Walks CameraGalleryActivity's two routes into the editor, a gallery pick and a camera capture,
 * through EditorStandInActivity and on to PhotoShare. Each step reads the intent the activity
 * started for a result, plays the other side, and feeds the result back with receiveResult under
 * that same intent. The edited file is expected as a JPEG in the external Photo Editor folder, 40
 * wide like the input. A cancel or an unchanged picture must start nothing.
 */
package com.torravia.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.adobe.creativesdk.aviary.EditorStandInActivity;
import com.torravia.TestPictures;
import com.torravia.sharekit.PhotoShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraGalleryActivityTest {

	/**
	 * The controller is kept so that one test can recreate the activity and carry on with the new
	 * instance.
	 */
	private ActivityController<CameraGalleryActivity> controller;
	private CameraGalleryActivity activity;
	private File picture;

	@Before
	public void setUp() throws Exception {
		// Storage must be mounted because the edited picture is expected under
		// Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(CameraGalleryActivity.class).setup();
		activity = controller.get();
		// One 40 by 30 blue PNG serves as both the gallery pick and the camera's capture, and its
		// width of 40 is what assertSharesTheEditedJpeg checks.
		picture = TestPictures.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 40, 30,
				Color.BLUE);
	}

	/** Picks the picture in the gallery; returns the intent that starts the editor. */
	private Intent pickFromGallery() {
		activity.findViewById(R.id.galleryLayout).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The gallery tile is expected to start a chooser wrapping an ACTION_PICK intent, so the
		// inner intent is read from EXTRA_INTENT.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The pick result carries the picture's file Uri as data.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return startedForResult();
	}

	private Intent startedForResult() {
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Clearing every recorded start means a later getNextStartedActivity sees only what the
		// result handling starts, not the intent read here.
		shadowOf(activity).clearNextStartedActivities();
		return intent;
	}

	/** Runs the editor on the intent and hands its result back; returns the editor's data. */
	private Intent edit(Intent editorIntent) {
		// Creating EditorStandInActivity runs its whole onCreate: it writes the output file and
		// sets its result, which are then read from its shadow.
		ShadowActivity editor = shadowOf(Robolectric.buildActivity(EditorStandInActivity.class, editorIntent)
				.create().get());
		// Passing the editor intent as the request lets the activity match its own request code.
		shadowOf(activity).receiveResult(editorIntent, editor.getResultCode(), editor.getResultIntent());
		return editor.getResultIntent();
	}

	private void assertSharesTheEditedJpeg() {
		// The plain started queue was emptied by startedForResult, so this is the first start
		// after the editor's result.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
		File output = new File(share.getData().getPath());
		// The data must be exactly the file Uri of that path.
		assertEquals(Uri.fromFile(output), share.getData());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), output.getParentFile());
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap edited = BitmapFactory.decodeFile(output.getPath(), options);
		// outMimeType shows the format that was really written: the output must be JPEG, although
		// the input is a PNG.
		assertEquals("image/jpeg", options.outMimeType);
		// A width of 40 is the input's own, so the picture passed through at full size.
		assertEquals(40, edited.getWidth());
	}

	@Test
	public void galleryPictureGoesThroughTheEditorToPhotoShare() {
		Intent editorIntent = pickFromGallery();
		// The picked Uri must reach the editor unchanged, as its data.
		assertEquals(Uri.fromFile(picture), editorIntent.getData());
		edit(editorIntent);
		assertSharesTheEditedJpeg();
	}

	@Test
	public void cameraPictureGoesIntoAMediaStoreRowAndOnToTheEditor() throws Exception {
		activity.findViewById(R.id.cameraLayout).performClick();
		// The camera tile must first insert a MediaStore images row; that row's Uri then becomes
		// the capture's EXTRA_OUTPUT.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		Intent capture = startedForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// The camera app writes its picture into the row.
		shadowOf(activity.getContentResolver()).registerInputStream(row, new FileInputStream(picture));
		// The camera returns RESULT_OK with no data, so the activity must edit the row Uri it made
		// itself, as the next assert checks.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent editorIntent = startedForResult();
		assertEquals(row, editorIntent.getData());
		edit(editorIntent);
		assertSharesTheEditedJpeg();
	}

	@Test
	public void editorResultWithoutDataStillSharesItsOutput() {
		Intent editorIntent = pickFromGallery();
		// The editor writes its output, but the result handed back carries no data intent. The
		// activity must still share the output Uri it chose when it started the editor.
		Robolectric.buildActivity(EditorStandInActivity.class, editorIntent).create();
		shadowOf(activity).receiveResult(editorIntent, Activity.RESULT_OK, null);
		assertSharesTheEditedJpeg();
	}

	@Test
	public void cameraResultReachesTheEditorAfterTheActivityWasRecreated() {
		activity.findViewById(R.id.cameraLayout).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		// recreate() builds a new activity instance, so the row Uri chosen before must survive the
		// recreation. onActivityResult is then called directly with the old request code.
		controller.recreate();
		activity = controller.get();
		activity.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), startedForResult().getData());
	}

	@Test
	public void unchangedPictureOpensNothingAndCancelDeletesTheOutput() {
		// A result with bitmap-changed false must only toast. The editor is never run for this
		// first pick.
		shadowOf(activity).receiveResult(pickFromGallery(), Activity.RESULT_OK,
				new Intent().putExtra("bitmap-changed", false));
		assertEquals("Do not change picture", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		Intent editorIntent = pickFromGallery();
		ShadowActivity editor = shadowOf(Robolectric.buildActivity(EditorStandInActivity.class, editorIntent)
				.create().get());
		// Here the editor's run has written the output file, and a cancel afterwards must delete
		// it and start nothing.
		File output = new File(editor.getResultIntent().getData().getPath());
		assertTrue(output.exists());
		shadowOf(activity).receiveResult(editorIntent, Activity.RESULT_CANCELED, null);
		assertFalse(output.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
