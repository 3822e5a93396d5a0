/*
 * Binds home-page topic blocks to one of ten card layouts chosen by each block's item type,
 * filling a title, an optional "more" link and a capped number of novel slots. Slot views are
 * found at bind time by building id names from the slot number and resolving them with
 * Resources.getIdentifier, so every layout must define ids that match those name patterns.
 * Fixed-slot cards tag each slot root with its Novel and the "more" link with the block id, then
 * register them for this adapter's child-click callback. The list-based cards (types 7, 9 and 10)
 * build a nested TopicItemAdapter instead, and send its child clicks to handleItemClick, which
 * picks a screen from the clicked view's tag type.
 */
package com.lzx.sdk.reader_business.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.custom_view.c_recyclerview.ExpandRecyclerView;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.blocklist.BlockListActivity;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem.ColumItemFragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.TypefaceUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Each TopicBlock's getItemType() selects both the inflated layout and the convertTypeN method
 * that fills it, so the two must stay in step.
 */
public class HomeBlockAdapter extends BaseMultiItemQuickAdapter<TopicBlock, BaseViewHolder> {

    /**
     * Set only through setAdRender; it is protected, so subclasses can read it.
     */
    protected IAdRender adRender;

    /**
     * Color resource ids, not color values; convertType8 resolves one with getColor for its first
     * slot's background.
     */
    private int[] backgroundColors = new int[]{
            R.color.skin_bg_color_light1,
            R.color.skin_bg_color_light2,
            R.color.skin_bg_color_light3,
            R.color.skin_bg_color_light4,
    };

    /**
     * Each type number registered here needs a matching case in the switch in convert(BaseViewHolder, TopicBlock).
     * Adding a layout without a case only logs it as unsupported.
     */
    public HomeBlockAdapter(List<TopicBlock> datas) {
        // The base adapter inflates the layout registered below for each item's type, so these
        // registrations must run before the first bind.
        super(datas);
        // item type -> layout
        addItemType(-255, R.layout.lzxsdk_item_home_default);
        // Types 1 to 10 each have a convertTypeN method; the -255 layout above, and any other type
        // value, falls to the default branch in convert and is only logged.
        addItemType(1, R.layout.lzxsdk_item_home_type_1);
        addItemType(2, R.layout.lzxsdk_item_home_type_2);
        addItemType(3, R.layout.lzxsdk_item_home_type_3);
        addItemType(4, R.layout.lzxsdk_item_home_type_4);
        addItemType(5, R.layout.lzxsdk_item_home_type_5);
        addItemType(6, R.layout.lzxsdk_item_home_type_6);
        addItemType(7, R.layout.lzxsdk_item_home_type_7);
        addItemType(8, R.layout.lzxsdk_item_home_type_8);
        addItemType(9, R.layout.lzxsdk_item_home_type_9);
        addItemType(10, R.layout.lzxsdk_item_home_type_10);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBlock item) {
        LzxLog.i("onConvertTypeAd2","template %s",item.getTemplate());
        LzxLog.i("onConvertTypeAd2","ItemType %s",item.getItemType());
        // The switch keys on the item type, not on getTemplate(); the two log lines above record
        // both so a block that lands in the default branch can be traced.
        switch (item.getItemType()) {
            case 1:
                convertType1(helper, item);
                break;
            case 2:
                convertType2(helper, item);
                break;
            case 3:
                convertType3(helper, item);
                break;
            case 4:
                convertType4(helper, item);
                break;
            case 5:
                convertType5(helper, item);
                break;
            case 6:
                convertType6(helper, item);
                break;
            case 7:
                convertType7(helper, item);
                break;
            case 8:
                convertType8(helper, item);
                break;
            case 9:
                convertType9(helper, item);
                break;
            case 10:
                convertType10(helper, item);
                break;
            default:
                convertUnsupported(helper, item);
                break;
        }
    }

    /**
     * No view is filled here, so the default layout is shown exactly as inflated.
     */
    private void convertUnsupported(BaseViewHolder helper, TopicBlock item) {
        LzxLog.iSimple("未适配 区块模版；template：s", item.getTemplate());
    }

    /**
     * Six-slot card: each slot shows cover, title and author; slots past the list size are hidden.
     */
    private void convertType1(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        // A null list returns before the title or the more link is set; an empty list still shows
        // the title and hides all six slots.
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type1_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        // The link is shown only when getMore() is exactly 1; null or any other value hides it.
        boolean showMore = item.getMore() != null && item.getMore() == 1;
        // The click is registered only when the id is also non-null, so a shown link with a null
        // id has no click handler registered here.
        if (showMore && item.getId() != null) {
            // The block id is stored as the tag so a click handler can tell a "more" link from a
            // novel slot by the tag's type.
            helper.getView(R.id.tv_item_type1_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type1_topic_more);
        }
        helper.setVisible(R.id.tv_item_type1_topic_more, showMore);

        // At most six novels are shown; any beyond the sixth are ignored.
        int size = novels.size() > 6 ? 6 : novels.size();
        Novel novel;
        // slot views are looked up by name: rl_item_type1_1 .. rl_item_type1_6
        for (int i = 1; i <= 6; i++) {
            // getIdentifier returns 0 when no id has that name, so the layout must define
            // rl_item_type1_1 through rl_item_type1_6.
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type1_" + i, "id", mContext.getPackageName());
            if (i > size) {
                // Only the even slot right after the last filled one becomes INVISIBLE, which
                // keeps its space; the rest become GONE. For 3 novels, slot 4 is INVISIBLE and
                // slots 5 and 6 are GONE; for 4 novels, slot 5 is odd, so slots 5 and 6 are both
                // GONE.
                if (i % 2 == 0 && i == size + 1) {
                    helper.getView(rootItemId).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(rootItemId).setVisibility(View.GONE);
                }
                continue;
            }
            // Set back to VISIBLE explicitly because a recycled holder may have hidden this slot
            // for a shorter block.
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type1_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type1_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type1_author" + i, "id", mContext.getPackageName());

            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            // The Novel tag is what a click handler reads to learn which book was tapped.
            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }


    /**
     * Eight-slot card with cover, title and author per slot.
     */
    private void convertType2(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type2_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type2_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type2_topic_more);
        }
        helper.setVisible(R.id.tv_item_type2_topic_more, showMore);

        // At most eight novels; for 5 novels, slots 6 to 8 are INVISIBLE.
        int size = novels.size() > 8 ? 8 : novels.size();
        Novel novel;
        for (int i = 1; i <= 8; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type2_" + i, "id", mContext.getPackageName());
            if (i > size) {
                // INVISIBLE rather than GONE, so empty slots still take up their space in the
                // card.
                helper.getView(rootItemId).setVisibility(View.INVISIBLE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type2_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type2_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type2_author" + i, "id", mContext.getPackageName());

            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }


    /**
     * Three-slot card that also shows chapter count and intro for each novel.
     */
    private void convertType3(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;

        TextView tvTitle = helper.getView(R.id.tv_item_type3_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type3_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type3_topic_more);
        }
        helper.setVisible(R.id.tv_item_type3_topic_more, showMore);

        // At most three novels; unused slots are GONE below, so the card gets shorter instead of
        // keeping blank rows.
        int size = novels.size() > 3 ? 3 : novels.size();
        Novel novel;
        for (int i = 1; i <= 3; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type3_" + i, "id", mContext.getPackageName());
            if (i > size) {
                helper.getView(rootItemId).setVisibility(View.GONE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type3_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type3_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type3_author" + i, "id", mContext.getPackageName());
            int tvChapterCountId = mContext.getResources().getIdentifier("tv_item_type3_chapterCount" + i, "id", mContext.getPackageName());
            int tvIntroId = mContext.getResources().getIdentifier("tv_item_type3_intro" + i, "id", mContext.getPackageName());


            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            // The chapter_count string is used as a prefix and the count is appended directly; a
            // count of 120 shows the prefix followed by "120".
            helper.setText(tvChapterCountId, mContext.getString(R.string.chapter_count) + novel.getChapterCount());
            helper.setText(tvIntroId, novel.getDesc());

            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }

    /**
     * Five-slot card where only the first slot also shows the novel's intro.
     */
    private void convertType4(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type4_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type4_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type4_topic_more);
        }
        helper.setVisible(R.id.tv_item_type4_topic_more, showMore);

        int size = novels.size() > 5 ? 5 : novels.size();
        Novel novel;
        for (int i = 1; i <= 5; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type4_" + i, "id", mContext.getPackageName());
            // Unused slots stay INVISIBLE, so the card keeps its full size with fewer novels.
            if (i > size) {
                helper.getView(rootItemId).setVisibility(View.INVISIBLE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            // Only slot 1 has an intro view to look up (tv_item_type4_intro1); the other slots
            // have none.
            if (i == 1) {
                int tvIntroId = mContext.getResources().getIdentifier("tv_item_type4_intro" + i, "id", mContext.getPackageName());
                helper.setText(tvIntroId, novel.getDesc());
            }

            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type4_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type4_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type4_author" + i, "id", mContext.getPackageName());



            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }

    /**
     * Two-slot card showing cover, title, author and intro for each novel.
     */
    private void convertType5(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;

        TextView tvTitle = helper.getView(R.id.tv_item_type5_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type5_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type5_topic_more);
        }
        helper.setVisible(R.id.tv_item_type5_topic_more, showMore);

        int size = novels.size() > 2 ? 2 : novels.size();
        Novel novel;
        for (int i = 1; i <= 2; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type5_" + i, "id", mContext.getPackageName());
            // For a single novel, slot 2 becomes GONE and the card shrinks to one entry.
            if (i > size) {
                helper.getView(rootItemId).setVisibility(View.GONE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type5_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type5_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type5_author" + i, "id", mContext.getPackageName());
            int tvIntroId = mContext.getResources().getIdentifier("tv_item_type5_intro" + i, "id", mContext.getPackageName());

            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            helper.setText(tvIntroId, novel.getDesc());

            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }

    /**
     * Four-slot card with cover, title and author; unused slots are INVISIBLE and keep their
     * space.
     */
    private void convertType6(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type6_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type6_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type6_topic_more);
        }
        helper.setVisible(R.id.tv_item_type6_topic_more, showMore);

        int size = novels.size() > 4 ? 4 : novels.size();
        Novel novel;
        for (int i = 1; i <= 4; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type6_" + i, "id", mContext.getPackageName());
            if (i > size) {
                helper.getView(rootItemId).setVisibility(View.INVISIBLE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);

            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type6_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type6_title" + i, "id", mContext.getPackageName());
            int tvAuthorId = mContext.getResources().getIdentifier("tv_item_type6_author" + i, "id", mContext.getPackageName());

            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novel.getTitle());
            helper.setText(tvAuthorId, novel.getAuthor());
            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }

    /**
     * Horizontal scrolling list showing every novel in the block, with no cap.
     */
    private void convertType7(BaseViewHolder helper, TopicBlock item) {
        final List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type7_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());
        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type7_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type7_topic_more);
        }
        helper.setVisible(R.id.tv_item_type7_topic_more, showMore);
        RecyclerView rvItemType7 = helper.getView(R.id.rv_item_type7);
        // A new layout manager and adapter are made on each bind, so a recycled holder never shows
        // the previous block's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvItemType7.setLayoutManager(linearLayoutManager);
        TopicItemAdapter adapter = new TopicItemAdapter(R.layout.lzxsdk_item_home_type_7_rv_item);
        rvItemType7.setAdapter(adapter);
        // The list is cast to a raw Collection to pass it to the nested adapter's replaceData.
        adapter.replaceData((Collection) item.getTopicItemList());
        // The listener captures this block, so handleItemClick can pass the block's id, title and
        // default-block value with the clicked novel.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemClick(adapter,view,position,item);
            }
        });

        // Registers the list view itself for this outer adapter's child-click callback, apart from
        // the clicks handled by the nested listener.
        helper.addOnClickListener(R.id.rv_item_type7);
    }

    /**
     * Five-slot card whose first slot is a featured entry with intro, a random background and a
     * bracketed title; the other slots show the author.
     */
    private void convertType8(BaseViewHolder helper, TopicBlock item) {
        List<Novel> novels = item.getTopicItemList();
        if (novels == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type8_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type8_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type8_topic_more);
        }
        helper.setVisible(R.id.tv_item_type8_topic_more, showMore);

        // At most five novels; for 3 novels, slots 4 and 5 are INVISIBLE.
        int size = novels.size() > 5 ? 5 : novels.size();
        Novel novel;
        for (int i = 1; i <= 5; i++) {
            int rootItemId = mContext.getResources().getIdentifier("rl_item_type8_" + i, "id", mContext.getPackageName());
            if (i > size) {
                helper.getView(rootItemId).setVisibility(View.INVISIBLE);
                continue;
            }
            helper.getView(rootItemId).setVisibility(View.VISIBLE);
            novel = novels.get(i - 1);
            int tvIntroId;
            String novelName = novel.getTitle();
            // Slot 1 uses an intro view where the other slots use an author view; both share the
            // tvIntroId variable.
            if (i == 1) {
                tvIntroId = mContext.getResources().getIdentifier("tv_item_type8_intro" + i, "id", mContext.getPackageName());
                helper.setText(tvIntroId, novel.getDesc());

                // A new color is drawn on each bind, so the same block can get a different
                // background after scrolling away and back.
                Random random = new Random();
                helper.setBackgroundColor(rootItemId, mContext.getResources().getColor(backgroundColors[random.nextInt(backgroundColors.length)]));

                // Only the featured slot wraps the title in 《》; for a title X it shows 《X》.
                novelName = "《" + novelName +"》";
            } else {
                tvIntroId = mContext.getResources().getIdentifier("tv_item_type8_author" + i, "id", mContext.getPackageName());
                helper.setText(tvIntroId, novel.getAuthor());
            }
            int ivCoverId = mContext.getResources().getIdentifier("iv_item_type8_cover" + i, "id", mContext.getPackageName());
            int tvTitleId = mContext.getResources().getIdentifier("tv_item_type8_title" + i, "id", mContext.getPackageName());

            ImageLoadUtils.loadRightAngleImage(mContext,helper.getView(ivCoverId), novel.getCoverUrl());
            helper.setText(tvTitleId, novelName);

            helper.getView(rootItemId).setTag(novel);
            helper.addOnClickListener(rootItemId);
        }
    }

    /**
     * Two-column grid of at most six novels, built in a nested adapter.
     */
    private void convertType9(BaseViewHolder helper, TopicBlock item) {
        if (item.getTopicItemList() == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type9_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type9_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type9_topic_more);
        }
        helper.setVisible(R.id.tv_item_type9_topic_more, showMore);

        ExpandRecyclerView rvItemType9 = helper.getView(R.id.rv_item_type9);

        // With two columns, six novels fill three rows.
        rvItemType9.setLayoutManager(new GridLayoutManager(mContext,2));
        TopicItemAdapter adapter = new TopicItemAdapter(R.layout.lzxsdk_item_home_type_9_rv_item);
        rvItemType9.setAdapter(adapter);
        // For 10 novels only the first six are passed; subList is a view over the block's own
        // list, not a copy.
        adapter.replaceData(item.getTopicItemList().size() > 6 ? (Collection) item.getTopicItemList().subList(0, 6) : (Collection) item.getTopicItemList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               handleItemClick(adapter,view,position,item);
            }
        });

        helper.addOnClickListener(R.id.rv_item_type9);
    }


    /**
     * Vertical list showing every novel in the block, with no cap.
     */
    private void convertType10(BaseViewHolder helper, TopicBlock item) {
        if (item.getTopicItemList() == null) return;
        TextView tvTitle = helper.getView(R.id.tv_item_type10_topic_title);
        tvTitle.setTypeface(TypefaceUtils.getSongTi());
        tvTitle.setText(item.getTitle());

        boolean showMore = item.getMore() != null && item.getMore() == 1;
        if (showMore && item.getId() != null) {
            helper.getView(R.id.tv_item_type10_topic_more).setTag(item.getId());
            helper.addOnClickListener(R.id.tv_item_type10_topic_more);
        }
        helper.setVisible(R.id.tv_item_type10_topic_more, showMore);

        ExpandRecyclerView rvItemType = helper.getView(R.id.rv_item_type10);
        // ExpandRecyclerView is given a new vertical manager and a fresh adapter on each bind, as
        // in the other list-based cards.
        rvItemType.setLayoutManager(new LinearLayoutManager(mContext));
        TopicItemAdapter adapter = new TopicItemAdapter(R.layout.lzxsdk_item_home_type_10_rv_item);
        rvItemType.setAdapter(adapter);
        adapter.replaceData((Collection) item.getTopicItemList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemClick(adapter,view,position,item);
            }
        });

        helper.addOnClickListener(R.id.rv_item_type10);
    }


    /**
     * Picks a screen from the clicked view's tag: a Novel opens its detail page, and a Long opens
     * the block's full list; any other tag does nothing.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position, TopicBlock item) {
        if (view.getTag() instanceof Novel) {
            Novel novel = ((Novel) view.getTag());
            // Passes the novel id, this block's id and the constant 1, with ColumItemFragment as
            // the source class.
            NovelDetialActivity.jumpToNovelDetialActivity(ColumItemFragment.class,mContext,novel.getNovelId(),item.getId(),1);
            // The novel id is logged as a string event, after the navigation call.
            SlsLogger.logEvent("bs_block_novel", "" + novel.getNovelId());
        } else if (view.getTag() instanceof Long) {
            // A null default-block value is passed on as 0.
            int type = item.getDefaultBlock() == null?0:item.getDefaultBlock();
            // The block id is passed as a string, for example id 42 becomes "42".
            BlockListActivity.jumpToBlocklListActivity(ColumItemFragment.class,mContext, String.valueOf(item.getId()),item.getTitle(),type);
            SlsLogger.logEvent("bs_novel_block_more", "" + item.getId());
        }
    }


    /**
     * Stores the renderer for later use; nothing in this class calls it.
     */
    public void setAdRender(IAdRender adRender) {
        this.adRender = adRender;
    }

    public void release() {
    }
}
