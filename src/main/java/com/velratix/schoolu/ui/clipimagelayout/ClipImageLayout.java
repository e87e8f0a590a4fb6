/*
 * Adds a GestureImageView filling the layout, then draws the dimmed surround and a white frame
 * outline over it in dispatchDraw, after the children. getFrame derives the square from the
 * current size and padding, and both the overlay and clip() use it, so the cut matches what the
 * user sees. clip() renders only the image view, not the overlay, into a full-size bitmap and
 * crops the frame from it; it needs a laid-out view, since a width or height of 0 makes
 * createBitmap throw.
 */
package com.velratix.schoolu.ui.clipimagelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velratix.schoolu.ui.GestureImageView;

/**
 * Zoomable picture under a centred square frame, with the area outside the frame dimmed. clip()
 * returns the part of the picture inside the frame as it is shown.
 */
public class ClipImageLayout extends FrameLayout {
    private final GestureImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private ImageLoadingListener imageLoaderListener;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new GestureImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 20 dp in pixels: the gap kept between the frame and the shorter side; the outline stroke
        // is a tenth of it.
        padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(padding / 10f);
    }

    public void setImageLoaderListener(ImageLoadingListener listener) {
        this.imageLoaderListener = listener;
    }

    /**
     * Loads the picture at the given URI (file://, content://, http://...) into the view.
     */
    public void setImagePath(String path) {
        ImageLoader.getInstance().displayImage(path, imageView, imageLoaderListener);
    }

    private Rect getFrame() {
        // Example: 1080x1920 at density 3 gives padding 60, size 960, left 60 and top 480.
        int size = Math.min(getWidth(), getHeight()) - 2 * padding;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        Rect frame = getFrame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect frame = getFrame();
        Path outside = new Path();
        // Even-odd fill turns the inner rectangle into a hole, so only the area outside the frame
        // is darkened.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame.left, frame.top, frame.right, frame.bottom, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
