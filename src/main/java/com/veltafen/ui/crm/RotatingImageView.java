/*
 * Custom view that draws a bitmap and can turn it in 20-degree steps. onMeasure sizes the view
 * from the bitmap plus padding unless the parent fixes the size. rotate lowers the angle and sets
 * up the matrix, and the next onDraw uses that matrix once before going back to plain drawing at
 * the origin.
 */
package com.veltafen.ui.crm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;
import android.view.View;

public class RotatingImageView extends View {

	/**
	 * 旋转的图片
	 */
	private Bitmap bitmap, rotatedBitmap;
	/**
	 * 控件测量所得的宽高
	 */
	private int measuredWidth, measuredHeight;
	/**
	 * 旋转的角度
	 */
	private float rotation;
	private Paint paint;
	private Matrix matrix;
	private PaintFlagsDrawFilter drawFilter;
	private boolean needsMatrix;

	public RotatingImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		// The matrix applies only to the first draw after a rotation; needsMatrix is cleared here,
		// so a later redraw shows the bitmap unrotated at (0, 0).
		if (needsMatrix) {
			canvas.drawBitmap(rotatedBitmap, matrix, paint); // 旋转并画图
			needsMatrix = false;
		} else {
			canvas.drawBitmap(rotatedBitmap, 0, 0, paint); // 直接画图
		}
	}

	/*
	 * 测量绘图的形状和大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 从测量规范中，获取模式和大小
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			// 如果为精确模式，宽度就是用户输入的宽
			measuredWidth = widthSize;
		} else { // 否则，宽度为计算所得

			// Without an exact size, the width is the bitmap width plus horizontal padding: 10 px
			// per side and a 100 px bitmap give 120, cut to 80 if AT_MOST allows only 80.
			measuredWidth = getPaddingLeft() + getPaddingRight()
					+ bitmap.getWidth();
			if (widthMode == MeasureSpec.AT_MOST) {
				measuredWidth = Math.min(measuredWidth, widthSize);
			}

		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else {
			measuredHeight = getPaddingTop() + getPaddingBottom()
					+ bitmap.getHeight();
			if (heightMode == MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(measuredHeight, heightSize);
			}
		}
		// 设置绘图的大小（宽、高）
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * 旋转图片
	 */
	public void rotate() {
		// The angle drops by 20 on each call, so successive calls pass -20, -40, -60 to preRotate.
		rotation -= 20;
		applyRotation();
	}

	/**
	 * 旋转图片
	 */
	private void applyRotation() {
		Log.i("Show", String.valueOf(rotation));
		needsMatrix = true;
		// The pivot is the bitmap's center, e.g. (50, 25) for a 100 by 50 bitmap.
		matrix.preRotate(rotation, bitmap.getWidth() / 2.0F,
				bitmap.getHeight() / 2.0F);
		invalidate();
	}

}
