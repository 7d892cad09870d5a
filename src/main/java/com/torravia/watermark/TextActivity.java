/*
 * Collects a text with its colour, size and an optional light font, and returns them as result
 * extras when Done is tapped. Every child of colorRow is a colour button. A tap sets the current
 * text colour from the button's background colour and previews it in the edit field.
 */
package com.torravia.watermark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * Takes a text, its colour, its size and its font. Done returns them with RESULT_OK under the keys
 * that ShareActivity reads; back leaves with RESULT_CANCELED.
 */
public class TextActivity extends Activity implements View.OnClickListener {

	/**
	 * Text size at seek bar progress 0; the returned size is 12 plus the progress, so progress 20
	 * gives 32.
	 */
	private static final float MIN_TEXT_SIZE = 12;
	private EditText editText;
	private SeekBar sizeBar;
	private CheckBox lightFont;
	/**
	 * Black until a colour button is tapped.
	 */
	private int textColor = Color.BLACK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		editText = (EditText) findViewById(R.id.editText);
		sizeBar = (SeekBar) findViewById(R.id.sizeBar);
		lightFont = (CheckBox) findViewById(R.id.lightFont);
		ViewGroup colorRow = (ViewGroup) findViewById(R.id.colorRow);
		for (int i = 0; i < colorRow.getChildCount(); i++) {
			colorRow.getChildAt(i).setOnClickListener(this);
		}
		findViewById(R.id.textDone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textDone) {
			Intent data = new Intent();
			data.putExtra("text", editText.getText().toString());
			data.putExtra("textsize", MIN_TEXT_SIZE + sizeBar.getProgress());
			data.putExtra("textcolor", textColor);
			// The typeface extra is only added for the light font, so otherwise the result has no
			// typeface key.
			if (lightFont.isChecked()) {
				data.putExtra("typeface", "fonts/roboto_light.ttf");
			}
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Each colour button's background must be a ColorDrawable, or this cast fails.
			textColor = ((ColorDrawable) v.getBackground()).getColor();
			editText.setTextColor(textColor);
		}
	}
}
