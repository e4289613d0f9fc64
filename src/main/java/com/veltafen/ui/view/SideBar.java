/*
 * Vertical letter index drawn as 27 equal rows. onTouchEvent maps the touch height to a row and
 * records it in chosen. It notifies the listener and the optional text view only when the row
 * changes, and onDraw highlights the chosen row. Lifting or cancelling clears the choice, the
 * background and the text view.
 */
package com.veltafen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条 A–Z, #. Touching or sliding over a letter tells the listener and shows
 * the letter in the text view set with setTextView until the finger lifts.
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private TextSelectListener listener;
	private TextView textView;
	/** Index of the touched letter, -1 when none. */
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(TextSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a 540 px tall bar gives 20 px rows, and row 0's baseline sits at 15 px.
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			// Baseline a little above the row's bottom.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Uses the same row size as onDraw: y 100 in a 540 px bar gives 100 / 540 * 27 = 5, which
		// is F. A touch slightly above the top truncates to 0. Values outside 0..26 are ignored
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			setBackgroundColor(0x22000000);
			// Moves within the same row do nothing, so the listener fires once per letter.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				if (listener != null) {
					listener.onTextSelected(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
				chosen = index;
				invalidate();
			}
			break;
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
