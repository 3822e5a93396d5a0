package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.FloatingScreenConfigDbUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * A floating screen over the whole page on a dimmed background: the configured image in the
 * middle. The config gives the image's areas in the image's own pixels, on a canvas that stands
 * for the screen's width: a tap in the close area closes it, a tap in an event area opens what the
 * area names. With outsideDis 1 a tap beside the image closes it too. Each show is counted.
 */
public class FloatingScreenPopFull extends PopupWindow implements IFloatingScreenWindowSkill {
    protected final Context context;
    protected final FloatingScreenConfigBean bean;
    protected final ImageView image;
    protected final float scale;

    public FloatingScreenPopFull(Context context, FloatingScreenConfigBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        scale = bean.getCanvasWidth() > 0 ? screenWidth / (float) bean.getCanvasWidth() : 1f;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setContentDescription("浮屏");
        image.setBackgroundResource(R.color.rm_colorAccent);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onImageTap(event.getX() / scale, event.getY() / scale);
                }
                return true;
            }
        });
        FrameLayout root = new FrameLayout(context);
        root.addView(image, imageParams());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FloatingScreenPopFull.this.bean.getOutsideDis() == 1) {
                    dismiss();
                }
            }
        });
        setContentView(root);
        setWidth(fullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(fullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(fullScreen() ? 0x99000000 : Color.TRANSPARENT));
        setFocusable(fullScreen());
        ImageLoadUtils.loadRightAngleImage(context, image, bean.getImgUrl());
    }

    /**
     * Whether the screen covers the page; the other kinds float over it and leave it usable.
     */
    protected boolean fullScreen() {
        return true;
    }

    private FrameLayout.LayoutParams imageParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (bean.getImgW() * scale), (int) (bean.getImgH() * scale));
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Where the window stands on the screen: the whole screen.
     */
    protected int[] position(View anchorView) {
        return new int[]{0, 0};
    }

    private void onImageTap(float x, float y) {
        if (inside(x, y, bean.getDismissStartX(), bean.getDismissStartY(), bean.getDismissBorderX(), bean.getDismissBorderY())) {
            dismiss();
            return;
        }
        if (bean.getEventAreas() == null) {
            return;
        }
        for (FloatingScreenConfigBean.EventArea area : bean.getEventAreas()) {
            if (inside(x, y, area.getStartX(), area.getStartY(), area.getBorderX(), area.getBorderY())) {
                MultiBlockBean action = new MultiBlockBean();
                action.setActionType(area.getActionType());
                action.setActionValue(area.getActionValue());
                MultiBlockDispatchUtils.getInstance().dispatch(context, action, FloatingScreenManager.class);
                dismiss();
                return;
            }
        }
    }

    private static boolean inside(float x, float y, int startX, int startY, int borderX, int borderY) {
        return x >= startX && x <= borderX && y >= startY && y <= borderY;
    }

    /**
     * Shows the screen over the page of anchorView; a page whose window is not ready yet gets it
     * once the window is there.
     */
    @Override
    public void showFloatingScreen(final View anchorView) {
        if (isShowing()) {
            return;
        }
        if (anchorView.getWindowToken() == null) {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    showFloatingScreen(anchorView);
                }
            });
            return;
        }
        int[] at = position(anchorView);
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, at[0], at[1]);
        FloatingScreenConfigDbUtils.getsInstance().recordShow(bean.getId());
    }

    @Override
    public void onWindowDeattch() {
        dismiss();
    }

    @Override
    public void onPageDestory() {
        dismiss();
    }
}
