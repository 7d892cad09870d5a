/*
 * Stand-in for the image editor (a host program that can't be had here). It writes the input
 * picture unchanged to the output Uri in the given format and quality, and returns RESULT_OK with
 * that output Uri as its data, or RESULT_CANCELED when it cannot read the input.
 */
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EditorStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri outputUri = intent.getParcelableExtra(AdobeImageIntent.EXTRA_OUTPUT);
		String output = outputUri.getPath();
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			OutputStream out = new FileOutputStream(output);
			bitmap.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra(AdobeImageIntent.EXTRA_OUTPUT_FORMAT)),
					intent.getIntExtra(AdobeImageIntent.EXTRA_OUTPUT_QUALITY, 90), out);
			out.close();
			setResult(RESULT_OK, new Intent().setData(outputUri));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
