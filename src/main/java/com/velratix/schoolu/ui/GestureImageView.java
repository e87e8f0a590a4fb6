/*
 * ImageView that places its drawable with one shared Matrix that every gesture edits in place. On
 * the first global layout it fits the drawable inside the view, centers it, and records that fit
 * as the smallest scale. Touch events go first to a double-tap detector, which starts a stepped
 * animation to 2x or back to the fit scale. Other events feed a pinch detector, held between the
 * fit scale and 4x, and a drag handler that pans by the average position of all fingers. After
 * each change the matrix is shifted so the image covers the view edge to edge or sits centered,
 * then reapplied with setImageMatrix.
 */
package com.velratix.schoolu.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class GestureImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = GestureImageView.class.getSimpleName();

    /**
     * Fit scale worked out on the first layout; it is the lower bound for pinch and the target
     * when a double tap resets. It stays 1 until a layout with a drawable has run.
     */
    float minScale = 1.0f;
    /**
     * Cleared after the first layout that finds a drawable, so later layouts never reset the
     * matrix.
     */
    private boolean firstLayout = true;

    /* 下面三个变量用于缩放 */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    /**
     * Gesture code edits this matrix cumulatively through post operations; each change shows only
     * after setImageMatrix is called.
     */
    private final Matrix imageMatrix = new Matrix();

    /* 下面的变量用于拖动 */
    private boolean allowVertical = true;// 图片可以垂直移动
    private boolean allowHorizontal = true;// 图片可以水平移动

    /**
     * Becomes true once the focus has moved past touch slop since the finger count last changed.
     */
    private boolean dragging;
    private int touchSlop;
    /**
     * Finger count from the previous event; it is set to 0 on up or cancel so the next down counts
     * as a change and resets the focus.
     */
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;

    /* 下面两个变量用于双击放大 */
    boolean animating;
    private GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The matrix passed to setImageMatrix takes effect only under the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        /* 双击放大手势检测 */
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Double taps are ignored while an animation runs, so two runnables do not
                        // step the matrix at the same time.
                        if (!animating) {
                            float x = e.getX(), y = e.getY();
                            // Below 2x it zooms to 2x around the tap; at 2x or more, for example
                            // after pinching to 3x, it animates back to minScale.
                            if (getScale() < 2f) {// 缩放到2倍
                                AutoScaleRunnable runnable = new AutoScaleRunnable(
                                        2f, x, y);
                                postDelayed(runnable, 16);
                                animating = true;
                            } else {// 还原到初始大小
                                AutoScaleRunnable runnable = new AutoScaleRunnable(
                                        minScale, x, y);
                                postDelayed(runnable, 16);
                                animating = true;
                            }
                        }
                        // A true result makes onTouch skip pinch and drag handling for the event
                        // that completed the double tap.
                        return true;
                    }
                });
        /* 缩放手势监测 */
        scaleDetector = new ScaleGestureDetector(context, this);
        // Device-scaled distance the focus must travel before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The view is its own touch listener, so onTouch receives events before the view's
        // onTouchEvent.
        setOnTouchListener(this);
    }

    /**
     * Adds a translation to imageMatrix without applying it; callers must call setImageMatrix
     * afterwards.
     */
    private void centerImage() {
        /* 图片大于控件时消除边缘空白，小于控件时居中 */
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // When the image is at least as wide as the view, a gap on the left or right is closed by
        // moving that edge to the view border.
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        // If the image is narrower than the view, its midpoint moves to the view's midpoint: with
        // view 1000 and rect 100 to 500, deltaX is 500 - 500 + 200 = 200, giving 300 to 700.
        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * touch滑动距离是否可能是拖动手势
     */
    private boolean exceedsTouchSlop(float deltaX, float deltaY) {
        double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Euclidean distance checked against touchSlop; a move of (3, 4) is 5 px and counts as a
        // drag only if touchSlop is at most 5.
        return dist >= touchSlop;
    }

    /**
     * 修正图片滑动的距离避免出现空白
     */
    private void clampTranslation() {
        // Never centers. It only pulls an edge back to the border on axes the current drag allows.
        // If both gaps exist on one axis, the later check (bottom or right) wins.
        RectF rect = getMatrixRectF();

        float deltaX = 0;
        float deltaY = 0;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rect.top > 0 && allowVertical)
            deltaY = -rect.top;
        if (rect.bottom < viewHeight && allowVertical)
            deltaY = viewHeight - rect.bottom;
        if (rect.left > 0 && allowHorizontal)
            deltaX = -rect.left;
        if (rect.right < viewWidth && allowHorizontal)
            deltaX = viewWidth - rect.right;
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 得到当前矩阵作用到图片上，图片相对于原图片左上角的位置和大小
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through imageMatrix into view coordinates; with no
        // drawable it returns an empty rect at the origin.
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    public final float getScale() {
        // Reads only the X scale entry, which is enough because every postScale here scales both
        // axes equally.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while the view is attached and is removed on
        // detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs once per view instance, after the first layout in which a drawable is set.
        if (firstLayout) {
            Drawable d = getDrawable();
            if (d == null)
                return;
            Log.e(TAG, d.getIntrinsicWidth() + " , " + d.getIntrinsicHeight());
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            // 首先求出合适的缩放比例，保证图片能完整显示在控件内
            float scale = 1.0f;
            // Only shrinks, never enlarges: a 2000x1000 drawable in a 1000x1000 view gets
            // 1000/2000 = 0.5, and a drawable smaller on both axes keeps 1.
            if (dw > width && dh <= height)
                scale = width * 1.0f / dw;
            if (dh > height && dw <= width)
                scale = height * 1.0f / dh;
            if (dw > width && dh > height)
                scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
            minScale = scale;

            // 将图片平移到控件中心，再以控件中心进行缩放
            int dx = (width - dw) / 2;
            int dy = (height - dh) / 2;
            imageMatrix.postTranslate(dx, dy);
            // Scaling about the view center keeps the already centered drawable centered.
            imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(imageMatrix);

            firstLayout = false;
        }
    }

    /**
     * Animates toward targetScale by a fixed factor per frame, posting itself again every 16 ms,
     * then snaps exactly to the target on the last frame.
     */
    class AutoScaleRunnable implements Runnable {

        /**
         * 我们要达到的目标缩放比例
         */
        private float targetScale;

        /**
         * 缩放中心点
         */
        private float focusX;
        private float focusY;

        /**
         * 缩放梯度
         */
        private float scaleStep;

        public AutoScaleRunnable(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // The direction is fixed at construction from the current scale: grow 7% per frame or
            // shrink 7%.
            if (getScale() < targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            centerImage();
            setImageMatrix(imageMatrix);

            float curScale = getScale();
            // Keeps stepping until the target is passed; going from 1 to 2 at 1.07 takes 11
            // frames, and the last one overshoots to about 2.105.
            if ((scaleStep > 1.0f && curScale < targetScale) || scaleStep < 1.0f
                    && targetScale < curScale) {
                postDelayed(this, 16);
            } else {// 要缩放到目标大小
                // The correction factor undoes the overshoot, for example 2 / 2.105 ≈ 0.95;
                // clearing animating lets double taps start again.
                float s = targetScale / curScale;
                imageMatrix.postScale(s, s, focusX, focusY);
                centerImage();
                setImageMatrix(imageMatrix);

                animating = false;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null)
            return true;
        // A pinch is applied only while it moves toward the allowed range: zooming in below 4x or
        // zooming out above minScale.
        if ((scale < 4.0f && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {
            // Clamps the factor so the result lands on the bound; at scale 3.8 a factor of 1.1
            // would reach 4.18, so it becomes 4 / 3.8 ≈ 1.053.
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > 4.0f) {
                scaleFactor = 4.0f / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            centerImage();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /* 检测手势，如果不是双击，可能是缩放或拖动手势 */
        if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);
            /* 下面计算多个手指触摸的中心点的坐标 */
            int pointerCount = event.getPointerCount();
            // Averages every pointer position, so a drag follows the centroid of the fingers.
            float x = 0, y = 0;
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= pointerCount;
            y /= pointerCount;

            /* 下面根据手指数量是否发生改变进行相应的处理 */
            if (pointerCount != lastPointerCount) {
                dragging = false;
                lastFocusX = x;
                lastFocusY = y;
            }
            lastPointerCount = pointerCount;
            /* 下面操作判断什么时候请求Parent Containers不要进行拦截 */
            RectF rectF = getMatrixRectF();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The parent is asked not to intercept only when the image overflows the view
                    // on some axis, so a scrolling parent still gets swipes over a fitted image.
                    if (rectF.width() > getWidth()
                            || rectF.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (rectF.width() > getWidth()
                            || rectF.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    float dx = x - lastFocusX;
                    float dy = y - lastFocusY;

                    if (!dragging) {
                        // touch滑动距离达到阈值，可以拖动
                        dragging = exceedsTouchSlop(dx, dy);
                    }
                    if (dragging && getDrawable() != null) {
                        allowVertical = true;
                        allowHorizontal = true;
                        // An axis on which the image is smaller than the view is locked: there is
                        // no movement and no clamping, so the image stays where centering put it.
                        if (rectF.width() < getWidth()) {
                            dx = 0;
                            allowHorizontal = false;
                        }
                        if (rectF.height() < getHeight()) {
                            dy = 0;
                            allowVertical = false;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(imageMatrix);
                    }
                    lastFocusX = x;
                    lastFocusY = y;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Makes the next down event count as a change in pointer count.
                    lastPointerCount = 0;

                    break;
            }
        }
        // Always consumes the event, so this listener sees the rest of the gesture.
        return true;
    }

    /**
     * After a new bitmap it animates to minScale around the view center; minScale still comes from
     * the first layout, which never runs again.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        AutoScaleRunnable runnable = new AutoScaleRunnable(minScale,
                getWidth() / 2, getHeight() / 2);
        postDelayed(runnable, 16);
    }
}
