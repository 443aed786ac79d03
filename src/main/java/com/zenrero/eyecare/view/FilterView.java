package com.zenrero.eyecare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 护眼色遮罩
 */
public class FilterView extends View {
	
	private int alpha;
	private int red;
	private int green;
	private int blue;
	public FilterView(Context context) {
		super(context);
	}
	/**
	 * 设置当前颜色
	 * @param alpha: 透明度
	 * @param red: 颜色-红
	 * @param green: 颜色-绿
	 * @param blue: 颜色-蓝
	 */
	public void setFilterColor(int alpha, int red, int green, int blue){
		this.alpha = alpha;
		this.red = red;
		this.green = green;
		this.blue = blue;
		// invalidate schedules onDraw, so the new color shows on the next frame.
		this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		// Fills the whole view with one ARGB color. Alpha starts at 0, so nothing is visible
		// before setFilterColor.
		canvas.drawARGB(alpha, red, green, blue);
	}
}
