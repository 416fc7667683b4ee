/*
 * Shows a round avatar: setInitials draws up to two uppercase initials in white on a grey 96-pixel
 * disc and sets that bitmap, and setAvatar does this first, then has Glide load the picture from
 * the URL, cropped to a circle, over it.
 */
package com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A round avatar: the user's picture, or the initials of their name on a grey disc.
 */
public class BeldeTroAvatar extends AppCompatImageView {
    public BeldeTroAvatar(Context context) {
        super(context);
    }

    public BeldeTroAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the initials until the picture at avatarUrl has loaded. */
    public void setAvatar(String avatarUrl, String name) {
        setInitials(name);
        // getDrawable() here is the initials bitmap that setInitials just set, so the initials
        // serve as the placeholder while the picture loads.
        Glide.with(this).load(avatarUrl).placeholder(getDrawable()).circleCrop().into(this);
    }

    /** "Ada Lovelace" gives "AL", "ada" gives "A". */
    public void setInitials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (String part : name.trim().split("\\s+")) {
                // Takes the first letters of the first two non-empty whitespace-separated parts,
                // so "ada byron king" gives "AB"; a null or blank name leaves only the grey disc.
                if (!part.isEmpty() && initials.length() < 2) initials.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        int size = 96;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(initials.toString(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        setImageBitmap(bitmap);
    }
}
