/*
 * A circular status dot. setUserStatus paints it green only for the exact string "online", and
 * grey for any other value including null, then redraws. onDraw fills the largest circle that fits
 * the view's smaller side, centred in the view.
 */
package com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dot beside a user that shows whether they are online: green when online, grey otherwise.
 */
public class BeldeTroUserPresence extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BeldeTroUserPresence(Context context) {
        this(context, null);
    }

    public BeldeTroUserPresence(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setUserStatus(String status) {
        paint.setColor("online".equals(status) ? Color.rgb(0x2e, 0xb8, 0x5c) : Color.GRAY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the dot round in a non-square view: 40×20 gives a radius of
        // 10.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
