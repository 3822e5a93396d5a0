/*
 * Fills a novel list in which each Novel row is either a book entry or an ad slot, chosen by its
 * data type. Type 1 binds cover, title, author, introduction, finish state and word count, and
 * registers a click on the row root. Type 2 lets the IAdRender set through setAdRender draw an ad
 * into the row's frame. An ad row removes itself from the data when there is no renderer, when
 * rendering fails, or when it is closed. An ad click renders the row again and reports the click.
 * Other data types bind nothing.
 */
package com.lzx.sdk.reader_business.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.utils.CountUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.List;

/**
 * 小说列表Adapter
 */
public class NovelListAdapter extends BaseMultiItemQuickAdapter<Novel, BaseViewHolder> {

    public NovelListAdapter(List<Novel> data) {
        // Item type 1 uses the book row layout and item type 2 uses the ad layout. These match the
        // data type values tested in convert.
        super(data);
        addItemType(1, R.layout.lzxsdk_item_novel_list);
        addItemType(2, R.layout.lzxsdk_item_novel_list_ad);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Novel novel) {
        if (novel.getDataType() == 1) {
            bindNovelBlock(holder, novel);
        } else if (novel.getDataType() == 2) {
            bindAdBlock(holder, novel);
        }
    }

    private void bindAdBlock(final BaseViewHolder holder, final Novel novel) {
        // The container that the ad is rendered into.
        final FrameLayout root = holder.getView(R.id.inla_root_ad);
        LzxLog.ad("NovelListAdapter convertAd");
        // Without a renderer the ad row is removed instead of being left empty, after the bind,
        // since the list may not change while it lays out. Every removal looks up the row's
        // current index, as earlier removals shift it.
        if (adRender == null) {
            // Posted to the row's view so the removal runs after the bind finishes.
            holder.itemView.post(() -> remove(getData().indexOf(novel)));
            return;
        }
        // The cast requires the adapter's context to be an Activity.
        AdStencilLoadInfo lookRenderInfo = new AdStencilLoadInfo((Activity) mContext, root);
        // 广告控件内容 左右边距
        lookRenderInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adRender.renderWithStencil(novel.getRenderConfig(), lookRenderInfo, new IRenderListener() {
            @Override
            public void onError(AdException e) {
                // 广告失败 移除此广告
                remove(getData().indexOf(novel));
            }

            @Override
            public void onClick(AdRenderConfig config) {
                // 点击后重新渲染广告 并上报点击
                bindAdBlock(holder, novel);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, (Activity) mContext);
            }

            @Override
            public void onClickClose() {
                // 广告关闭的回调 , 需要移除此广告
                remove(getData().indexOf(novel));
            }

            @Override
            public void onAdShow(AdRenderConfig config) {
                // The row's view with id inla_root is made visible only once the ad has actually
                // shown.
                holder.getView(R.id.inla_root).setVisibility(View.VISIBLE);
            }
        });

    }

    private void bindNovelBlock(final BaseViewHolder holder, final Novel novel) {
        // Set visible on every bind, whatever state the view had before.
        holder.getView(R.id.iv_item_novel_list_author).setVisibility(View.VISIBLE);
        // 封面
        ImageView imgCover = (ImageView) holder.getView(R.id.iv_item_novel_list);
        ImageLoadUtils.loadRightAngleImage(mContext, imgCover, novel.getCoverUrl());
        // 书名
        holder.setText(R.id.tv_item_novel_list_title, novel.getTitle());
        // 作者
        holder.setText(R.id.tv_item_novel_list_author, novel.getAuthor());
        // 介绍
        String introduction = novel.getIntroduction();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the description.
        introduction = TextUtils.isEmpty(introduction) ? novel.getDesc() : introduction;
        holder.setText(R.id.tv_item_novel_list_introduction, introduction);
        // 是否完结
        CheckBox cbIsFinish = (CheckBox) holder.getView(R.id.cb_item_novel_list_isFinish);
        // Only the value 1 counts as finished. Every other value shows as still serializing.
        if (novel.getIsFinish() == 1) {
            cbIsFinish.setText("已完结");
            cbIsFinish.setChecked(true);
        } else {
            cbIsFinish.setText("连载中");
            cbIsFinish.setChecked(false);
        }

        // 字数显示
        holder.setText(R.id.tv_item_novel_list_chapterCount, CountUtils.formatNovelTextCount(novel.getTextCount()));
        // 添加点击事件
        holder.addOnClickListener(R.id.fl_item_novel_root);
    }

    /**
     * While null, ad rows are removed as soon as they bind.
     */
    private IAdRender adRender;

    public void setAdRender(IAdRender adRender) {
        this.adRender = adRender;
    }
}
