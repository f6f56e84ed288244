/*
 * A TextView for one guild option that can draw a red dot as an unread or pending badge over its
 * text, and that broadcasts its option index when it is registered as its own click listener.
 */
package com.renledex.guild.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class GuildItemOptonsView extends TextView implements View.OnClickListener {
	private int position;
	private int color = Color.RED;
	private boolean notify;
	private Paint paint = new Paint();

	public GuildItemOptonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(color);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.renledex.guild.options");
		// The "type" extra carries the index last given to setPosition.
		intent.putExtra("type", position);
		getContext().sendBroadcast(intent);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dot has radius 6 px and centres at two thirds of the width plus 6 and a quarter of
		// the height; for a 90 by 40 view that is (66, 10).
		if (notify)
			canvas.drawCircle((getWidth() / 3) *2 +6 , getHeight() / 4, 6, paint);
	}

	public void setNotify(boolean notify) {
		// Redrawing is requested only when the flag actually changes.
		if (this.notify != notify) {
			this.notify = notify;
			invalidate();
		}
	}

	public void setPosition(int i) {
		this.position = i;
	}

}
