/*
 * The window is built in code with two text items sharing one click handler. The bookmark item's
 * label and action both follow the addBookMark flag, which the reading page sets before showing.
 * Every tap closes the window before the listener is told, and with no listener a tap only closes
 * it.
 */
package com.lzx.sdk.reader_business.ui.read_ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The reading menu's "more" list: add or delete the bookmark of the page shown, and share.
 */
public class MenusPopWindow extends PopupWindow implements View.OnClickListener {
    private final TextView markView;
    private final TextView shareView;
    /**
     * Defaults to offering add, but the item has no label until setAddBookMark is called.
     */
    private boolean addBookMark = true;
    private PopWindowMenuListener listener;

    public MenusPopWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        markView = item(context, root);
        shareView = item(context, root);
        shareView.setText("分享");
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xE6222222));
        setOutsideTouchable(true);
        // Focusable and outside-touchable, so a tap elsewhere dismisses the window.
        setFocusable(true);
    }

    private TextView item(Context context, LinearLayout root) {
        TextView item = new TextView(context);
        item.setTextColor(0xFFFFFFFF);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        item.setPadding(40, 24, 40, 24);
        item.setOnClickListener(this);
        root.addView(item);
        return item;
    }

    public interface PopWindowMenuListener {
        void onAddBookMark();

        void onDeleteBookMark();

        void onClickShare();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Any tap not on the share item came from the bookmark item, so it is routed by the flag:
        // add when true, delete when false.
        if (v == shareView) {
            listener.onClickShare();
        } else if (addBookMark) {
            listener.onAddBookMark();
        } else {
            listener.onDeleteBookMark();
        }
    }

    /**
     * True offers adding a bookmark, false deleting the one on the page.
     */
    public void setAddBookMark(boolean addBookMark) {
        this.addBookMark = addBookMark;
        markView.setText(addBookMark ? "添加书签" : "删除书签");
    }

    public void setListener(PopWindowMenuListener listener) {
        this.listener = listener;
    }

    public void setShowShareBtn(boolean show) {
        // GONE rather than INVISIBLE, so a hidden share item takes no space and the window shrinks
        // to the bookmark item.
        shareView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPop(View anchor) {
        showAsDropDown(anchor);
    }
}
