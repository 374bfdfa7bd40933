/*
 * A plain view whose onDraw records the uptime in milliseconds on its first draw as startTime. A
 * startTime of zero means it has not been set yet.
 */
package com.tl.roulette.finger.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

public class GIFView extends View {
	public long startTime;

	public GIFView(Context context) {
		super(context);
	}

	private long getMillis() {
		return SystemClock.uptimeMillis();
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	  
		long currentTime = getMillis();
		if(startTime == 0L)
			startTime = currentTime;
		throw null;
	}
}
