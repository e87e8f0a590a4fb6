/*
 * Shows one recommendation image, stretched to fill its view, that can open a web page when
 * tapped. The image address and the link come from the fragment arguments image_url and web_url,
 * which are read when the view is first built. Universal Image Loader loads the picture, and the
 * click handler is attached only after the load completes, so a load that fails or is cancelled
 * leaves the image with no tap action.
 */
package com.velratix.schoolu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.WebBrowserActivity;

public class RecommondFragment extends BaseFragment {
    private View root = null;
    private String imageUrl;
    protected ImageLoader mImgLoader = ImageLoader.getInstance();
    String webURL;
    private void initData() {
        // Reads from getArguments(), so arguments must be set before the view is created.
        imageUrl = this.getArguments().getString("image_url");
        webURL = this.getArguments().getString("web_url");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and returned as-is on later calls, so the arguments are read and
        // the image is loaded only the first time.
        if (root != null) {
            return root;
        } else {
            root = inflater.inflate(R.layout.fragment_recommend_page,null);
            final ImageView imageView = (ImageView) root.findViewById(R.id.img_recommend);
            // FIT_XY stretches the picture to the view's bounds and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            initData();
            mImgLoader.displayImage(imageUrl, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // An empty or missing link leaves the image as display only.
                    if (!TextUtils.isEmpty(webURL)){
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(),WebBrowserActivity.class);
                                intent.putExtra("web_url",webURL);
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            return root;
        }

    }
}
