/*
 * Plain holder for one frame: its bitmap, index, position, scale and offsets. Only the two offsets
 * start at zero.
 */
package com.jalrivan.app.buzz;

import android.graphics.Bitmap;

public final class FrameInfo {
    public float offsetX = 0;
    public float offsetY = 0;
    public int index;
    public int left;
    public Bitmap bitmap;
    public float scale;
    public int top;
}
