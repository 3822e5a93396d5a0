/*
 * Shows a novel's chapter catalogue. Intent extras put by jumpToCatalogListActActivity are read in
 * initIntentData, every onResume asks the presenter for the novel info, and refreshView then
 * writes the count line, loads the adapter and enables the sort checkbox. Sorting reverses the
 * adapter data in place and flags the adapter, so row clicks are mapped back to chapter order
 * before jumping to the reading page. A back-to-top button slides in from the right once rows past
 * the first screen are attached and slides out again near the top. EventBus messages carrying
 * EVENT mark chapters paid; the register in initView is paired with the unregister in onDestroy.
 */
package com.lzx.sdk.reader_business.ui.cataloglistact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.NovelCatalogAdapter;
import com.lzx.sdk.reader_business.custom_view.RecyclerScrollBar;
import com.lzx.sdk.reader_business.entity.NovelChapterBean;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.TypefaceUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小说目录页
 */
public class CatalogListActActivity extends MVPBaseActivity<CatalogListActContract.View, CatalogListActPresenter> implements CatalogListActContract.View {

    /**
     * receiver acts only on a Message whose obj equals this string, and then hands its what and
     * arg1 to the adapter's markPaid.
     */
    public static final String EVENT = "com.lzx.sdk.reader_business.ui.cataloglistact.refreshdata";
    RecyclerView recyclerView;
    TextView tvCount;
    private CheckBox cbSort;
    private ImageView ivToTop;


    private String novelId;
    private String novelTitle;
    private String uid;
    private int finishStatus; //是否完结 判断
    private NovelCatalogAdapter catalogAdapter;

    /**
     * Cleared when a slide-in starts and set again when it ends; setFloatAdState will not slide
     * the button out while it is false, so a half-finished slide-in is never reversed. The
     * slide-out also clears it when it starts.
     */
    private boolean isInAnimDone = true;
    private ObjectAnimator rightInAnim;
    private ObjectAnimator rightOutAnim;

    /**
     * true: 置顶按钮尚未滑入
     */
    private boolean showToTop = true;
    /**
     * 列表高度
     */
    private int rvHeight = 0;
    /**
     * item 的高度
     */
    private int itemHeight = 0;
    /**
     * 是否反序
     */
    private boolean isReverse = false;

    @Override
    protected void initIntentData() {
        // With no intent the ids stay null and finishStatus stays 0, which refreshView shows as
        // still updating.
        if (getIntent() != null) {
            this.novelId = getIntent().getStringExtra("novelId");
            this.novelTitle = getIntent().getStringExtra("novelTitle");
            this.uid = getIntent().getStringExtra("uid");
            this.finishStatus = getIntent().getIntExtra("finishStatus", 0);
        }

        catalogAdapter = new NovelCatalogAdapter();
        catalogAdapter.setDefaultState(false);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        setContentLayout(R.layout.lzxsdk_act_catalog);
        recyclerView = findViewById(R.id.sr_recyclerView);
        tvCount = findViewById(R.id.ac_tv_count);
        cbSort = findViewById(R.id.ac_cb_sort);
        ivToTop = findViewById(R.id.iv_catalog_to_top);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        getTitleBar().getCenterBtn().setTypeface(TypefaceUtils.getSongTi());
        getTitleBar().getCenterBtn().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        initTitleBar("目录", true);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(catalogAdapter);

        catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (catalogAdapter.getReverseOrder()) {
                    // In reverse mode the tapped row is mapped back to its index in chapter order:
                    // with 10 chapters, row 0 gives 10 - 1 = 9, so the jump below opens chapter
                    // 10.
                    position = baseQuickAdapter.getData().size() - ++position;
                }
                LzxLog.iSimple("position = %s", position);
                NovelChapterBean chapterBean = (NovelChapterBean) baseQuickAdapter.getItem(position);
                // Jumps only when the adapter holds an item at that index. The reading page counts
                // chapters from 1 (0 is the cover), so row 0 opens chapter 1.
                if (chapterBean != null) {
                    ReaderPageConfig.jumpToReadPage(CatalogListActActivity
                            .class, CatalogListActActivity.this, novelId, position + 1);
                }

            }
        });

        // Kept disabled until refreshView has delivered a chapter list, so the in-place reversal
        // below cannot run before any data is loaded.
        cbSort.setEnabled(false);
        cbSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isReverse = isChecked;
                catalogAdapter.setReverseOrder(isReverse);
                // Reverses the adapter's own list in place; refreshView applies the same reversal
                // to each reloaded list while isReverse is set, so the chosen order survives the
                // reload done in onResume.
                Collections.reverse(catalogAdapter.getData());
                catalogAdapter.notifyDataSetChanged();
            }
        });

        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = recyclerView.getChildAdapterPosition(view);

                // Each height is captured once, from its first non-zero measurement; while either
                // is still 0 the test below compares against 0.
                if (rvHeight == 0 && recyclerView.getHeight() > 0) {
                    rvHeight = recyclerView.getHeight();
                }
                if (itemHeight == 0 && view.getHeight() > 0) {
                    itemHeight = view.getHeight();
                }

                // Shows the button when the attached row lies beyond one list height: with a 1000
                // px list and 100 px rows, attaching row 11 (1100 > 1000) slides it in, and
                // attaching row 5 while scrolling back slides it out.
                if (rvHeight < itemHeight * position) {
                    setFloatAdState(true);
                } else {
                    setFloatAdState(false);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // Both drawables must be selector drawables, otherwise these casts fail.
        StateListDrawable verticalThumb = (StateListDrawable) getResources().getDrawable(R.drawable.lzxsdk_sp_scrollbar_dark);
        StateListDrawable verticalTrack = (StateListDrawable) getResources().getDrawable(R.drawable.lzxsdk_bg_scrollbar);
        // 将drawable 资源注入 ScrollBar 中, 并设置到 recyclerView
        new RecyclerScrollBar(recyclerView, verticalThumb, verticalTrack, verticalThumb, verticalTrack, ResourcesUtils.getDimensionInt(R.dimen.dp_23), 0, 0);

        mPresenter.fetchFloatingScreen(22);

        initAnim();
    }

    private void initAnim() {
        // The button rests off-screen by this dp_85 offset; the slide-in waits 300 ms, runs 300 ms
        // and makes the button visible only when it starts.
        float tx = (float) ResourcesUtils.getDimensionInt(R.dimen.dp_85);
        rightInAnim = ObjectAnimator.ofFloat(ivToTop, "translationX", tx, 0);
        rightInAnim.setDuration(300);
        rightInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightInAnim.setStartDelay(300);
        rightInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isInAnimDone = true;
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                ivToTop.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });

        // The slide-out only translates the button back by the same offset and leaves its
        // visibility as it is.
        rightOutAnim = ObjectAnimator.ofFloat(ivToTop, "translationX", 0, tx);
        rightOutAnim.setDuration(300);
        rightOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isInAnimDone = false;
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * @param show true 显示置顶按钮
     */
    private void setFloatAdState(boolean show) {
        // showToTop true means the button is out of view: show only starts a slide-in from that
        // state, and hide only starts a slide-out once a slide-in has fully ended, so a hide
        // request during the 600 ms of delay and motion is dropped rather than queued.
        if (show) {
            if (showToTop) {
                showToTop = false;
                isInAnimDone = false;
                rightInAnim.start();
            }
        } else {
            if (!showToTop && isInAnimDone) {
                showToTop = true;
                rightOutAnim.start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the catalogue is requested again after returning from another
        // screen.
        mPresenter.requestNovelInfo(novelId,uid);
    }

    @Subscribe
    public void receiver(Message msg) {
        LzxLog.iSimple("CatalogListActActivity receiver");
        String event = (String) msg.obj;
        LzxLog.iSimple("CatalogListActActivity receiver event=%s",
                TextUtils.equals(EVENT, event));
        // TextUtils.equals accepts null, so a message without obj is simply ignored.
        if (TextUtils.equals(EVENT, event)) {
            catalogAdapter.markPaid(msg.what, msg.arg1);
        }
    }

    @Override
    public void refreshView(List<NovelChapterBean> list) {
        // finishStatus 1 reads as finished and any other value as still updating; 120 chapters
        // with status 1 gives "已完结  共120章".
        String finishTxt = finishStatus == 1 ? "已完结  " : "更新中  ";
        String style = String.format("共%s章", list.size());
        tvCount.setText(finishTxt + style);
        // Reversed before setNewData so a reload keeps the order chosen with the checkbox.
        if (isReverse) {
            Collections.reverse(list);
        }
        catalogAdapter.setNewData(list);
        cbSort.setEnabled(true);
    }

    public static void jumpToCatalogListActActivity(Class pageClass ,Context context, String novelId,
                                                    String novelTitle, String uid, int finishStatus) {
        // Puts the extras that initIntentData reads, plus pvName holding the caller's simple class
        // name.
        Intent intent = new Intent(context, CatalogListActActivity.class);
        intent.putExtra("novelId", novelId);
        intent.putExtra("novelTitle", novelTitle);
        intent.putExtra("uid", uid);
        intent.putExtra("finishStatus", finishStatus);
        intent.putExtra("pvName", pageClass.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
