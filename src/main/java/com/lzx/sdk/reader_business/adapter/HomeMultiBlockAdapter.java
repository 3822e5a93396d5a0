/*
 * Binds the home page's topic blocks to their layouts. The constructor maps each item type number
 * to a layout, and convert uses the same numbers to route a TopicBlock. The route can lead to the
 * ad row, to one of the multi-function card binders or the rank binder, or to the HomeBlockAdapter
 * superclass. Card binders tag each clickable view with its MultiBlockBean and register it through
 * addOnClickListener, so a click handler can read the item from the view's tag. Ad rows remove
 * themselves from the data when rendering fails or the ad is closed. Banner views are held weakly
 * so that release can pause them.
 */
package com.lzx.sdk.reader_business.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.banner_view.MZBannerView;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolderCreator;
import com.lzx.sdk.reader_business.custom_view.c_recyclerview.ExpandRecyclerView;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.slslog.SlsEventLogger;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.TypefaceUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选板块Adapter
 */
public class HomeMultiBlockAdapter extends HomeBlockAdapter {

    public HomeMultiBlockAdapter(List<TopicBlock> topicsBlock) {
        // topicsBlock may be null, as the no-argument constructor passes. Every type number
        // registered below must also be handled in convert, or its row keeps the layout unbound.
        super(topicsBlock);
        // 单卡板块
        addItemType(10002, R.layout.lzxsdk_item_home_type_102);
        // 双卡板块
        addItemType(10003, R.layout.lzxsdk_item_home_type_103);
        // Banner板块
        addItemType(10004, R.layout.lzxsdk_item_home_type_104);
        // 四卡板块
        addItemType(10005, R.layout.lzxsdk_item_home_type_105);
        // 表格板块
        addItemType(10006, R.layout.lzxsdk_item_home_type_106);
        // 圆角板块
        addItemType(10007, R.layout.lzxsdk_item_home_type_107);
        // 封面板块
        addItemType(10008, R.layout.lzxsdk_item_home_type_108);
        // 第一个广告位
        addItemType(-10001, R.layout.lzxsdk_item_home_type_ad_1);
        // 榜单板块
        addItemType(19999, R.layout.lzxsdk_item_home_type_rank);

        // Created here because bindBannerBlock adds to it and release walks it.
        bannerViews = new ArrayList<>();
    }

    public HomeMultiBlockAdapter() {
        this(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicBlock topic) {

        LzxLog.i("HomeAdapterMulti", "template %s", topic.getTemplate());
        LzxLog.i("HomeAdapterMulti", "ItemType %s", topic.getItemType());

        // The ad row is checked before the template test, so its template value does not matter.
        if (topic.getItemType() == -10001) {
            convertType1(holder, topic);
        } else if (topic.getTemplate() / 10000 == 1 && topic.getItemType() != -255) {
            List<MultiBlockBean> multiFunctionItemLis = topic.getMultiFunctionItemList();
            // A null or empty list binds nothing. This also covers rank blocks (19999), which
            // therefore need at least one multi-function item.
            if (multiFunctionItemLis == null || multiFunctionItemLis.size() == 0) return;
            // Each case binds only when enough items exist, and subList trims the extras. For
            // example, six items for type 10005 show the first four, and three items show nothing.
            // Unlisted item types bind nothing.
            switch (topic.getItemType()) {
                case 10002:
                    if (multiFunctionItemLis.size() >= 1)
                        bindSingleCardBlock(holder, topic, multiFunctionItemLis.subList(0, 1));
                    break;
                case 10003:
                    if (multiFunctionItemLis.size() >= 2)
                        bindDoubleCardBlock(holder, topic, multiFunctionItemLis.subList(0, 2));
                    break;
                case 10004:
                    if (multiFunctionItemLis.size() >= 1)
                        bindBannerBlock(holder, topic, multiFunctionItemLis);
                    break;
                case 10005:
                    if (multiFunctionItemLis.size() >= 4)
                        bindFourCardBlock(holder, topic, multiFunctionItemLis.subList(0, 4));
                    break;
                case 10006:
                    if (multiFunctionItemLis.size() >= 4)
                        bindGridBlock(holder, topic, multiFunctionItemLis.subList(0, 4));
                    break;
                case 10007:
                    if (multiFunctionItemLis.size() >= 1)
                        bindRoundedBlock(holder, topic, multiFunctionItemLis.subList(0, 1));
                    break;
                case 10008:
                    if (multiFunctionItemLis.size() >= 1)
                        bindCoverBlock(holder, topic, multiFunctionItemLis.subList(0, 1));
                    break;
                case 19999:
                    convertUnsupported(holder, topic);
                    break;
            }
        } else {
            super.convert(holder, topic);
        }

    }

    /**
     * 榜单板块 type -> 19999
     */
    private void convertUnsupported(BaseViewHolder holder, TopicBlock topic) {
        // Rows come from the topic's novel list, not from the multi-function list, and a null list
        // binds nothing.
        List<Novel> novelList = topic.getTopicItemList();
        if (novelList == null) return;
        TextView title = holder.getView(R.id.tv_item_type_rank_topic_title);
        title.setTypeface(TypefaceUtils.getSongTi());
        title.setText(topic.getTitle());
        // More is shown only when getMore is exactly 1. A null value counts as no more.
        final boolean hasMore = topic.getMore() != null && topic.getMore() == 1;
        if (hasMore && topic.getId() != null) {
            if (topic.getMultiFunctionItemList() != null) {
                // Reached from convert only after the multi-function list was found non-empty, so
                // get(0) has an item. Its title becomes the link text, and the item rides on the
                // tag.
                MultiBlockBean multiBlock = topic.getMultiFunctionItemList().get(0);
                if (multiBlock != null) {
                    TextView moreText = holder.getView(R.id.tv_item_type_rank_topic_more);
                    moreText.setTag(multiBlock);
                    moreText.setText(multiBlock.getTitle());
                }
            }
            // 更多 需要设置Tag , 并且 需要添加点击事件
            holder.addOnClickListener(R.id.tv_item_type_rank_topic_more);
        }
        // Visibility depends on hasMore alone, while the click registration above also needs a
        // non-null id.
        holder.setVisible(R.id.tv_item_type_rank_topic_more, hasMore);
        RadioGroup radioGroup = holder.getView(R.id.rg_item_type_rank);
        // The stored radio button id selects both the checked tab and the novel type to show.
        radioGroup.check(topic.getRankTypeResId());
        holder.addOnClickListener(R.id.rb_item_type_rank_featured);
        holder.addOnClickListener(R.id.rb_item_type_rank_male);
        holder.addOnClickListener(R.id.rb_item_type_rank_female);
        // Featured maps to 1, male to 2, female to 3, and any other id to 0. With male checked,
        // only novels whose getType() is 2 fill the slots.
        int rankType = topic.getRankTypeResId() == R.id.rb_item_type_rank_featured ? 1
                : topic.getRankTypeResId() == R.id.rb_item_type_rank_male ? 2
                : topic.getRankTypeResId() == R.id.rb_item_type_rank_female ? 3
                : 0;
        // The 1-based slot index. It advances only for novels that pass the type filter, so
        // skipped novels leave no gap.
        int slot = 1;
        for (Novel novel : novelList) {
            if (novel.getType() != rankType) continue; // 只显示当前选中榜单类型
            // Views are found by names built from the slot number. Slot 4, for example, looks up
            // "rl_item_type_rank_4", and getIdentifier returns 0 when no such id exists.
            int layoutResId = mContext.getResources().getIdentifier("rl_item_type_rank_" + slot, "id", mContext.getPackageName());
            // Slots 1 to 3 show a cover image, and slots 4 to 9 show the classify name instead.
            if (slot <= 3) {
                int rankImgResId = mContext.getResources().getIdentifier("iv_item_type_rank_cover" + slot, "id", mContext.getPackageName());
                ImageLoadUtils.loadRightAngleImage(mContext, (ImageView) holder.getView(rankImgResId), novel.getCoverUrl());
            } else {
                int classifyTextResId = mContext.getResources().getIdentifier("tv_item_type_rank_classify" + slot, "id", mContext.getPackageName());
                holder.setText(classifyTextResId, novel.getClassifyName());
            }
            int titleTextResId = mContext.getResources().getIdentifier("tv_item_type_rank_title" + slot, "id", mContext.getPackageName());
            holder.setText(titleTextResId, novel.getTitle());
            holder.setVisible(layoutResId, true);
            // 设置Tag
            holder.getView(layoutResId).setTag(novel);
            // 设置点击事件
            holder.addOnClickListener(layoutResId);
            // slot ends one past the last filled one, e.g. 5 matching novels leave slot = 6; it
            // stops after slot 9 with slot = 10.
            slot++;
            // The layout has nine slots, so matching novels after the ninth are not shown.
            if (slot > 9) break;
        }

        // Unused rows from slot to 9 are hidden. Unused cover slots (1-3) stay invisible and keep
        // their space; the other rows are collapsed by setGone with false.
        if (slot <= 9) {
            // 隐藏其他列
            for (int i = slot; i <= 9; i++) {
                // Built by the same naming rule as the fill loop, so it finds the same row views.
                int layoutResId = mContext.getResources().getIdentifier("rl_item_type_rank_" + i, "id", mContext.getPackageName());
                if (i <= 3)
                    holder.setVisible(layoutResId, false);
                else
                    holder.setGone(layoutResId, false);
            }
        }
    }

    /**
     * 广告处理
     */
    private void convertType1(final BaseViewHolder holder, final TopicBlock topic) {
        LzxLog.ad("void" + "onConvertTypeAd1");
        // Without a renderer the ad row is removed instead of being left as an empty container,
        // after the bind, since the list may not change while it lays out. Every removal looks up
        // the row's current index, as earlier removals shift it.
        if (adRender == null) {
            // Posted to the row's view so the removal runs after the bind finishes.
            holder.itemView.post(() -> remove(getData().indexOf(topic)));
            return;
        }
        FrameLayout ad1Container = holder.getView(R.id.iht_ad1_root);
        // The cast requires the adapter's context to be an Activity.
        AdStencilLoadInfo lookRenderInfo = new AdStencilLoadInfo((Activity) mContext, ad1Container);
        // 广告控件内容 左右边距
        lookRenderInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        lookRenderInfo.setPadingBottomPx(0);
        lookRenderInfo.setPadingTopPx(0);
        // The callbacks can arrive after this bind returns, so they act on the holder and topic
        // captured above.
        adRender.renderWithStencil(topic.getRenderConfig(), lookRenderInfo, new IRenderListener() {
            @Override
            public void onError(AdException e) {
                // 广告失败 移除此广告
                remove(getData().indexOf(topic));
            }

            @Override
            public void onClick(AdRenderConfig config) {
                // 点击后重新渲染广告 并上报点击
                convertType1(holder, topic);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, (Activity) mContext);
            }

            @Override
            public void onClickClose() {
                // 广告关闭的回调 , 需要移除此广告
                remove(getData().indexOf(topic));
            }

            @Override
            public void onAdShow(AdRenderConfig config) {
            }
        });
    }

    /**
     * 单卡板块 Except type -> 10002
     */
    private void bindSingleCardBlock(BaseViewHolder holder, TopicBlock topic, List<MultiBlockBean> itemList) {
        // Only the cover is bound. The root's tag carries the item for the click handler.
        ImageView img = holder.getView(R.id.iht102_img);
        // 封面图片加载
        ImageLoadUtils.loadRightAngleImage(mContext, img, itemList.get(0).getCoverUrl());
        // 设置tag，携带点击时需要的数据
        holder.getView(R.id.iht102_root).setTag(itemList.get(0));
        holder.addOnClickListener(R.id.iht102_root);
    }

    /**
     * 双卡板块 Except type -> 10003
     */
    private void bindDoubleCardBlock(BaseViewHolder holder, TopicBlock topic, List<MultiBlockBean> mIt1Lis) {
        MultiBlockBean multiBlockItem;
        // convert passes exactly two items, and each index fills its own views. Any index past 1
        // stops the loop.
        for (int i = 0; i < mIt1Lis.size(); i++) {
            multiBlockItem = mIt1Lis.get(i);
            if (i == 0) {
                holder.setText(R.id.iht103_tv_title, multiBlockItem.getTitle());
                holder.setText(R.id.iht103_tv_desc, multiBlockItem.getDesc());
                ImageView iv = holder.getView(R.id.iht103_iv);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, multiBlockItem.getCoverUrl());
                holder.getView(R.id.iht103_item1).setTag(multiBlockItem);
                holder.addOnClickListener(R.id.iht103_item1);
            } else if (i == 1) {
                holder.setText(R.id.iht103_tv_title2, multiBlockItem.getTitle());
                holder.setText(R.id.iht103_tv_desc2, multiBlockItem.getDesc());
                ImageView iv = holder.getView(R.id.iht103_iv2);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, multiBlockItem.getCoverUrl());
                holder.getView(R.id.iht103_item2).setTag(multiBlockItem);
                holder.addOnClickListener(R.id.iht103_item2);
            } else break;
        }

    }

    /**
     * BANNER板块 Except type -> 10004
     */
    private void bindBannerBlock(BaseViewHolder holder, TopicBlock topic, final List<MultiBlockBean> banners) {
        // The indicator is hidden. Page clicks use the banners list captured here, so the position
        // indexes this bind's items.
        MZBannerView mzBannerView = holder.getView(R.id.iht104_mzbanner);
        mzBannerView.setIndicatorVisible(false);
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // 多功能跳转
                MultiBlockDispatchUtils.getInstance().dispatch(mContext, banners.get(position), HomeMultiBlockAdapter.class);
                // bannerClick
                SlsEventLogger.report("bs_block_multi", banners.get(position).getId() + "");
            }
        });
        // Each page gets a new BannerItemHolder from the creator.
        mzBannerView.setPages(banners, new BannerViewHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerItemHolder();
            }
        });
        mzBannerView.start();
        // 保存引用 释放时统一暂停
        bannerViews.add(new WeakReference<>(mzBannerView));
    }

    /**
     * 四卡板块 Except type -> 10005
     */
    private void bindFourCardBlock(BaseViewHolder holder, TopicBlock topic, final List<MultiBlockBean> fourCs) {
        for (int i = 0; i < fourCs.size(); i++) {
            // Indices 0 to 3 each fill their own set of views. convert passes exactly four items,
            // so the final branch is not reached from there.
            final MultiBlockBean LiteCard = fourCs.get(i);
            if (i == 0) {
                holder.setText(R.id.iht105_tv_title1, LiteCard.getTitle());
                holder.setText(R.id.iht105_tv_desc1, LiteCard.getDesc());
                ImageView iv = holder.getView(R.id.iht105_iv_1);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, LiteCard.getCoverUrl());
                holder.getView(R.id.iht105_item1).setTag(LiteCard);
                holder.addOnClickListener(R.id.iht105_item1);
            } else if (i == 1) {
                holder.setText(R.id.iht105_tv_title2, LiteCard.getTitle());
                holder.setText(R.id.iht105_tv_desc2, LiteCard.getDesc());
                ImageView iv = holder.getView(R.id.iht105_iv_2);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, LiteCard.getCoverUrl());
                holder.getView(R.id.iht105_item2).setTag(LiteCard);
                holder.addOnClickListener(R.id.iht105_item2);
            } else if (i == 2) {
                holder.setText(R.id.iht105_tv_title3, LiteCard.getTitle());
                holder.setText(R.id.iht105_tv_desc3, LiteCard.getDesc());
                ImageView iv = holder.getView(R.id.iht105_iv_3);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, LiteCard.getCoverUrl());
                holder.getView(R.id.iht105_item3).setTag(LiteCard);
                holder.addOnClickListener(R.id.iht105_item3);
            } else if (i == 3) {
                holder.setText(R.id.iht105_tv_title4, LiteCard.getTitle());
                holder.setText(R.id.iht105_tv_desc4, LiteCard.getDesc());
                ImageView iv = holder.getView(R.id.iht105_iv_4);
                ImageLoadUtils.loadRightAngleImage(mContext, iv, LiteCard.getCoverUrl());
                holder.getView(R.id.iht105_item4).setTag(LiteCard);
                holder.addOnClickListener(R.id.iht105_item4);
            } else {
                break;
            }
        }
    }

    /**
     * 表格板块 Except type -> 10006
     */
    private void bindGridBlock(BaseViewHolder holder, TopicBlock topic, final List<MultiBlockBean> grids) {
        ExpandRecyclerView mGridView = holder.getView(R.id.iht106_rv);
        // Each bind builds a new adapter over the four items. Two columns lay them out as two rows
        // of two.
        BlockGridAdapter mGvAdapter = new BlockGridAdapter(grids);
        mGridView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mGridView.setAdapter(mGvAdapter);
        mGvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only taps on the item root dispatch. Other child views of the grid item are
                // ignored here.
                if (view.getId() == R.id.item_root_106_item) {
                    // 表格 item 的点击 , 同时多功能跳转
                    MultiBlockBean multiBlockItem = (MultiBlockBean) baseQuickAdapter.getItem(position);
                    MultiBlockDispatchUtils.getInstance().dispatch(mContext, multiBlockItem, HomeMultiBlockAdapter.class);
                    // bannerClick
                    SlsEventLogger.report("bs_block_multi", multiBlockItem.getId() + "");
                }
            }
        });
    }

    /**
     * 圆角板块 Except type -> 10007
     */
    private void bindRoundedBlock(BaseViewHolder holder, TopicBlock topic, List<MultiBlockBean> mIt1Lis) {
        MultiBlockBean bean = mIt1Lis.get(0);
        holder.setText(R.id.iht107_tv_title, bean.getTitle());
        holder.setText(R.id.iht107_tv_desc, bean.getDesc());
        ImageView iv = (ImageView) holder.getView(R.id.iht107_iv);
        // Reads the same first item as bean.
        ImageLoadUtils.loadRightAngleImage(mContext, iv, mIt1Lis.get(0).getCoverUrl());

        View root = holder.getView(R.id.iht107_rl);
        int colorRes = R.color.color_block_bg4;
        // The background cycles through three colors by adapter position. Position 7 gives 7 % 3 =
        // 1 and so bg2. A position of -1 gives -1 in Java, matches no case, and keeps bg4.
        switch (holder.getAdapterPosition() % 3) {
            case 0:
                colorRes = R.color.color_block_bg1;
                break;
            case 1:
                colorRes = R.color.color_block_bg2;
                break;
            case 2:
                colorRes = R.color.color_block_bg3;
                break;
        }
        root.setBackgroundResource(colorRes);
        holder.getView(R.id.iht107_rl).setTag(bean);
        holder.addOnClickListener(R.id.iht107_rl);
    }

    /**
     * 封面板块 Except type -> 10008
     */
    private void bindCoverBlock(BaseViewHolder holder, TopicBlock topic, final List<MultiBlockBean> mIt1Lis) {
        // Only the cover is bound. The root's tag carries the item for the click handler.
        MultiBlockBean bean = mIt1Lis.get(0);
        ImageView iv = holder.getView(R.id.iht108_iv);
        ImageLoadUtils.loadRightAngleImage(mContext, iv, bean.getCoverUrl());
        holder.getView(R.id.iht108_root).setTag(bean);
        holder.addOnClickListener(R.id.iht108_root);
    }

    /**
     * Weak references let banner views be collected while this adapter still holds the list.
     */
    private List<WeakReference<MZBannerView>> bannerViews;

    @Override
    public void release() {
        // The superclass is released first. Then each banner that is still reachable is paused,
        // and cleared references are skipped.
        super.release();
        if (bannerViews != null && bannerViews.size() > 0) {
            for (WeakReference<MZBannerView> ref : bannerViews) {
                if (ref.get() != null) {
                    ref.get().pause();
                }
            }
        }
    }
}
