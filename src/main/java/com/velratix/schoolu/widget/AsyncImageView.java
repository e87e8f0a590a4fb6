/*
 * An ImageView that fetches its picture by URI through the shared Universal Image Loader instance.
 * It shows a loading placeholder meanwhile and caches results in memory and on disk, while FIT_XY
 * stretches the image to the view's bounds.
 */
package com.velratix.schoolu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;

public class AsyncImageView extends ImageView {
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.FIT_XY);
        int i = this.getResources().getDimensionPixelSize(R.dimen.dimen_5_dip);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, io.rong.imkit.R.styleable.AsyncImageView);
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_img).cacheInMemory(true).cacheOnDisk(true).build();
        typedArray.recycle();
    }

    /**
     * Sets the drawable directly without the loader, so a later setResource call replaces it,
     * starting with the loading placeholder.
     */
    public void setDefaultDrawable(Drawable drawable) {
        this.setImageDrawable(drawable);
    }

    public void setResource(String uri) {
        this.imageLoader.displayImage(uri, this, this.displayOptions);
    }
}
