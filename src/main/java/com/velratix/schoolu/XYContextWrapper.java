/*
 * Context wrapper that takes its external cache directory from XYContext's cache context when one
 * is set, and from the wrapped base context otherwise.
 */
package com.velratix.schoolu;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class XYContextWrapper extends ContextWrapper {
    public XYContextWrapper(Context base) {
        super(base);
    }

    @Override
    public File getExternalCacheDir() {
        return XYContext.getInstance().getCacheContext() == null ?
                super.getExternalCacheDir() : XYContext.getInstance().getCacheContext().getExternalCacheDir();

    }
}
