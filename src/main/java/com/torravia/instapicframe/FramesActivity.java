/*
 * Builds the frame's rows of picture slots from the launch extras and sends the frame's state to
 * SelectImagesActivity when a slot is tapped. It then redraws every slot from the path list that
 * comes back. mImages is the state they share: it goes out with each picker request and is
 * replaced by the returned list, so slot n shows entry n - 1. Next draws the slot layout as it
 * stands on screen into a JPEG under external storage and opens ShareActivity with that file's
 * Uri.
 */
package com.torravia.instapicframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One frame: a grid of picture slots. A tap on a slot opens SelectImagesActivity to fill the frame,
 * or, on a filled slot, to change that slot's picture. Next draws the frame into a JPEG and opens
 * ShareActivity with it.
 */
public class FramesActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches before it accepts a picker result.
	 */
	private static final int REQUEST_IMAGES = 1;
	/**
	 * Cap in pixels on the longer side of a slot picture after loadPicture's power-of-two
	 * sampling.
	 */
	private static final int MAX_PICTURE_SIZE = 1024;
	private static final String TEMP_FOLDER_NAME = "PhotoEditortemp";
	/**
	 * Number of slots to build, taken from the "frame_number" extra, or 2 when the extra is
	 * absent.
	 */
	private int mFrameNumber;
	/**
	 * The 1-based frame index from "pic_frame_count"; a picker result is only accepted when its
	 * "framenumber" equals this value.
	 */
	private int mPicFrameCount;
	/**
	 * Picked pictures as Uri strings in slot order; empty until the first picker result is
	 * accepted.
	 */
	private ArrayList<String> mImages = new ArrayList<String>();
	private LinearLayout mSlots;
	/**
	 * Slot views in the order they were created, so index i is the slot tagged i + 1.
	 */
	private ArrayList<ImageView> mSlotViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frames);
		mFrameNumber = getIntent().getIntExtra("frame_number", 2);
		mPicFrameCount = getIntent().getIntExtra("pic_frame_count", 1);
		mSlots = (LinearLayout) findViewById(R.id.frameSlots);
		// Four slots make a 2 by 2 grid, and any other count is a single row, so 3 slots give
		// three columns in one row.
		int columns = mFrameNumber == 4 ? 2 : mFrameNumber;
		LinearLayout row = null;
		for (int i = 0; i < mFrameNumber; i++) {
			// A new weighted row starts every columns slots, so with 4 slots rows begin at i = 0
			// and i = 2.
			if (i % columns == 0) {
				row = new LinearLayout(this);
				mSlots.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			}
			ImageView slot = new ImageView(this);
			slot.setBackgroundResource(R.color.slot_empty);
			slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The 1-based tag tells onClick which slot was tapped, and the tests use it to find
			// the view.
			slot.setTag(i + 1);
			slot.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(4, 4, 4, 4);
			row.addView(slot, params);
			mSlotViews.add(slot);
		}
		findViewById(R.id.frameNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.frameNext) {
			shareFrame();
			return;
		}
		int slot = (Integer) v.getTag();
		Intent intent = new Intent(this, SelectImagesActivity.class);
		intent.putExtra("frame_number", mFrameNumber);
		intent.putExtra("pic_frame_count", mPicFrameCount);
		intent.putStringArrayListExtra("selected_images_list", mImages);
		// frame_count names the slot to change only when that slot already holds a picture, and 0
		// means pick from scratch. With two pictures picked, a tap on slot 2 sends 2; with none
		// picked, a tap on slot 1 sends 0.
		intent.putExtra("frame_count", slot <= mImages.size() ? slot : 0);
		startActivityForResult(intent, REQUEST_IMAGES);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, or meant for a different frame index, are ignored and the slots
		// stay as they were.
		if (requestCode == REQUEST_IMAGES && data != null
				&& data.getIntExtra("framenumber", 0) == mPicFrameCount) {
			// The returned list replaces mImages, so the next picker opens with it.
			mImages = data.getStringArrayListExtra("imagePathList");
			for (int i = 0; i < mSlotViews.size(); i++) {
				// Slots beyond the end of the list are cleared by setting a null bitmap.
				mSlotViews.get(i).setImageBitmap(i < mImages.size() ? loadPicture(Uri.parse(mImages.get(i))) : null);
			}
		}
	}

	/** The picture at uri, halved until its longer side is at most MAX_PICTURE_SIZE; null if unreadable. */
	private Bitmap loadPicture(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the size into outWidth and outHeight; no pixels are
			// decoded.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Doubles inSampleSize until the scaled longer side fits. For a 3000 by 2000 picture:
			// 3000/1 and 3000/2 exceed 1024, and 3000/4 = 750 fits, so the sample size is 4.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIZE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	private void shareFrame() {
		// The bitmap takes the size of the slot container as laid out, so the layout must already
		// have been measured.
		Bitmap frame = Bitmap.createBitmap(mSlots.getWidth(), mSlots.getHeight(), Bitmap.Config.ARGB_8888);
		mSlots.draw(new Canvas(frame));
		File folder = new File(Environment.getExternalStorageDirectory(), TEMP_FOLDER_NAME);
		folder.mkdirs();
		// The millisecond timestamp gives each saved frame its own file name.
		File file = new File(folder, "frame" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the frame", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			// Runs on both the success and failure paths, so the drawn bitmap is released either
			// way; it is only used for compression.
			frame.recycle();
		}
		Intent intent = new Intent(this, ShareActivity.class);
		// ShareActivity receives the saved file as the intent's data Uri.
		intent.setData(Uri.fromFile(file));
		startActivity(intent);
	}
}
