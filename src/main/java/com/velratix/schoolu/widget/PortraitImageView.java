/*
 * Displays a portrait loaded by URI through the shared Universal Image Loader. It shows a loading
 * placeholder, falls back to a default portrait for an empty URI or a failed load, and caches in
 * memory and on disk. setResource rebuilds the display options on every call from the circleImage
 * flag, so setIsCircleImage affects only loads started after it. loadImage accepts caller-built
 * options and skips that shape choice.
 */
package com.velratix.schoolu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.R;

/**
 * 用于显示头像的视图组件
 */
public class PortraitImageView extends ImageView {

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * False by default, giving rounded corners; true crops the image to a circle.
     */
    private boolean circleImage = false;

    public PortraitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.FIT_XY);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
        typedArray.recycle();
    }

    private void buildDisplayOptions() {
        // Corner radius in pixels taken from dimen_5_dip, used only for the rounded shape.
        int i = this.getResources().getDimensionPixelSize(com.velratix.schoolu.R.dimen.dimen_5_dip);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(com.velratix.schoolu.R.drawable.loading_img)
                .showImageForEmptyUri(com.velratix.schoolu.R.drawable.de_default_portrait)
                .showImageOnFail(com.velratix.schoolu.R.drawable.de_default_portrait)
                .cacheInMemory(true).cacheOnDisk(true);
        if (!circleImage) {
            builder.displayer(new RoundedBitmapDisplayer(i));
        } else {
            builder.displayer(new CircleBitmapDisplayer());
        }
        this.displayOptions = builder.build();
    }

    public void loadImage(String uri, DisplayImageOptions images) {
        this.imageLoader.displayImage(uri, this, images);
    }

    /**
     * Sets the drawable without the loader, so the next setResource replaces it.
     */
    public void setDefaultDrawable(Drawable drawable) {
        this.setImageDrawable(drawable);
    }

    public void setIsCircleImage(boolean flag) {
        circleImage = flag;
    }

    public void setResource(String resUri) {
        buildDisplayOptions();
        this.loadImage(resUri, this.displayOptions);
    }

}
