/*
 * Makes every child of framesList a frame tile. A tap opens FramesActivity with the tile's 1-based
 * position and that frame's slot count.
 */
package com.torravia.instapicframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** The frames home: one tile a frame, in the order of FRAME_SLOTS. */
public class MainActivityInsta extends Activity implements View.OnClickListener {

	/** How many pictures each frame holds; frame n (1-based) is FRAME_SLOTS[n - 1]. */
	static final int[] FRAME_SLOTS = { 2, 3, 4 };
	private ViewGroup mFramesList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_insta);
		mFramesList = (ViewGroup) findViewById(R.id.framesList);
		for (int i = 0; i < mFramesList.getChildCount(); i++) {
			mFramesList.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The frame number is the tile's index among its siblings plus one, so the second child
		// gives frame 2, which FRAME_SLOTS maps to 3 slots.
		int frame = mFramesList.indexOfChild(v) + 1;
		Intent intent = new Intent(this, FramesActivity.class);
		intent.putExtra("pic_frame_count", frame);
		intent.putExtra("frame_number", FRAME_SLOTS[frame - 1]);
		startActivity(intent);
	}
}
