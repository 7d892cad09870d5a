/*
 * Clicks each of ChooseImageActivity's tiles in turn and checks the start it records:
 * MainActivityInsta for frames, CameraGalleryActivity for the editor, and a market search view for
 * more apps. Back must then finish the activity.
 */
package com.torravia.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torravia.instapicframe.MainActivityInsta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {

	@Test
	public void tilesOpenFramesEditorAndStoreAndBackFinishes() {
		// setupActivity takes the activity through create, start, resume and visible before any
		// click.
		ChooseImageActivity activity = Robolectric.setupActivity(ChooseImageActivity.class);

		activity.findViewById(R.id.framesLayout).performClick();
		assertEquals(MainActivityInsta.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.editorLayout).performClick();
		assertEquals(CameraGalleryActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.moreAppsLayout).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://search?q=pub:SampleStudio"), store.getData());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
