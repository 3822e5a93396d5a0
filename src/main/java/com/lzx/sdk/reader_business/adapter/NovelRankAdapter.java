/*
 * Binds a ranked novel list whose rows are either novels or ads, each kind with its own layout.
 * convert sends advert rows to renderAd and all other rows to bindNovelItem. Ad rows draw through
 * the IAdRender given to setAdRender, and are taken out of the list when the ad fails, is closed,
 * or no renderer has been set. Novel rows fill in the cover, text fields and tag. When
 * showRankNumber is on, they also show a badge for the first three novels, counting past any ad
 * rows.
 */
package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdConfigUtils;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.NovelV2Bean;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.List;

public class NovelRankAdapter extends BaseMultiItemQuickAdapter<NovelV2Bean, BaseViewHolder> {


    /**
     * The constructor always overwrites this default. When false, bindNovelItem never touches the
     * ranking badge view.
     */
    private boolean showRankNumber = true;
    /**
     * Null until setAdRender runs. While null, renderAd removes ad rows instead of drawing them.
     */
    private IAdRender adRender;

    public NovelRankAdapter(List<NovelV2Bean> data, boolean showRankNumber) {
        super(data);
        this.showRankNumber = showRankNumber;

        // Item type 1 gets the novel row layout and type 2 the ad row layout. The base adapter
        // picks between them per item type.
        addItemType(1, R.layout.lzxsdk_item_ranking_list);
        addItemType(2, R.layout.lzxsdk_item_ranking_list_ad);

    }

    @Override
    protected void convert(BaseViewHolder holder, NovelV2Bean item) {
        //数据类型 2 为广告
        if (item.getDataType() == AdConfigUtils.DATA_TYPE_ADVERT) {
            renderAd(holder, item);
        } else {
            // Any data type other than the advert value, including unknown ones, is bound as a
            // novel row.
            bindNovelItem(holder, item);
        }
    }

    /**
     * 渲染广告条目
     */
    private void renderAd(BaseViewHolder helper, NovelV2Bean item) {
        LzxLog.ad("RankAdapter :convertAd");
        LzxLog.ad("voidonConvertTypeAd1");
        // The ad view is drawn into this container of the ad row layout.
        FrameLayout irl_ad_rootLayout = helper.getView(R.id.irl_ad_rootLayout);

        // Until setAdRender has been called, ad rows are not rendered and are removed after the
        // bind, since the list may not change while it lays out. Every removal looks up the row's
        // current index, as earlier removals shift it.
        if (adRender == null) {
            helper.itemView.post(() -> remove(getData().indexOf(item)));
            return;
        }
        // The cast throws ClassCastException unless mContext is an Activity.
        AdStencilLoadInfo renderInfo = new AdStencilLoadInfo((Activity) mContext, irl_ad_rootLayout);
        // The indent is dp_83 plus two dp_8. With dimension values of 83 and 8, that gives 83 + 2
        // * 8 = 99.
        renderInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.dp_83) + ResourcesUtils.getDimensionInt(R.dimen.dp_8) * 2);
        // The ad is drawn from the item's own AdRenderConfig. The listener below re-renders the ad
        // on click and removes the row on close or error.
        adRender.renderWithStencil(item.getAdRenderConfig(), renderInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig config) {

            }

            @Override
            public void onClick(AdRenderConfig config) {
                // A click draws the ad again into the same holder, then reports the click task
                // with mContext cast to Activity.
                renderAd(helper, item);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, (Activity) mContext);
            }

            @Override
            public void onClickClose() {
                // The row is looked up by its current index, since other removals may have shifted
                // it.
                NovelRankAdapter.this.remove(getData().indexOf(item));
            }

            @Override
            public void onError(AdException e) {
                NovelRankAdapter.this.remove(getData().indexOf(item));
            }
        });
    }


    private void bindNovelItem(BaseViewHolder holder, NovelV2Bean item) {
        //封面图
        ImageView iv_item_novel_list = holder.getView(R.id.iv_item_novel_list);
        ImageLoadUtils.loadRightAngleImage(mContext, iv_item_novel_list, item.getCoverUrl());
        // The author icon is made visible on every bind.
        holder.getView(R.id.iv_item_novel_list_author).setVisibility(View.VISIBLE);
        //标题
        holder.setText(R.id.tv_item_novel_list_title, item.getTitle());
        //作者
        holder.setText(R.id.tv_item_novel_list_author, item.getAuthor());
        //简介
        holder.setText(R.id.tv_item_novel_list_introduction, item.getIntroduction());
        //标签
        TextView tv_item_novel_list_classify = holder.getView(R.id.tv_item_novel_list_classify);
        // TextUtils.isEmpty is true for both null and "", so either hides the tag view.
        if (TextUtils.isEmpty(item.getClassifyName())) {
            tv_item_novel_list_classify.setVisibility(View.GONE);
        } else {
            tv_item_novel_list_classify.setVisibility(View.VISIBLE);

            tv_item_novel_list_classify.setText(item.getClassifyName());
        }
        //点击事件
        holder.addOnClickListener(R.id.irl_rootLayout);
        //排名图标
        if (showRankNumber) {
            ImageView iv_item_novel_list_ranking = holder.getView(R.id.iv_item_novel_list_ranking);
            // The badge goes by the novel's rank among the novel rows; ad rows do not count.
            int rank = 0;
            // indexOf finds the first equal element, so duplicate items all get the rank of the
            // first one.
            int index = getData().indexOf(item);
            // Example: for data [novel, ad, novel, novel] and the item at index 2, indices 0 and 1
            // add 1 and 0, so rank is 1 and the second badge shows.
            for (int i = 0; i < index; i++) {
                rank += getData().get(i).getDataType() == AdConfigUtils.DATA_TYPE_ADVERT ? 0 : 1;
            }
            // Ranks 0 to 2 map to the first three badges.
            switch (rank) {
                case 0:
                    iv_item_novel_list_ranking.setImageResource(R.mipmap.lzxsdk_ic_novel_rank_1);
                    iv_item_novel_list_ranking.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_item_novel_list_ranking.setImageResource(R.mipmap.lzxsdk_ic_novel_rank_2);
                    iv_item_novel_list_ranking.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_item_novel_list_ranking.setImageResource(R.mipmap.lzxsdk_ic_novel_rank_3);
                    iv_item_novel_list_ranking.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Hiding the badge here also clears a badge left on a recycled view.
                    iv_item_novel_list_ranking.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Rows bound before this call are not redrawn. Ad rows bound while the renderer was null have
     * already been queued for removal.
     */
    public void setAdRender(IAdRender adRender) {
        this.adRender = adRender;
    }
}
