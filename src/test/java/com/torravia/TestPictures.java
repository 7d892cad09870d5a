/*
 * Test helpers: write saves a solid-colour PNG of the given size, creating its parent folders
 * first. shown returns the bitmap behind an ImageView's drawable, or null when the view has no
 * drawable.
 */
package com.torravia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picture files for the tests, and the picture that an ImageView shows. */
public final class TestPictures {

	public static File write(File file, int width, int height, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	public static Bitmap shown(ImageView view) {
		// Assumes any drawable on the view is a BitmapDrawable.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
