/*
 * onCreate builds a seek bar and a follow-system box at the bottom of the window, both starting
 * from the brightness stored in ReaderSettingManager. apply reads both views, stores the result
 * and applies it to the activity through BrightnessUtils.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.utils.read_utils.BrightnessUtils;
import com.lzx.sdk.reader_business.utils.read_utils.ReaderSettingManager;

/**
 * The reading page's brightness, 0 to 255 or the system's; each change shows at once and is kept.
 */
public class LightSettingDialog extends Dialog {
    /**
     * The context must be an Activity, since the constructor casts it and brightness is set on
     * that activity.
     */
    private final Activity activity;
    private SeekBar seekBar;
    private CheckBox followSystem;

    public LightSettingDialog(Context context) {
        super(context, R.style.RechargeDialog);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setBackgroundResource(R.color.skin_bg_color_light1);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(30, 40, 30, 40);
        seekBar = new SeekBar(getContext());
        seekBar.setMax(255);
        followSystem = new CheckBox(getContext());
        followSystem.setText("跟随系统");
        // A stored value below zero means follow the system: stored -1 gives bar 0 with the box
        // ticked, while stored 128 gives bar 128 with the box clear.
        int brightness = ReaderSettingManager.getInstance().getBrightness();
        seekBar.setProgress(Math.max(brightness, 0));
        followSystem.setChecked(brightness < 0);
        // Listeners are set only after the starting values, so opening the dialog applies nothing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Dragging the bar turns following off; when the box was ticked, unticking it
                    // also runs apply through its own listener, with the same result.
                    followSystem.setChecked(false);
                    apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        followSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                apply();
            }
        });
        root.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(followSystem);
        setContentView(root, new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void apply() {
        // Following stores -1; otherwise the bar's 0 to 255 value is stored.
        int brightness = followSystem.isChecked() ? -1 : seekBar.getProgress();
        ReaderSettingManager.getInstance().setBrightness(brightness);
        BrightnessUtils.setBrightness(activity, brightness, followSystem.isChecked());
    }
}
