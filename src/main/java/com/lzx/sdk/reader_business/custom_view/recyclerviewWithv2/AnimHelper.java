package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.graphics.drawable.GradientDrawable;

// UNWRITTEN
public class AnimHelper {

    public GradientDrawable getFoldShadowTopCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getFoldShadowBottomCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getFoldEdgeShadowTopCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getFoldEdgeShadowBottomCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getLowerFoldShadowTopCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getLowerFoldShadowBottomCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getUpperFoldShadowTopCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getUpperFoldShadowBottomCorner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public GradientDrawable getShadowDrawable() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
