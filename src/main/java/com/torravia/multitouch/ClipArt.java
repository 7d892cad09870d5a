/*
 * Inflates the clipart layout, then sizes and centres the box inside a width by height area and
 * wires the touch handlers. Every handler ends by calling remember, which stores the raw screen
 * point. Each move acts on the difference from the previous point, so drags, resizes and turns are
 * applied step by step. Position and size live in the margins, width and height of the layout
 * params, while the turn is the view's own rotation.
 */
package com.torravia.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A picture laid over another one: its own box in the parent, placed by its margins. A touch on the
 * picture shows the border and the handles and drags it; sacle resizes it, rotate turns it about
 * its centre and del removes it.
 */
public class ClipArt extends RelativeLayout {

	private ImageView image, del, sacle, rotate;
	/**
	 * Raw screen coordinates of the previous touch event, stored by remember.
	 */
	private float lastX, lastY;
	/**
	 * Smallest allowed width and height, equal to four times the image's margin.
	 */
	private int minSize;

	public ClipArt(Context context, Bitmap bitmap, int width, int height) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.clipart, this, true);
		image = (ImageView) findViewById(R.id.image);
		del = (ImageView) findViewById(R.id.del);
		sacle = (ImageView) findViewById(R.id.sacle);
		rotate = (ImageView) findViewById(R.id.rotate);
		image.setImageBitmap(bitmap);

		// The picture plus its border, shrunk to fit half the screen, centred on it.
		int margin = ((MarginLayoutParams) image.getLayoutParams()).leftMargin;
		// The image's left margin is taken as the border width on every side.
		minSize = 4 * margin;
		// Scale never exceeds 1, so small pictures keep their size. A 2000 by 1000 bitmap in a
		// 1080 by 1920 area gives min(540/2000, 960/1000) = 0.27, or 540 by 270 plus the border.
		float scale = Math.min(1f, Math.min(width / 2f / bitmap.getWidth(), height / 2f / bitmap.getHeight()));
		MarginLayoutParams params = new MarginLayoutParams(
				Math.max(minSize, (int) (bitmap.getWidth() * scale) + 2 * margin),
				Math.max(minSize, (int) (bitmap.getHeight() * scale) + 2 * margin));
		// Centres the box in the area, but clamps the margin at 0 when the box is larger than the
		// area.
		params.leftMargin = Math.max(0, (width - params.width) / 2);
		params.topMargin = Math.max(0, (height - params.height) / 2);
		setLayoutParams(params);

		image.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A down event only shows the handles; each move uses lastX and lastY as stored by
				// the previous event's remember call.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setHandles(View.VISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
					params.leftMargin += (int) (event.getRawX() - lastX);
					params.topMargin += (int) (event.getRawY() - lastY);
					setLayoutParams(params);
				}
				return remember(event);
			}
		});
		sacle.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
					// Dragging the handle grows or shrinks the box by the finger's movement, and
					// neither side goes below minSize.
					params.width = Math.max(minSize, params.width + (int) (event.getRawX() - lastX));
					params.height = Math.max(minSize, params.height + (int) (event.getRawY() - lastY));
					setLayoutParams(params);
				}
				return remember(event);
			}
		});
		rotate.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The turn between the last and this touch, about the centre on screen.
					int[] parent = new int[2];
					((View) getParent()).getLocationOnScreen(parent);
					// The centre in screen coordinates is the parent's screen position plus this
					// view's layout position plus half its size.
					float centreX = parent[0] + getLeft() + getWidth() / 2f;
					float centreY = parent[1] + getTop() + getHeight() / 2f;
					// The angle of the finger about the centre now, minus its angle at the last
					// event, is a step in radians that is converted to degrees and added.
					double turn = Math.atan2(event.getRawY() - centreY, event.getRawX() - centreX)
							- Math.atan2(lastY - centreY, lastX - centreX);
					setRotation(getRotation() + (float) Math.toDegrees(turn));
				}
				return remember(event);
			}
		});
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(ClipArt.this);
			}
		});
	}

	/**
	 * Stores the raw point and always returns true, so each handler keeps receiving the rest of
	 * the gesture.
	 */
	private boolean remember(MotionEvent event) {
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	private void setHandles(int visibility) {
		// Background resource 0 removes the border.
		image.setBackgroundResource(visibility == View.VISIBLE ? R.drawable.clip_border : 0);
		del.setVisibility(visibility);
		sacle.setVisibility(visibility);
		rotate.setVisibility(visibility);
	}

	/** Hides the border and the handles until the picture is touched again. */
	public void disableAll() {
		setHandles(View.INVISIBLE);
	}
}
