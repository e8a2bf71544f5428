/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, so the image gets
 * rounded corners.
 */
package com.bridetra.sdk.download.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (8dp).
 */
public class XCRoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, fixed at construction: at density 2 the radius is 16px.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image itself inside the path.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
