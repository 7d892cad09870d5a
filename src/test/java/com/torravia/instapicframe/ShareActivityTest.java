/*
 * Drives ShareActivity under Robolectric on a 60 by 40 white picture and checks what lands in its
 * finalImageLayout frame. Each added text or sticker is expected to become a ClipArt appended as
 * the frame's last child, and the tests then inspect and touch its image, handles and layout
 * margins. The helpers tap views by tag, route TextActivity's result back, and dispatch raw motion
 * events. After each tap the main looper is idled, so posted work such as fragment commits runs
 * before the asserts. Sharing is expected either to save the frame in the external Photo Editor
 * folder and start PhotoShare, or to toast and start nothing.
 */
package com.torravia.instapicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.torravia.TestPictures;
import com.torravia.multitouch.ClipArt;
import com.torravia.sharekit.PhotoShare;
import com.torravia.watermark.TextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private ShareActivity activity;
	/**
	 * The frame holds the picture and every ClipArt. It starts with one child, so one addition
	 * makes getChildCount() 2 and a deletion brings it back to 1.
	 */
	private FrameLayout picture;

	@Before
	public void setUp() throws Exception {
		// External storage must be mounted because sharing saves under
		// Environment.getExternalStorageDirectory(), and the last test lists that folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The picture is written to the app's cache dir and reaches the activity as the file Uri
		// in its intent data.
		File file = TestPictures.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png"), 60,
				40, Color.WHITE);
		activity = Robolectric.buildActivity(ShareActivity.class, new Intent().setData(Uri.fromFile(file))).setup()
				.get();
		picture = (FrameLayout) activity.findViewById(R.id.finalImageLayout);
	}

	/**
	 * Finds the control anywhere in the window by its tag, clicks it, then idles the main looper
	 * so anything the click posted runs before the caller asserts.
	 */
	private void tap(String control) {
		activity.getWindow().getDecorView().findViewWithTag(control).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Relies on each new ClipArt being appended as the frame's last child.
	 */
	private ClipArt lastClipArt() {
		return (ClipArt) picture.getChildAt(picture.getChildCount() - 1);
	}

	/**
	 * The inner image view's id comes from the multitouch library's R, not from this app's R.
	 */
	private static Bitmap shown(ClipArt clipArt) {
		return TestPictures.shown((ImageView) clipArt.findViewById(com.torravia.multitouch.R.id.image));
	}

	/**
	 * Builds a one-pointer event with down time and event time 0 and no meta state, and dispatches
	 * it straight to the view, so that view's own touch handling decides what happens.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Adds text through TextActivity: typed, in red, at the size bar's 20, in the light font. */
	private void addText(String text) {
		// The view tagged "600" is expected to start TextActivity for a result. Its request intent
		// is reused both to build TextActivity and to route the result back.
		tap("600");
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// TextActivity runs as a separate Robolectric activity, and its controls are filled in
		// directly.
		TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, request).setup().get();
		((EditText) textActivity.findViewById(com.torravia.watermark.R.id.editText)).setText(text);
		((ViewGroup) textActivity.findViewById(com.torravia.watermark.R.id.colorRow)).getChildAt(1).performClick();
		((android.widget.SeekBar) textActivity.findViewById(com.torravia.watermark.R.id.sizeBar)).setProgress(20);
		// Before this, child 1 of colorRow picks the second swatch and the bar is set to 20. The
		// first test expects these to come out as colour 0xFFE53935 and size 32, in the light
		// font.
		textActivity.findViewById(com.torravia.watermark.R.id.lightFont).performClick();
		// textDone is expected to finish TextActivity with RESULT_OK; the assert below fails at
		// once if it does not.
		textActivity.findViewById(com.torravia.watermark.R.id.textDone).performClick();
		ShadowActivity result = shadowOf(textActivity);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// Passing the original request lets ShareActivity match the request code it used when it
		// started TextActivity.
		shadowOf(activity).receiveResult(request, result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void textAppearsAsAClipArtAndEmptyTextAddsNothing() {
		addText("Hello");
		assertEquals(2, picture.getChildCount());
		// The expected bitmap comes from the activity's own textAsBitmap with the values the form
		// was set to ("Hello", 32, 0xFFE53935, Roboto Light from the assets), so sameAs compares
		// it pixel for pixel with what the ClipArt shows.
		Bitmap expected = activity.textAsBitmap("Hello", 32, 0xFFE53935,
				Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf"));
		assertTrue(expected.sameAs(shown(lastClipArt())));

		// Empty text still comes back with RESULT_OK, yet the count stays at 2: no ClipArt is
		// added for it.
		addText("");
		assertEquals(2, picture.getChildCount());
	}

	@Test
	public void stickerFromAnotherGroupArrivesAndBackAddsNothing() {
		// Tag "601" is expected to open the sticker picker as a fragment tagged stickerFragment
		// inside frames_stickerFragmentHolder.
		tap("601");
		View stickers = activity.findViewById(R.id.frames_stickerFragmentHolder);
		// Switching to stickerGroup3 before picking checks that the grid then holds that group's
		// stickers. Position 2 is expected to be emotion03.
		stickers.findViewById(com.torravia.watermark.R.id.stickerGroup3).performClick();
		((GridView) stickers.findViewById(com.torravia.watermark.R.id.stickerGridView)).performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Picking a sticker must also remove the picker fragment, which the idle above lets
		// complete.
		assertNull(activity.getFragmentManager().findFragmentByTag("stickerFragment"));
		Bitmap emotion03 = BitmapFactory.decodeResource(activity.getResources(), com.torravia.watermark.R.drawable.emotion03);
		assertTrue(emotion03.sameAs(shown(lastClipArt())));

		tap("601");
		// Back is sent as a key-up event to the fragment's view. The picker must close on it
		// without adding anything, so the count stays at 2.
		activity.getFragmentManager().findFragmentByTag("stickerFragment").getView()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("stickerFragment"));
		assertEquals(2, picture.getChildCount());
	}

	@Test
	public void clipArtMovesResizesTurnsAndDeletes() {
		// stickerOnClick is called directly, which skips the picker. The idle lets posted work
		// finish before the layout params are read.
		activity.stickerOnClick(com.torravia.watermark.R.drawable.love01);
		shadowOf(Looper.getMainLooper()).idle();
		ClipArt clipArt = lastClipArt();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) clipArt.getLayoutParams();
		// These locals are a snapshot of the starting geometry. params is the live object, so the
		// later asserts read the changed values from it.
		int left = params.leftMargin, top = params.topMargin, width = params.width, height = params.height;

		View image = clipArt.findViewById(com.torravia.multitouch.R.id.image);
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// Dragging the image from (100, 100) to (130, 120) must move the left and top margins by
		// the same 30 and 20, so a move is applied as a margin change.
		touch(image, MotionEvent.ACTION_MOVE, 130, 120);
		assertEquals(left + 30, params.leftMargin);
		assertEquals(top + 20, params.topMargin);

		View scale = clipArt.findViewById(com.torravia.multitouch.R.id.sacle);
		touch(scale, MotionEvent.ACTION_DOWN, 200, 200);
		// Dragging the sacle handle by (20, 30) must grow the width by 20 and the height by 30
		// independently, so the aspect ratio is not kept.
		touch(scale, MotionEvent.ACTION_MOVE, 220, 230);
		assertEquals(width + 20, params.width);
		assertEquals(height + 30, params.height);

		int[] origin = new int[2];
		picture.getLocationOnScreen(origin);
		// This is the ClipArt's centre in screen coordinates: the frame's screen origin plus the
		// ClipArt's position plus half its size. The rotate events are given in these coordinates.
		float centreX = origin[0] + clipArt.getLeft() + clipArt.getWidth() / 2f;
		float centreY = origin[1] + clipArt.getTop() + clipArt.getHeight() / 2f;
		View rotate = clipArt.findViewById(com.torravia.multitouch.R.id.rotate);
		// Going from 50 px right of the centre to 50 px below it turns the angle around the centre
		// from 0 to 90 degrees, since y grows downward, so the rotation must read 90 within 0.5.
		touch(rotate, MotionEvent.ACTION_DOWN, centreX + 50, centreY);
		touch(rotate, MotionEvent.ACTION_MOVE, centreX, centreY + 50);
		assertEquals(90f, clipArt.getRotation(), 0.5f);

		// del removes the ClipArt, which leaves only the frame's starting child.
		clipArt.findViewById(com.torravia.multitouch.R.id.del).performClick();
		assertEquals(1, picture.getChildCount());
	}

	@Test
	public void touchOnTheBackgroundHidesEveryHandle() {
		activity.stickerOnClick(com.torravia.watermark.R.drawable.love01);
		activity.stickerOnClick(com.torravia.watermark.R.drawable.love02);
		shadowOf(Looper.getMainLooper()).idle();
		// A down at (1, 1) on the frame itself must deselect every ClipArt, not just the last one,
		// so children 1 and 2 are both checked.
		touch(picture, MotionEvent.ACTION_DOWN, 1, 1);
		for (int i = 1; i <= 2; i++) {
			ClipArt clipArt = (ClipArt) picture.getChildAt(i);
			assertEquals(View.INVISIBLE, clipArt.findViewById(com.torravia.multitouch.R.id.del).getVisibility());
			assertEquals(View.INVISIBLE, clipArt.findViewById(com.torravia.multitouch.R.id.sacle).getVisibility());
			// A null background on the image is what the test takes as the unselected state.
			assertNull(clipArt.findViewById(com.torravia.multitouch.R.id.image).getBackground());
		}
	}

	@Test
	public void shareWritesTheJpegAndOpensPhotoShare() {
		tap("602");
		Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Tag "602" is expected to start PhotoShare for a result, with the saved file's Uri as
		// data.
		assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
		// The saved picture must be as wide as the frame, so it is a capture of the whole frame at
		// its laid-out size.
		assertEquals(picture.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
	}

	@Test
	public void shareWithoutACaptureLeavesNoFileAndOpensNothing() {
		picture.layout(0, 0, 0, 0); // an empty layout gives no drawing cache
		tap("602");
		// With no capture, nothing is started and a toast explains why. list() gives null for a
		// missing folder, so the last assert also needs the Photo Editor folder to exist while
		// holding no file.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Photo Editor").list().length);
	}
}
