package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.graphics.drawable.GradientDrawable;

/**
 * The gradient shadows the page animations draw: along the fold of a curled page (for a curl
 * from the top or the bottom corner), at the fold's edge, on the page below and on the back of
 * the curl, and at the edge of a sliding page. Each fades from a shadow to nothing.
 */
public class AnimHelper {
    private static final int[] SHADOW = {0x66000000, 0x00000000};
    private static final int[] FOLD = {0x00000000, 0x55000000, 0x00000000};
    private final GradientDrawable foldShadowTopCorner = shadow(GradientDrawable.Orientation.LEFT_RIGHT, FOLD);
    private final GradientDrawable foldShadowBottomCorner = shadow(GradientDrawable.Orientation.RIGHT_LEFT, FOLD);
    private final GradientDrawable foldEdgeShadowTopCorner = shadow(GradientDrawable.Orientation.RIGHT_LEFT, SHADOW);
    private final GradientDrawable foldEdgeShadowBottomCorner = shadow(GradientDrawable.Orientation.LEFT_RIGHT, SHADOW);
    private final GradientDrawable lowerFoldShadowTopCorner = shadow(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW);
    private final GradientDrawable lowerFoldShadowBottomCorner = shadow(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW);
    private final GradientDrawable upperFoldShadowTopCorner = shadow(GradientDrawable.Orientation.LEFT_RIGHT, SHADOW);
    private final GradientDrawable upperFoldShadowBottomCorner = shadow(GradientDrawable.Orientation.RIGHT_LEFT, SHADOW);
    private final GradientDrawable shadowDrawable = shadow(GradientDrawable.Orientation.LEFT_RIGHT, SHADOW);

    private static GradientDrawable shadow(GradientDrawable.Orientation orientation, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    public GradientDrawable getFoldShadowTopCorner() {
        return foldShadowTopCorner;
    }

    public GradientDrawable getFoldShadowBottomCorner() {
        return foldShadowBottomCorner;
    }

    public GradientDrawable getFoldEdgeShadowTopCorner() {
        return foldEdgeShadowTopCorner;
    }

    public GradientDrawable getFoldEdgeShadowBottomCorner() {
        return foldEdgeShadowBottomCorner;
    }

    public GradientDrawable getLowerFoldShadowTopCorner() {
        return lowerFoldShadowTopCorner;
    }

    public GradientDrawable getLowerFoldShadowBottomCorner() {
        return lowerFoldShadowBottomCorner;
    }

    public GradientDrawable getUpperFoldShadowTopCorner() {
        return upperFoldShadowTopCorner;
    }

    public GradientDrawable getUpperFoldShadowBottomCorner() {
        return upperFoldShadowBottomCorner;
    }

    public GradientDrawable getShadowDrawable() {
        return shadowDrawable;
    }
}
