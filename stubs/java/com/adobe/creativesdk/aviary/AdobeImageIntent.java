/*
 * Stand-in for the image editor's intent builder (the editor is a host program that can't be had
 * here). build() gives an Intent for EditorStandInActivity.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

public class AdobeImageIntent {

	static final String EXTRA_OUTPUT = "output";
	static final String EXTRA_OUTPUT_FORMAT = "output-format";
	static final String EXTRA_OUTPUT_QUALITY = "output-quality";

	public static class Builder {

		private final Intent intent;

		public Builder(Context context) {
			intent = new Intent(context, EditorStandInActivity.class);
		}

		public Builder setData(Uri uri) {
			intent.setData(uri);
			return this;
		}

		public Builder withOutput(Uri uri) {
			intent.putExtra(EXTRA_OUTPUT, uri);
			return this;
		}

		public Builder withOutputFormat(Bitmap.CompressFormat format) {
			intent.putExtra(EXTRA_OUTPUT_FORMAT, format.name());
			return this;
		}

		/**
		 * This stub ignores the size, so the output keeps the input's pixel count; the Creative
		 * SDK's builder passes it on to limit the output size.
		 */
		public Builder withOutputSize(MegaPixels size) {
			return this;
		}

		public Builder withOutputQuality(int quality) {
			intent.putExtra(EXTRA_OUTPUT_QUALITY, quality);
			return this;
		}

		public Intent build() {
			return intent;
		}
	}
}
