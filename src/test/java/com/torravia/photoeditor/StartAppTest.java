/*
 * Checks that the app's launcher is ChooseImageActivity, rendering its first screen at a fixed
 * size so the saved PNG can be looked at after the run.
 */
package com.torravia.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: opens the activity that the manifest marks as launcher, lets it settle and
 * writes its window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startsTheLauncherActivity() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// Exact 480 by 800 measure specs and the layout below give the window a fixed size, so the
		// picture does not depend on the emulated screen.
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new android.graphics.Canvas(picture));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Start screen: " + png.getAbsolutePath());

		// The class is checked only after the picture is written, so a wrong launcher still leaves
		// a picture of whatever did start.
		assertEquals(ChooseImageActivity.class, activity.getClass());
	}
}
