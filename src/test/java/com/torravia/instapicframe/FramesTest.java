/*
 * Robolectric tests that drive the real flow. Home tile 1 opens a two-slot frame, a slot tap opens
 * SelectImagesActivity, folders and pictures come from a fake MediaStore provider, and the
 * picker's result is handed back to the frame. Intents pass through a Parcel along the way, as
 * they would between activities. The pixel colours of the slots and of the saved JPEG show which
 * picture landed where.
 */
package com.torravia.instapicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torravia.TestPictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

	/**
	 * Colours of the first three pictures, which setUp writes; d.png in Downloads never gets a
	 * file.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
	/**
	 * Bucket and file name of each picture; Camera holds three, matching the "Camera (3)" row and
	 * the three grid cells that pick checks.
	 */
	private static final String[][] PICTURES = { { "Camera", "a.png" }, { "Camera", "b.png" }, { "Camera", "c.png" },
			{ "Downloads", "d.png" } };
	private File folder;
	private FramesActivity frames;
	/**
	 * Request intent of the last opened picker, needed again when its result is delivered.
	 */
	private Intent pickerIntent;

	/** MediaStore's images: a row a picture file, filtered by "bucket_display_name = ?". */
	public static class MediaStoreProvider extends ContentProvider {
		File folder;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] picture : PICTURES) {
				// A null selection is the folder-list query and returns every row; otherwise only
				// rows whose bucket equals the first argument are returned.
				if (selection == null || picture[0].equals(args[0])) {
					String data = new File(folder, picture[1]).getPath();
					// Only the first projected column is filled: the file path for DATA queries,
					// and the bucket name otherwise.
					cursor.addRow(new Object[] { projection[0].equals(MediaStore.Images.Media.DATA) ? data : picture[0] });
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// FramesActivity saves under external storage, so the storage has to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Pictures go into the cache dir, and the provider builds its DATA paths from the same
		// folder.
		folder = RuntimeEnvironment.getApplication().getCacheDir();
		for (int i = 0; i < COLORS.length; i++) {
			TestPictures.write(new File(folder, PICTURES[i][1]), 20, 20, COLORS[i]);
		}
		MediaStoreProvider provider = new MediaStoreProvider();
		provider.folder = folder;
		// MediaStore queries made by the activities now reach this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);

		// Tile 0 is frame 1, which FRAME_SLOTS gives two slots; the frame is then built from the
		// intent the home actually started.
		MainActivityInsta home = Robolectric.setupActivity(MainActivityInsta.class);
		((ViewGroup) home.findViewById(R.id.framesList)).getChildAt(0).performClick();
		frames = Robolectric.buildActivity(FramesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private ImageView slot(int number) {
		// Finds a slot by its Integer tag, which is the 1-based slot number.
		return (ImageView) frames.findViewById(R.id.frameSlots).findViewWithTag(number);
	}

	/** Taps the slot; returns the picker that opens, with its folder list showing. */
	private SelectImagesActivity openPicker(int slot, boolean granted) {
		if (granted) {
			// Only granted runs get READ_EXTERNAL_STORAGE before the picker is built.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		slot(slot).performClick();
		// Copies the request as the picker would receive it and keeps it for handBack.
		pickerIntent = parcelled(shadowOf(frames).getNextStartedActivityForResult().intent);
		SelectImagesActivity picker = Robolectric.buildActivity(SelectImagesActivity.class, pickerIntent).setup().get();
		// Idling the main looper runs the work posted during setup, such as fragment transactions.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	/** The intent as another activity gets it: a copy, as on a device. */
	private static Intent parcelled(Intent intent) {
		// Writing the intent to a Parcel and reading it back gives a separate Intent with the same
		// extras, so the two activities never share a list object.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}

	private void pick(SelectImagesActivity picker, int... pictures) {
		ListView folders = (ListView) picker.findViewById(R.id.folderList);
		// The first folder row must be Camera with its three pictures.
		assertEquals("Camera (3)", ((TextView) folders.getAdapter().getView(0, null, folders)).getText().toString());
		// Tapping the row commits a GalleryFragment, and idling the looper lets it show.
		folders.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) picker.findViewById(R.id.galleryGrid);
		assertEquals(3, grid.getAdapter().getCount());
		for (int picture : pictures) {
			// Each position picks a picture in the Camera grid, with 0 being a.png.
			grid.performItemClick(null, picture, 0);
		}
	}

	private void handBack(Activity picker) {
		ShadowActivity shadow = shadowOf(picker);
		// A picker that has not finished has no result to hand back.
		assertTrue(picker.isFinishing());
		// Delivers the picker's result code and parcelled data to the frame under the same request
		// intent.
		shadowOf(frames).receiveResult(pickerIntent, shadow.getResultCode(), parcelled(shadow.getResultIntent()));
	}

	private int color(int slot) {
		Bitmap shown = TestPictures.shown(slot(slot));
		// An empty slot gives 0, which no opaque colour equals.
		return shown == null ? 0 : shown.getPixel(0, 0);
	}

	private void fill() {
		// Fills both slots starting from slot 1: a.png shows 1/2, b.png completes the selection to
		// Done, and the done button returns the result.
		SelectImagesActivity picker = openPicker(1, true);
		pick(picker, 0);
		TextView count = (TextView) picker.findViewById(R.id.tvImageCount);
		assertEquals("1/2", count.getText().toString());
		((GridView) picker.findViewById(R.id.galleryGrid)).performItemClick(null, 1, 0);
		assertEquals("Done", count.getText().toString());
		picker.findViewById(R.id.doneLayout).performClick();
		handBack(picker);
	}

	@Test
	public void picturesPickedFromAFolderFillTheFrame() {
		fill();
		// Slot 1 holds a.png, which is red, and slot 2 holds b.png, which is green.
		assertEquals(Color.RED, color(1));
		assertEquals(Color.GREEN, color(2));
	}

	@Test
	public void removeAPickAndChangeASlot() {
		SelectImagesActivity picker = openPicker(1, true);
		pick(picker, 0, 1);
		ViewGroup picked = (ViewGroup) picker.findViewById(R.id.selected_photos_container);
		// Closing the first pick removes it and drops the count back to 1/2.
		picked.getChildAt(0).findViewById(R.id.iv_close).performClick();
		assertEquals(1, picked.getChildCount());
		assertEquals("1/2", ((TextView) picker.findViewById(R.id.tvImageCount)).getText().toString());

		fill();
		// A tap on filled slot 2 opens the picker with both current pictures already picked.
		picker = openPicker(2, true);
		assertEquals(2, ((ViewGroup) picker.findViewById(R.id.selected_photos_container)).getChildCount());
		// c.png replaces slot 2, and buttonTick returns the list.
		pick(picker, 2);
		picker.findViewById(R.id.buttonTick).performClick();
		handBack(picker);
		assertEquals(Color.RED, color(1));
		// Slot 1 is unchanged, and slot 2 now shows blue.
		assertEquals(Color.BLUE, color(2));
	}

	@Test
	public void backOnTheFolderListCancelsAndDeniedStorageFinishes() {
		SelectImagesActivity picker = openPicker(1, true);
		// Back on the folder list ends the picker with RESULT_CANCELED, and handing that result
		// back leaves slot 1 empty.
		picker.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		handBack(picker);
		assertEquals(0, color(1));

		picker = openPicker(1, false);
		// A denied storage request makes the picker finish.
		picker.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(picker.isFinishing());
	}

	@Test
	public void theFilledFrameArrivesInShareActivity() {
		fill();
		frames.findViewById(R.id.frameNext).performClick();
		Intent share = shadowOf(frames).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		File frame = new File(share.getData().getPath());
		// The JPEG is saved in PhotoEditortemp under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoEditortemp"), frame.getParentFile());
		Bitmap drawn = BitmapFactory.decodeFile(frame.getPath());
		// The left and right quarters of the middle row sample the two slots; the checks use
		// thresholds rather than exact colours because JPEG compression shifts them.
		int left = drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2);
		int right = drawn.getPixel(drawn.getWidth() * 3 / 4, drawn.getHeight() / 2);
		assertTrue(Color.red(left) > 200 && Color.green(left) < 60 && Color.green(right) > 200 && Color.red(right) < 60);

		// ShareActivity reads the frame, then removes it from MediaStore (under Robolectric,
		// MediaStore.Images.Media.getBitmap gives a placeholder bitmap, not the file's pixels).
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		// The frame image view shows a bitmap.
		assertNotNull(TestPictures.shown((ImageView) activity.findViewById(R.id.frameImageview)));
		// The first delete that ShareActivity issues names the frame's path as its selection
		// argument.
		assertEquals(frame.getPath(), shadowOf(activity.getContentResolver()).getDeleteStatements().get(0)
				.getSelectionArgs()[0]);
	}
}
