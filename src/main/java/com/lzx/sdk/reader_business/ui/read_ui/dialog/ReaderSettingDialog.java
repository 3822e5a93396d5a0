/*
 * onCreate builds four rows in code, each a strip of equal-width options: text size, line spacing,
 * page mode and background. Text size and page mode are also read from or written to
 * ReaderSettingManager here; line spacing and background only reach the listener. The dialog sits
 * at the bottom of the window at full screen width.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.read_utils.ReaderSettingManager;

/**
 * The reading settings: text size (stored doubled, 24 to 60, a step of 2), line spacing, page
 * mode (0 curl, 1 slide, 2 scroll) and the day background (themes 0 to 4). Each choice goes to
 * the listener at once; closing tells it too.
 */
public class ReaderSettingDialog extends Dialog {
    /**
     * Bounds on the stored, doubled text size, so the shown size runs from 12 to 30.
     */
    private static final int TEXT_SIZE_MIN = 24;
    private static final int TEXT_SIZE_MAX = 60;
    /**
     * Spacing values in the same order as LINE_SPACE_NAMES; the chosen float is passed to the
     * listener unchanged.
     */
    private static final float[] LINE_SPACES = {8F, 14F, 20F};
    private static final String[] LINE_SPACE_NAMES = {"紧凑", "适中", "宽松"};
    /**
     * Mode numbers are the indexes into this array, so reordering it changes what each number
     * means.
     */
    private static final String[] PAGE_MODES = {"仿真", "平移", "滑动"};
    /**
     * The listener gets the index of the tapped colour, 0 to 4, not the colour resource.
     */
    private static final int[] BACKGROUNDS = {R.color.read_bg_0, R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4};
    private final OnReaderSettingChangeListener listener;
    /**
     * Shows half the stored size and is updated by changeTextSize.
     */
    private TextView textSizeView;

    public ReaderSettingDialog(Context context, OnReaderSettingChangeListener listener) {
        super(context, R.style.RechargeDialog);
        this.listener = listener;
    }

    public interface OnReaderSettingChangeListener {
        void setTextSize(int sizeProgress);

        void setLineSpace(float space);

        void setPageMode(int mode);

        void setBgColor(int color);

        void onClose();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.skin_bg_color_light1);
        root.setPadding(20, 20, 20, 20);
        LinearLayout sizeRow = row(root);
        option(sizeRow, "A-", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-2);
            }
        });
        // The middle option only displays the size; it has no click action.
        textSizeView = option(sizeRow, String.valueOf(ReaderSettingManager.getInstance().getTextSize() / 2), 0, null);
        option(sizeRow, "A+", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(2);
            }
        });
        LinearLayout spaceRow = row(root);
        for (int i = 0; i < LINE_SPACES.length; i++) {
            final float space = LINE_SPACES[i];
            option(spaceRow, LINE_SPACE_NAMES[i], 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setLineSpace(space);
                }
            });
        }
        LinearLayout modeRow = row(root);
        for (int i = 0; i < PAGE_MODES.length; i++) {
            final int mode = i;
            option(modeRow, PAGE_MODES[i], 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page mode is stored here before the listener hears of it, unlike the other
                    // settings.
                    ReaderSettingManager.getInstance().setPageMode(mode);
                    listener.setPageMode(mode);
                }
            });
        }
        LinearLayout bgRow = row(root);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            final int theme = i;
            option(bgRow, "", BACKGROUNDS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setBgColor(theme);
                }
            });
        }
        setContentView(root, new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void changeTextSize(int step) {
        int size = ReaderSettingManager.getInstance().getTextSize() + step;
        // A step that would leave 24 to 60 is ignored: stored 58 plus 2 gives 60, which is applied
        // and shows 30, while stored 60 plus 2 gives 62 and nothing changes.
        if (size < TEXT_SIZE_MIN || size > TEXT_SIZE_MAX) {
            return;
        }
        textSizeView.setText(String.valueOf(size / 2));
        // This method does not store the size, and the next step reads ReaderSettingManager again,
        // so steps only add up if the listener stores the new size.
        listener.setTextSize(size);
    }

    private LinearLayout row(LinearLayout root) {
        LinearLayout row = new LinearLayout(getContext());
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesUtils.getDptoPX(44)));
        return row;
    }

    private TextView option(LinearLayout row, String text, int colorRes, View.OnClickListener onClick) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        option.setTextColor(getContext().getResources().getColor(R.color.skin_textClor_dark));
        // 0 means no colour, which is how the text options keep their default background.
        if (colorRes != 0) {
            option.setBackgroundResource(colorRes);
        }
        option.setOnClickListener(onClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(8, 8, 8, 8);
        row.addView(option, lp);
        return option;
    }

    @Override
    public void dismiss() {
        // Every close that goes through dismiss, including a cancel, tells the listener.
        super.dismiss();
        listener.onClose();
    }
}
