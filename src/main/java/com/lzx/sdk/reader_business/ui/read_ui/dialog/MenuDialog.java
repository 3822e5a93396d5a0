/*
 * Drives a full-screen reading menu dialog built from the lzxsdk_dialog_read_menu layout. bindView
 * looks up the views and sends every click to one onClick, which forwards it to a
 * ReadMenuListener. initView loads two images, wires the chapter seek bar and loads the slide
 * animations. show slides the top and bottom menus in and asks the listener whether to show the
 * add-to-bookshelf image and the more button. dismiss slides them out and calls the real dismiss
 * only once the top slide-out ends. Book name and night-mode state can be set before the views
 * exist and are applied in bindView.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.ui.base.BaseDialog;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * View fields are filled in bindView. setProgressBarData, setAddBookshelfGone, show and dismiss
 * dereference them without null checks, so they need bindView to have run.
 */
public class MenuDialog extends BaseDialog implements View.OnClickListener {
    private TextView arpBookName;
    private ImageView arpIvAddBookshelf;
    private LinearLayout arpLlBottomMenu;
    private LinearLayout arpRlTopMenu;
    private SeekBar arpSkChaptersProgress;
    private TextView arpTvCategory;
    private TextView arpTvLight;
    private TextView arpTvNextChapter;
    private TextView arpTvNightMode;
    private TextView arpTvOption;
    private TextView arpTvPageProgressTip;
    private TextView arpTvPreviousChapter;
    private View arp_back;
    private ImageView arp_iv_welfareH5;
    private RadioButton arp_rb_more;
    /**
     * Stored by setBookName and written to the title only in bindView, so a call made after
     * binding does not change the shown text.
     */
    private String bookName;
    /**
     * The six slide animations are loaded once in initMenuAnim and reused by show, dismiss and
     * setAddBookshelfGone.
     */
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private Activity mContext;
    private ReadMenuListener mListener;
    /**
     * Pending night-mode icon and text, kept by setNightModeState when it is called before
     * arpTvNightMode is bound.
     */
    private Drawable nightModeDrawable;
    private String nightModeString;
    private Animation rightInAnim;
    private Animation rightOutAnim;
    private Animation topInAnim;
    private Animation topOutAnim;

    /**
     * show queries getIsInBookshelf and getIsHideMore each time it runs, and dismiss queries
     * getIsInBookshelf again.
     */
    public interface ReadMenuListener {
        boolean getIsHideMore();

        boolean getIsInBookshelf();

        void onClick(View view);

        void onDismiss();

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * The listener may be null. Every use of mListener in this class checks for that.
     */
    public MenuDialog(Activity context, ReadMenuListener listener) {
        super(context, R.style.ReadMenuDialog);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void setWindowGravity(int gravity) {
        // Gravity 0 is what getWindowGravity returns here. It pins the window to the top and makes
        // it fill width and height. Any other value is left to BaseDialog.
        if (gravity == 0) {
            Window win = getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.TOP);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            return;
        }
        super.setWindowGravity(gravity);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.lzxsdk_dialog_read_menu;
    }

    @Override
    public int getWindowGravity() {
        return 0;
    }

    /**
     * All ten clickable views share the onClick below, which forwards the clicked view itself. The
     * listener must therefore tell them apart by view id.
     */
    @Override
    public void bindView() {
        this.arpRlTopMenu = findViewById(R.id.arp_rl_top_menu);
        this.arpLlBottomMenu = findViewById(R.id.arp_ll_bottom_menu);
        this.arpTvPageProgressTip = findViewById(R.id.arp_tv_pageProgress_tip);
        this.arpIvAddBookshelf = findViewById(R.id.arp_tv_add_bookshelf);
        this.arpTvPreviousChapter = findViewById(R.id.arp_tv_previousChapter);
        this.arpSkChaptersProgress = findViewById(R.id.arp_sk_ChaptersProgress);
        this.arpTvNextChapter = findViewById(R.id.arp_tv_nextChapter);
        this.arpTvCategory = findViewById(R.id.arp_tv_category);
        this.arpTvNightMode = findViewById(R.id.arp_tv_nightMode);
        this.arpTvLight = findViewById(R.id.arp_tv_light);
        this.arpTvOption = findViewById(R.id.arp_tv_option);
        this.arp_back = findViewById(R.id.arp_back);
        this.arp_rb_more = findViewById(R.id.arp_rb_more);
        this.arpBookName = findViewById(R.id.arp_bookName);
        this.arp_iv_welfareH5 = findViewById(R.id.arp_iv_welfareH5);
        this.arpIvAddBookshelf.setOnClickListener(this);
        this.arpTvPreviousChapter.setOnClickListener(this);
        this.arpTvNextChapter.setOnClickListener(this);
        this.arpTvCategory.setOnClickListener(this);
        this.arpTvNightMode.setOnClickListener(this);
        this.arpTvLight.setOnClickListener(this);
        this.arpTvOption.setOnClickListener(this);
        this.arp_back.setOnClickListener(this);
        this.arp_rb_more.setOnClickListener(this);
        this.arp_iv_welfareH5.setOnClickListener(this);
        if (!TextUtils.isEmpty(this.bookName)) {
            this.arpBookName.setText(this.bookName);
        }
        // apply night mode state that was set before the views existed
        if (!TextUtils.isEmpty(this.nightModeString) && this.nightModeDrawable != null) {
            this.arpTvNightMode.setText(this.nightModeString);
            this.arpTvNightMode.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, this.nightModeDrawable, (Drawable) null, (Drawable) null);
        }
    }

    /**
     * Only touch start and touch stop on the seek bar reach the listener. Progress changes during
     * a drag are ignored here, so the listener gets no per-step updates.
     */
    @Override
    public void initView() {
        ImageLoadUtils.loadImgNoCache(this.mContext, this.arpIvAddBookshelf, ZXApi.img_readpage_add_into_bookshelf, ImageLoadUtils.noCacheOptions(R.mipmap.lzxsdk_ic_bookshelf_add));
        ImageLoadUtils.loadRightAngleImageNoCache(this.mContext, this.arp_iv_welfareH5, AdServiceRequester.IMG_WELFARE);
        this.arpSkChaptersProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (MenuDialog.this.mListener != null) {
                    MenuDialog.this.mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MenuDialog.this.mListener != null) {
                    MenuDialog.this.mListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        // show, dismiss and setAddBookshelfGone use the animation fields loaded here, so initView
        // must have run before any of them.
        initMenuAnim();
    }

    @Override
    public void initData() {
    }

    /**
     * All six animations are loaded together, so the null check on topInAnim alone stands for all
     * of them and makes repeated calls do nothing.
     */
    private void initMenuAnim() {
        if (this.topInAnim == null) {
            this.topInAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_top_in);
            this.topOutAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_top_out);
            this.bottomInAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_bottom_in);
            this.bottomOutAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_bottom_out);
            this.rightInAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_right_in);
            this.rightOutAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.lzxsdk_slide_right_out);
        }
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Example: max 30 and progress 12 set the bar to 12 of 30 and the tip text to "12/30". The
     * views must be bound, as there is no null check.
     */
    public void setProgressBarData(int max, int progress) {
        this.arpSkChaptersProgress.setMax(max);
        this.arpSkChaptersProgress.setProgress(progress);
        this.arpTvPageProgressTip.setText(progress + "/" + max);
    }

    /**
     * Before binding, the values are only stored. bindView applies them only when the text is
     * non-empty and the drawable non-null. A call after binding applies them as given, with the
     * drawable placed above the text.
     */
    public void setNightModeState(String nightMode, Drawable drawable) {
        if (this.arpTvNightMode == null) {
            this.nightModeString = nightMode;
            this.nightModeDrawable = drawable;
            return;
        }
        this.arpTvNightMode.setText(nightMode);
        this.arpTvNightMode.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
    }

    /**
     * Only the previous-chapter and next-chapter ids are handled. Any other id is ignored, as is a
     * call made before those views are bound.
     */
    public void setViewEnable(int viewId, boolean enable) {
        if (viewId == R.id.arp_tv_previousChapter) {
            if (this.arpTvPreviousChapter != null) {
                this.arpTvPreviousChapter.setEnabled(enable);
            }
        } else if (viewId == R.id.arp_tv_nextChapter && this.arpTvNextChapter != null) {
            this.arpTvNextChapter.setEnabled(enable);
        }
    }

    /**
     * Starts the right slide-out on the bookshelf image and hides it at once. The next show makes
     * it visible again unless getIsInBookshelf returns true.
     */
    public void setAddBookshelfGone() {
        this.arpIvAddBookshelf.startAnimation(this.rightOutAnim);
        this.arpIvAddBookshelf.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (this.mListener != null) {
            this.mListener.onClick(view);
        }
    }

    /**
     * Example: with a listener whose getIsInBookshelf is true and getIsHideMore is false, the
     * bookshelf image is hidden and the more button shown. With no listener, both are shown and
     * the image slides in.
     */
    @Override
    public void show() {
        super.show();
        this.arpRlTopMenu.startAnimation(this.topInAnim);
        this.arpLlBottomMenu.startAnimation(this.bottomInAnim);
        this.arpRlTopMenu.setVisibility(View.VISIBLE);
        this.arpLlBottomMenu.setVisibility(View.VISIBLE);
        this.arpTvPageProgressTip.setVisibility(View.VISIBLE);
        this.arp_iv_welfareH5.setVisibility(View.VISIBLE);
        if (this.mListener == null || !this.mListener.getIsInBookshelf()) {
            this.arpIvAddBookshelf.startAnimation(this.rightInAnim);
            this.arpIvAddBookshelf.setVisibility(View.VISIBLE);
        } else {
            this.arpIvAddBookshelf.setVisibility(View.GONE);
        }
        if (this.mListener == null || !this.mListener.getIsHideMore()) {
            this.arp_rb_more.setVisibility(View.VISIBLE);
        } else {
            this.arp_rb_more.setVisibility(View.GONE);
        }
    }

    /**
     * The listener's onDismiss runs first, before any animation starts. The menus are then set
     * GONE right after their slide-out animations are started.
     */
    @Override
    public void dismiss() {
        if (this.mListener != null) {
            this.mListener.onDismiss();
        }
        this.arpRlTopMenu.startAnimation(this.topOutAnim);
        this.arpLlBottomMenu.startAnimation(this.bottomOutAnim);
        // The bookshelf slide-out runs only with a listener whose getIsInBookshelf is false. With
        // no listener it is skipped, even though show slid the image in, and this method never
        // changes the image's visibility.
        if (!(this.mListener == null || this.mListener.getIsInBookshelf())) {
            this.arpIvAddBookshelf.startAnimation(this.rightOutAnim);
        }
        this.arpRlTopMenu.setVisibility(View.GONE);
        this.arpLlBottomMenu.setVisibility(View.GONE);
        this.arpTvPageProgressTip.setVisibility(View.GONE);
        this.arp_rb_more.setVisibility(View.GONE);
        this.arp_iv_welfareH5.setVisibility(View.GONE);
        // the dialog is really dismissed once the top menu has slid out
        this.topOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calling the dismiss of BaseDialog through MenuDialog.super skips this override,
                // so onDismiss and the slide-out animations do not run a second time.
                MenuDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
