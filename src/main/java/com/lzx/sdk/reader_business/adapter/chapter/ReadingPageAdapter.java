/*
 * Binds a list of PageBean items to the page layouts of a paged reader. The constructor registers
 * one layout per item type, and convert sends each item to the matching bind method. The bind
 * methods read shared adapter state: text colours, backgrounds, text metrics, the chapter title
 * and the ad renderer, all filled in by setters. Only setThemeColors rebinds the pages itself.
 * Pages that carry an ad move the PageBean's AdStatus through EXPECTING, LOADING and SUCCESS as
 * renderer callbacks arrive. Clicks on purchase controls, video hints and the reload area all go
 * through one ClickForwarder to a single PageClickListener.
 */
package com.lzx.sdk.reader_business.adapter.chapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.readview.MyTextView;
import com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2.ReadViewGroup;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.StringHandler;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.List;

/**
 * Adapter for the page-based reading view (ReadViewGroup).
 * Each item type in the RecyclerView represents one page type:
 * - 0 Cover
 * - 1 Normal content page
 * - 2 Free-purchase prompt page
 * - 3 Advert between chapters
 * - 4 Advert page
 * - 5 Preloading state
 * - 6 Content page with chapter-end advert
 * - 7 Content page with in-content advert
 * - 8 Chapter advert page
 */
public class ReadingPageAdapter extends BaseMultiItemQuickAdapter<PageBean, BaseViewHolder> {

    /**
     * Colour int resolved from the sub-text colour resource in setThemeColors.
     */
    private int subTextColor;
    /**
     * Resolves colours, and is cast to Activity for ad stencils and click reporting, so the ad
     * pages need an Activity here.
     */
    private Context context;
    /**
     * Receives every forwarded click; it may be null, in which case ClickForwarder drops the
     * click.
     */
    private PageClickListener pageClickListener;
    /**
     * One forwarder instance is shared by every clickable view the adapter binds.
     */
    private ClickForwarder clickForwarder;
    /**
     * Size in sp; the binders apply it with COMPLEX_UNIT_SP, so it scales with the user's
     * font-size setting.
     */
    private float textSize = 16;
    /**
     * Extra line spacing in pixels, already converted from dp by setTextMetrics and applied with
     * multiplier 1.
     */
    private float lineSpacing = 0;
    /**
     * Passed unchanged to TextView.setLetterSpacing, which takes a value in ems, and only on API
     * 21 and above.
     */
    private float letterSpacing = 0f;
    /**
     * Drawable set behind every page body; setThemeColors replaces it.
     */
    private int backgroundResId = R.drawable.lzxsdk_read_bg_0;
    /**
     * Colour resource used as the background of ad containers and placeholders, applied through
     * setBackgroundResource.
     */
    private int adBackgroundResId = R.color.read_bg_ad_0;
    /**
     * Resolved colour int, not a resource id; it starts as read_txt_0 and setThemeColors replaces
     * it.
     */
    private int textColor;
    /**
     * Shared header text that every page type shows regardless of which chapter the item belongs
     * to; it starts empty, so headers stay blank until setChapterTitle is called.
     */
    private String chapterTitle = "";
    private int textColorResId;

    private ReadViewGroup readViewGroup;

    /**
     * When null, the page-end, in-content and chapter ad binders stop before any ad request.
     */
    private IAdRender adRender;
    /**
     * Read only by bindPageEndAd; the other ad pages take their config from their own PageBean.
     */
    private AdServerConfig adServerConfig = null;
    /**
     * Read only by bindBuyFree, where it sets the checked state of the auto-purchase box.
     */
    private boolean adEnabled = true;

    /**
     * Doubled before being passed as the stencil's horizontal indent, so an indent of 12 becomes
     * 24.
     */
    private int stencilIndent;
    private float stencilPaddingX = 0;
    private float stencilPaddingY = 0;

    private boolean chapterEndAdVisible = false;

    /**
     * Registers the layouts before any binding happens; the type keys must match the ones convert
     * switches on.
     */
    public ReadingPageAdapter(Context context, List<PageBean> data, PageClickListener pageClickListener) {
        super(data);

        addItemType(0, R.layout.lzxsdk_item_reading_cover);
        addItemType(1, R.layout.lzxsdk_item_reading_page);
        addItemType(2, R.layout.lzxsdk_item_reading_buy_free);
        addItemType(8, R.layout.lzxsdk_item_reading_advert_chapter);
        addItemType(4, R.layout.lzxsdk_item_reading_advert_page_free);
        addItemType(5, R.layout.lzxsdk_item_reading_preloading);
        addItemType(6, R.layout.lzxsdk_item_reading_page_end_ad);
        addItemType(7, R.layout.lzxsdk_item_reading_page_advert);
        addItemType(3, R.layout.lzxsdk_item_reading_advert_chapter_interval_free);

        clickForwarder = new ClickForwarder();
        this.pageClickListener = pageClickListener;
        this.context = context;
        // Default text colour used until setThemeColors supplies a theme.
        textColor = context.getResources().getColor(R.color.read_txt_0);
    }

    public void setReadViewGroup(ReadViewGroup readViewGroup) {
        this.readViewGroup = readViewGroup;
    }

    public void setChapterEndAdVisible(boolean chapterEndAdVisible) {
        this.chapterEndAdVisible = chapterEndAdVisible;
    }

    /**
     * Config for the chapter-end ad slot; while it is null, bindPageEndAd hides that slot.
     */
    public void setAdServerConfig(AdServerConfig adServerConfig) {
        this.adServerConfig = adServerConfig;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PageBean pageBean) {
        // Each of the nine registered types has a case; any other type value binds nothing and
        // leaves the inflated layout untouched.
        switch (pageBean.getItemType()) {
            case 0:
                bindCover(viewHolder, pageBean);
                break;
            case 1:
                bindPage(viewHolder, pageBean);
                break;
            case 4:
                bindAdvertPageFree(viewHolder, pageBean);
                break;
            case 8:
                bindAdvertChapter(viewHolder, pageBean);
                break;
            case 3:
                bindAdvertChapterInterval(viewHolder, pageBean);
                break;
            case 5:
                bindPreloading(viewHolder, pageBean);
                break;
            case 6:
                bindPageEndAd(viewHolder, pageBean);
                break;
            case 7:
                bindPageAdvert(viewHolder, pageBean);
                break;
            case 2:
                bindBuyFree(viewHolder, pageBean);
                break;
        }
    }

    /**
     * Binds a content page with a chapter-end ad slot below it. Text is styled like a normal page.
     * The slot is then shown or hidden, and an ad is requested only when the page still expects
     * one or this holder's container is empty. Callbacks from the renderer keep the bean's
     * AdStatus in step with what is on screen.
     */
    protected void bindPageEndAd(BaseViewHolder viewHolder, PageBean pageBean) {
        TextView chapterTitleTv = viewHolder.getView(R.id.irpea_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);

        MyTextView contentTv = viewHolder.getView(R.id.irpea_chapter_content);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentTv.setLineSpacing(lineSpacing, 1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            contentTv.setLetterSpacing(letterSpacing);
        }
        contentTv.setTextColor(textColor);
        contentTv.setCustomText(pageBean.getContent());

        viewHolder.setTextColor(R.id.irpea_chapter_page_number, textColor);
        // Page counter text such as "3/12" for page 3 of 12.
        viewHolder.setText(R.id.irpea_chapter_page_number, pageBean.getPageNo() + "/" + pageBean.getTotalPage());
        View rlView = viewHolder.getView(R.id.irpea_content_rl);
        rlView.setBackgroundResource(backgroundResId);

        // === Ad area ===
        final FrameLayout adContainer = viewHolder.getView(R.id.irpea_chapter_end_ad);
        adContainer.setBackgroundResource(adBackgroundResId);
        // Tinting before any load lets an ad already sitting in a recycled container pick up the
        // current theme colour.
        tintTextViews(adContainer);

        // The slot needs all three: the page's own flag, the adapter-wide server config and a
        // renderer. GONE removes the slot from layout entirely.
        if (!pageBean.isVisibleChapterEndAd() || adServerConfig == null || adRender == null) {
            adContainer.setVisibility(View.GONE);
            return;
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Case by case: EXPECTING always loads; LOADING or SUCCESS with an empty container, as
        // when the bean lands on a different holder, also loads again; otherwise the shown ad is
        // kept.
        if (PageBean.AdStatus.EXPECTING != pageBean.getAdStatus() && adContainer.getChildCount() > 0) {
            // Ad already loaded and rendered on this page → do not reload.
            return;
        }

        // Marked before the asynchronous render so a rebind during loading, once views are
        // present, does not start a second request.
        pageBean.setAdStatus(PageBean.AdStatus.LOADING);

        AdRenderConfig adRenderConfig;
        // Direct-ad priority hands the renderer the first entry of the direct list, so that list
        // needs at least one item on this path.
        if (adServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            List<DirectAdBean> directList = adServerConfig.getDirect();
            adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directList.get(0));
        } else {
            adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        }

        // The stencil is built on the Activity and this holder's container; the cast fails with
        // ClassCastException if the adapter got a non-Activity context.
        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo((Activity) context, adContainer);
        stencilLoadInfo.setStencilViewHorizontalIndent(stencilIndent * 2);
        // Clearing first gives the renderer an empty container and keeps the child-count check
        // above meaningful.
        adContainer.removeAllViews();
        adRender.renderWithStencil(adRenderConfig, stencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
                adContainer.setBackgroundResource(adBackgroundResId);
                // SUCCESS plus a non-empty container is what makes later rebinds skip loading.
                pageBean.setAdStatus(PageBean.AdStatus.SUCCESS);
                tintTextViews(adContainer);
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // Resetting to EXPECTING and rebinding the same holder requests a replacement ad;
                // the click is then reported.
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                bindPageEndAd(viewHolder, pageBean);
                reportAdTaskInfo();
            }

            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(AdException e) {
                // INVISIBLE keeps the slot's layout space. Going back to EXPECTING makes the next
                // bind retry.
                adContainer.setVisibility(View.INVISIBLE);
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
            }
        });
    }

    /**
     * Fills the cover from the page's Novel. A null novel leaves the holder untouched, and each
     * text field or image is only set when its value is non-empty.
     */
    protected void bindCover(BaseViewHolder viewHolder, PageBean pageBean) {
        Novel novel = pageBean.getNovel();
        if (novel == null) return;

        if (!TextUtils.isEmpty(novel.getCoverUrl())) {
            ImageView ivCover = viewHolder.getView(R.id.irc_novel_img);
            ImageLoadUtils.loadRightAngleImage(context, ivCover, novel.getCoverUrl());
        }
        if (!TextUtils.isEmpty(novel.getTitle())) {
            viewHolder.setText(R.id.irc_novel_title, novel.getTitle());
            viewHolder.setTextColor(R.id.irc_novel_title, textColor);
        }
        if (!TextUtils.isEmpty(novel.getAuthor())) {
            TextView tvAuthor = viewHolder.getView(R.id.irc_novel_author);
            tvAuthor.setText(novel.getAuthor());
            tvAuthor.setTextColor(textColor);
            tvAuthor.setAlpha(0.8f);
        }
        if (!TextUtils.isEmpty(novel.getCopyright())) {
            TextView tvCopyright = viewHolder.getView(R.id.irc_novel_copyright);
            tvCopyright.setText(novel.getCopyright());
            tvCopyright.setTextColor(textColor);
            tvCopyright.setAlpha(0.5f);
        }
        View contentLayout = viewHolder.getView(R.id.irc_content_ll);
        contentLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * Binds a plain content page with the shared header, the page text and the page counter.
     */
    protected void bindPage(BaseViewHolder viewHolder, PageBean pageBean) {
        MyTextView tv;
        TextView chapterTitleTv = viewHolder.getView(R.id.irp_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);

        TextView firstChapterTv = viewHolder.getView(R.id.irp_chapter_title_firstpage);
        // The chapter's own title appears only on its first page; GONE on other pages also clears
        // it from a recycled holder.
        if (pageBean.isChapterStart()) {
            firstChapterTv.setTextColor(textColor);
            firstChapterTv.setText(pageBean.getTitle());
            firstChapterTv.setVisibility(View.VISIBLE);
        } else {
            firstChapterTv.setVisibility(View.GONE);
        }

        tv = viewHolder.getView(R.id.irp_chapter_content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Spacing is added rather than multiplied: with lineSpacing 8px each line is the font's
        // natural height plus 8px.
        tv.setLineSpacing(lineSpacing, 1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tv.setLetterSpacing(letterSpacing);
        }
        tv.setTextColor(textColor);
        tv.setCustomText(pageBean.getContent());
        viewHolder.setTextColor(R.id.irp_chapter_page_number, textColor);
        viewHolder.setText(R.id.irp_chapter_page_number, pageBean.getPageNo() + "/" + pageBean.getTotalPage());
        View contentLayout = viewHolder.getView(R.id.irp_content_rl);
        contentLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * Binds a content page whose text is split around an in-content ad. The ad is loaded with the
     * page's own server config through the same EXPECTING, LOADING and SUCCESS checks as the other
     * ad pages.
     */
    protected void bindPageAdvert(BaseViewHolder viewHolder, PageBean pageBean) {
        TextView chapterTitleTv = viewHolder.getView(R.id.irpa_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);
        MyTextView contentTv = viewHolder.getView(R.id.irpa_chapter_content);
        MyTextView subContentTv = viewHolder.getView(R.id.irpa_chapter_content_sub);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        subContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentTv.setLineSpacing(this.lineSpacing, 1);
        subContentTv.setLineSpacing(this.lineSpacing, 1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            contentTv.setLetterSpacing(letterSpacing);
            subContentTv.setLetterSpacing(letterSpacing);
        }
        contentTv.setTextColor(textColor);
        subContentTv.setTextColor(textColor);
        // Text before getSubTextIndex goes to the first view and the rest to the second. For
        // content "abcdef" with index 4, the views get "abcd" and "ef", each passed through
        // StringHandler.trimNewline.
        try {
            contentTv.setCustomText(StringHandler.trimNewline(pageBean.getContent().substring(0, pageBean.getSubTextIndex())));
            subContentTv.setCustomText(StringHandler.trimNewline(pageBean.getContent().substring(pageBean.getSubTextIndex())));
        } catch (Exception e) {

        }
        viewHolder.setTextColor(R.id.irpa_chapter_page_number, textColor);
        viewHolder.setText(R.id.irpa_chapter_page_number, pageBean.getPageNo() + "/" + pageBean.getTotalPage());
        View contentLayout = viewHolder.getView(R.id.irpa_content_ll);
        contentLayout.setBackgroundResource(backgroundResId);

        // === Ad area (in-content ad) ===
        final FrameLayout adContainer = viewHolder.getView(R.id.irpa_adContainer);
        adContainer.setBackgroundResource(adBackgroundResId);
        tintTextViews(adContainer);

        // The placeholder is tinted with the text colour so it matches the theme; it is shown
        // while loading and hidden once the ad shows.
        final ImageView adPlaceholder = viewHolder.getView(R.id.irpa_ad_placeholder);
        adPlaceholder.setBackgroundResource(adBackgroundResId);
        adPlaceholder.setColorFilter(textColor);

        // This page depends on the bean's own config rather than the adapter-wide field used by
        // the chapter-end slot.
        if (adRender == null || pageBean.getAdServerConfig() == null) {
            return;
        }

        if (PageBean.AdStatus.EXPECTING != pageBean.getAdStatus() && adContainer.getChildCount() > 0) {
            // Ad already loaded and rendered on this page → do not reload.
            return;
        }

        pageBean.setAdStatus(PageBean.AdStatus.LOADING);

        AdRenderConfig adRenderConfig;
        final AdServerConfig pageAdServerConfig = pageBean.getAdServerConfig();
        if (pageAdServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            List<DirectAdBean> directList = pageAdServerConfig.getDirect();
            adRenderConfig = new AdRenderConfig(pageAdServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directList.get(0));
        } else {
            adRenderConfig = new AdRenderConfig(pageAdServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        }

        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo((Activity) context, adContainer);
        stencilLoadInfo.setStencilViewHorizontalIndent(stencilIndent * 2);
        adPlaceholder.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adRender.renderWithStencil(adRenderConfig, stencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
                // Hiding the placeholder lets the rendered ad replace it visually.
                adPlaceholder.setVisibility(View.GONE);
                pageBean.setAdStatus(PageBean.AdStatus.SUCCESS);
                tintTextViews(adContainer);
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                bindPageAdvert(viewHolder, pageBean);
                reportAdTaskInfo();
            }

            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(AdException e) {
                // The placeholder stays visible and the next bind retries the load.
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
            }
        });
    }

    /**
     * Binds the purchase prompt page. It styles the hints and divider lines, picks the
     * single-purchase label from the user's balance, and routes every purchase and video control
     * through the shared forwarder. Nothing is bound when the page has no novel.
     */
    protected void bindBuyFree(BaseViewHolder viewHolder, PageBean pageBean) {
        if (pageBean.getNovel() == null) return;

        TextView chapterTitleTv = viewHolder.getView(R.id.irbf_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);
        TextView pageTitleTv = viewHolder.getView(R.id.irbf_chapter_title_firstpage);
        pageTitleTv.setTextColor(textColor);
        pageTitleTv.setText(pageBean.getTitle());
        viewHolder.setTextColor(R.id.irbf_hint1, textColor);
        viewHolder.setTextColor(R.id.irbf_hint2, textColor);
        viewHolder.setTextColor(R.id.irbf_hint3, textColor);
        // The divider lines take the text colour as a plain background so they follow the theme.
        viewHolder.setBackgroundColor(R.id.irbf_line_left, textColor);
        viewHolder.setBackgroundColor(R.id.irbf_line_right, textColor);
        View adVideo = viewHolder.getView(R.id.irbf_ad_video);
        adVideo.setOnClickListener(clickForwarder);
        // The buy buttons go to the page listener, which recharges first when the text says so.
        TextView singlePurchase = viewHolder.getView(R.id.irb_single_purchase);
        // The balance string is parsed as a double and compared with the page price. Balance 5.0
        // with price 10 picks recharge_and_buy; balance 12 picks buy_chapter.
        singlePurchase.setText(Double.parseDouble(UserHelpter.getINSTANCE().getUserMoney()) < pageBean.getPrice()
                ? R.string.recharge_and_buy : R.string.buy_chapter);
        singlePurchase.setOnClickListener(clickForwarder);
        viewHolder.getView(R.id.irb_bulk_purchase).setOnClickListener(clickForwarder);
        CheckBox autoPurchase = viewHolder.getView(R.id.irb_auto_purchase);
        // The box starts from adEnabled; a click is only forwarded, and the adapter never writes
        // adEnabled back.
        autoPurchase.setChecked(adEnabled);
        autoPurchase.setOnClickListener(clickForwarder);
        LinearLayout contentLayout = viewHolder.getView(R.id.irb_content_ll);
        contentLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * Binds a standalone ad page with two sources of ad views. The bean may carry an ad view built
     * elsewhere, and it is adopted here until the bean reaches SUCCESS. Otherwise an empty
     * container gets a fresh render from the page's config. A container that already has children
     * is left alone.
     */
    protected void bindAdvertPageFree(BaseViewHolder viewHolder, PageBean pageBean) {
        TextView chapterTitleTv = viewHolder.getView(R.id.irap_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);
        TextView nextChapterHintTv = viewHolder.getView(R.id.irap_next_chapter_hint);
        nextChapterHintTv.setTextColor(textColor);
        LinearLayout contentLayout = viewHolder.getView(R.id.irap_content_ll);
        contentLayout.setBackgroundResource(backgroundResId);

        final FrameLayout adContainer = viewHolder.getView(R.id.irap_adContainer);
        adContainer.setBackgroundResource(adBackgroundResId);
        final ImageView adPlaceholder = viewHolder.getView(R.id.irap_ad_placeholder);
        adPlaceholder.setBackgroundResource(adBackgroundResId);
        adPlaceholder.setColorFilter(textColor);

        // A view can have only one parent, so the carried ad view is detached from any earlier
        // container first; addView would otherwise throw IllegalStateException.
        if (pageBean.getAdContainer() != null && pageBean.getAdStatus() != PageBean.AdStatus.SUCCESS) {
            ViewParent parent = pageBean.getAdContainer().getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentVg = (ViewGroup) parent;
                parentVg.removeView(pageBean.getAdContainer());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.removeAllViews();
            adContainer.addView(pageBean.getAdContainer(), layoutParams);
            // Once SUCCESS is set, later binds skip adoption and keep whatever the container
            // holds.
            pageBean.setAdStatus(PageBean.AdStatus.SUCCESS);

        } else if (adContainer.getChildCount() < 1) {

            AdRenderConfig adRenderConfig;
            AdServerConfig adServerConfig = pageBean.getAdServerConfig();
            if (adServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
                List<DirectAdBean> directBeans = adServerConfig.getDirect();
                DirectAdBean directBean = directBeans.get(0);
                adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directBean);
            } else {
                adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
            }

            AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo((Activity) context, adContainer);
            stencilLoadInfo.setStencilViewHorizontalIndent(stencilIndent * 2);
            adPlaceholder.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adRender.renderWithStencil(adRenderConfig, stencilLoadInfo, new IRenderListener() {
                @Override
                public void onAdShow(AdRenderConfig adRenderConfig) {
                    adContainer.setBackgroundResource(adBackgroundResId);
                    tintTextViews(adContainer);
                }

                @Override
                public void onClick(AdRenderConfig adRenderConfig) {
                    // Emptying the container before rebinding sends the rebind into the
                    // fresh-render branch.
                    adContainer.removeAllViews();
                    bindAdvertPageFree(viewHolder, pageBean);
                    reportAdTaskInfo();
                }

                @Override
                public void onClickClose() {
                }

                @Override
                public void onError(AdException e) {
                    pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                }
            });
        }
        // Tints again after adoption or rendering so any text inside the ad follows the current
        // theme.
        tintTextViews(adContainer);
        bindAdVideoHint(R.id.irap_ad_video, viewHolder);
    }

    /**
     * Binds the ad page shown between chapters; the heading is a fixed label followed by the next
     * chapter's title. Ad handling works like bindAdvertPageFree: adopt the carried view, render
     * into an empty container, or leave a filled one.
     */
    protected void bindAdvertChapterInterval(BaseViewHolder viewHolder, PageBean pageBean) {
        TextView chapterTitleTv = viewHolder.getView(R.id.iraci_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText("下一章：" + pageBean.getTitle());
        TextView nextChapterHintTv = viewHolder.getView(R.id.iraci_next_chapter_hint);
        nextChapterHintTv.setTextColor(textColor);
        View contentLayout = viewHolder.getView(R.id.iraci_content_ll);
        contentLayout.setBackgroundResource(backgroundResId);

        final FrameLayout adContainer = viewHolder.getView(R.id.iraci_adContainer);
        adContainer.setBackgroundResource(adBackgroundResId);
        tintTextViews(adContainer);
        final ImageView adPlaceholder = viewHolder.getView(R.id.iraci_ad_placeholder);
        adPlaceholder.setBackgroundResource(adBackgroundResId);
        adPlaceholder.setColorFilter(textColor);

        if (pageBean.getAdContainer() != null && pageBean.getAdStatus() != PageBean.AdStatus.SUCCESS) {
            ViewParent parent = pageBean.getAdContainer().getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentVg = (ViewGroup) parent;
                parentVg.removeView(pageBean.getAdContainer());
            }
            // The adopted view fills the whole container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.removeAllViews();
            adContainer.addView(pageBean.getAdContainer(), layoutParams);
            pageBean.setAdStatus(PageBean.AdStatus.SUCCESS);

        } else if (adContainer.getChildCount() < 1) {

            AdRenderConfig adRenderConfig;
            AdServerConfig adServerConfig = pageBean.getAdServerConfig();
            if (adServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
                List<DirectAdBean> directBeans = adServerConfig.getDirect();
                DirectAdBean directBean = directBeans.get(0);
                adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directBean);
            } else {
                adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
            }

            AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo((Activity) context, adContainer);
            stencilLoadInfo.setStencilViewHorizontalIndent(stencilIndent * 2);
            adPlaceholder.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adRender.renderWithStencil(adRenderConfig, stencilLoadInfo, new IRenderListener() {
                @Override
                public void onAdShow(AdRenderConfig adRenderConfig) {
                    adContainer.setBackgroundResource(adBackgroundResId);
                    tintTextViews(adContainer);
                }

                @Override
                public void onClick(AdRenderConfig adRenderConfig) {
                    // Clearing first makes the rebind treat the container as empty and render a
                    // new ad.
                    adContainer.removeAllViews();
                    bindAdvertChapterInterval(viewHolder, pageBean);
                    reportAdTaskInfo();
                }

                @Override
                public void onClickClose() {
                }

                @Override
                public void onError(AdException e) {
                    pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                }
            });
        }
        tintTextViews(adContainer);
        bindAdVideoHint(R.id.irac_ad_video, viewHolder);
    }

    /**
     * Binds a chapter's opening page, which always shows the chapter title and text together with
     * an ad slot. The slot uses the same load guard and status handling as bindPageAdvert.
     */
    protected void bindAdvertChapter(BaseViewHolder viewHolder, PageBean pageBean) {
        TextView chapterTitleTv = viewHolder.getView(R.id.irac_chapter_title);
        chapterTitleTv.setTextColor(textColor);
        chapterTitleTv.setText(chapterTitle);
        TextView chapterTitleTv0 = viewHolder.getView(R.id.irac_chapter_title_firstpage);
        chapterTitleTv0.setTextColor(textColor);
        chapterTitleTv0.setText(pageBean.getTitle());
        // Forced visible because this layout always belongs to a chapter start.
        chapterTitleTv0.setVisibility(View.VISIBLE);
        MyTextView tv = viewHolder.getView(R.id.irac_chapter_content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setLineSpacing(lineSpacing, 1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tv.setLetterSpacing(letterSpacing);
        }
        tv.setTextColor(textColor);
        tv.setCustomText(pageBean.getContent());

        viewHolder.setTextColor(R.id.irac_chapter_page_number, textColor);
        viewHolder.setText(R.id.irac_chapter_page_number, pageBean.getPageNo() + "/" + pageBean.getTotalPage());
        View contentLayout = viewHolder.getView(R.id.irac_content_rl);
        contentLayout.setBackgroundResource(backgroundResId);

        // === Ad area (chapter ad) ===
        final FrameLayout adContainer = viewHolder.getView(R.id.irac_adContainer);
        adContainer.setBackgroundResource(adBackgroundResId);
        tintTextViews(adContainer);

        final ImageView adPlaceholder = viewHolder.getView(R.id.irac_ad_placeholder);
        adPlaceholder.setBackgroundResource(adBackgroundResId);
        adPlaceholder.setColorFilter(textColor);

        // Without a renderer or a per-page config the page still shows its text; only the ad
        // request is skipped.
        if (adRender == null || pageBean.getAdServerConfig() == null) {
            return;
        }

        if (PageBean.AdStatus.EXPECTING != pageBean.getAdStatus() && adContainer.getChildCount() > 0) {
            // Ad already loaded and rendered on this page → do not reload.
            return;
        }

        pageBean.setAdStatus(PageBean.AdStatus.LOADING);

        AdRenderConfig adRenderConfig;
        AdServerConfig adServerConfig = pageBean.getAdServerConfig();
        if (adServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            List<DirectAdBean> directBeans = adServerConfig.getDirect();
            DirectAdBean directBean = directBeans.get(0);
            adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directBean);
        } else {
            adRenderConfig = new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        }

        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo((Activity) context, adContainer);
        stencilLoadInfo.setStencilViewHorizontalIndent(stencilIndent * 2);
        adPlaceholder.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adRender.renderWithStencil(adRenderConfig, stencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
                adPlaceholder.setVisibility(View.GONE);
                // SUCCESS with rendered children makes later binds keep this ad.
                pageBean.setAdStatus(PageBean.AdStatus.SUCCESS);
                tintTextViews(adContainer);
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                bindAdvertChapter(viewHolder, pageBean);
                reportAdTaskInfo();
            }

            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(AdException e) {
                pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
            }
        });
    }

    /**
     * Shows how many reward videos the user may still watch: the stored maximum (default 3) minus
     * the stored count (default 0). With max 3 and count 2 the hint shows 1 remaining. With count
     * 3 or more it is hidden, and its click listener is not set on that bind.
     */
    private void bindAdVideoHint(int textViewId, BaseViewHolder viewHolder) {
        int maxCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_max_video_count", 3);
        int count = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_video_count", 0);
        int leftNum = maxCount - count;
        final TextView textView = viewHolder.getView(textViewId);
        if (leftNum < 1) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(textColor);
            // The description and the formatted remaining count sit on two lines.
            textView.setText(ResourcesUtils.getString(R.string.ad_video_desc) + "\n" + String.format(ResourcesUtils.getString(R.string.ad_video_count_last), leftNum));
        }
        textView.setOnClickListener(clickForwarder);
    }

    /**
     * Binds the loading or end-of-content page from the bean's preload state. State 0 shows the
     * spinner, state 1 shows a network error with its code and a retry click, and state 2 shows
     * the last-chapter message with no click. Any other state only updates colours and background.
     */
    protected void bindPreloading(BaseViewHolder viewHolder, PageBean pageBean) {
        View vError = viewHolder.getView(R.id.irp_content_error_ll);
        TextView tvEmpty = viewHolder.getView(R.id.irl_reload);
        TextView tvErrorCode = viewHolder.getView(R.id.irl_errorcode);
        tvEmpty.setTextColor(textColor);
        tvErrorCode.setTextColor(textColor);

        switch (pageBean.getPreloadState()) {
            case 0:
                RelativeLayout rlLoading = viewHolder.getView(R.id.irl_loading);
                ProgressBar loadingPb = viewHolder.getView(R.id.irl_loading_progress);
                // Drawable.setTint and this text colouring only run on API 21 and above; older
                // devices keep the default colours.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    viewHolder.setTextColor(R.id.irl_loading_text, textColor);
                    loadingPb.getIndeterminateDrawable().setTint(textColor);
                }
                rlLoading.setVisibility(View.VISIBLE);
                vError.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.setGone(R.id.irl_loading, false);
                vError.setVisibility(View.VISIBLE);
                tvEmpty.setText("点击重新加载");
                tvErrorCode.setText("网络异常 " + pageBean.getPreloadErrorCode());
                // The whole error area forwards the retry click to the page listener.
                vError.setOnClickListener(clickForwarder);
                break;
            case 2:
                viewHolder.setGone(R.id.irl_loading, false);
                vError.setVisibility(View.VISIBLE);
                tvEmpty.setText("已经是最后一章啦~");
                tvErrorCode.setText("");
                // Clearing the listener stops the end message from acting as a retry button when
                // the holder previously showed an error.
                vError.setOnClickListener(null);
                break;
        }

        View contentLayout = viewHolder.getView(R.id.irp_content_fl);
        contentLayout.setBackgroundResource(backgroundResId);
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    /**
     * Stores the text metrics without rebinding, so existing pages show the change only after the
     * caller refreshes the adapter. Only line spacing is converted, from dp to pixels; the letter
     * spacing value is kept as given.
     */
    public void setTextMetrics(float textSizeSp, float lineSpacingDp, float letterSpacingDp) {
        textSize = textSizeSp;
        lineSpacing = ResourcesUtils.getDptoPX(lineSpacingDp);
        letterSpacing = letterSpacingDp;
    }

    /**
     * Resolves the colour resources to ints at once, keeps the background and ad-background
     * resource ids, and rebinds every item so all visible pages take the new theme together.
     */
    public void setThemeColors(int txtColorResId, int contentBgResId, int subTxtColorResId, int adBgResId) {
        textColor = context.getResources().getColor(txtColorResId);
        subTextColor = context.getResources().getColor(subTxtColorResId);
        textColorResId = txtColorResId;
        backgroundResId = contentBgResId;
        adBackgroundResId = adBgResId;
        notifyDataSetChanged();
    }

    public void setAdRender(IAdRender adRender) {
        this.adRender = adRender;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * The binders pass the indent on to the ad stencil, doubled; x and y are kept as floats.
     */
    public void setStencilPadding(int x, int y, int indent) {
        stencilPaddingX = x;
        stencilPaddingY = y;
        stencilIndent = indent;
    }

    /**
     * Walks the group depth-first and gives every plain TextView the current text colour. Nested
     * groups are descended into, and Buttons are skipped even though Button extends TextView, so
     * ad buttons keep their own colours. An empty group returns at once.
     */
    public void tintTextViews(ViewGroup vg) {
        int childCount = vg.getChildCount();
        if (childCount < 1) return;
        for (int i = 0; i < childCount; i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                tintTextViews((ViewGroup) child);
                continue;
            }
            if ((child instanceof Button)) {
                continue;
            }
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    /**
     * The callback receives the clicked view itself, so the receiver tells the controls apart by
     * their ids.
     */
    public interface PageClickListener {
        void onClickView(View view);
    }

    /**
     * Reads pageClickListener at click time, so the shared instance works no matter when the
     * listener was set.
     */
    private class ClickForwarder implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (pageClickListener != null) {
                pageClickListener.onClickView(v);
            }
        }
    }

    /**
     * Reports an ad click task to AdServiceRequester on the Activity; every ad click callback
     * calls this after its rebind.
     */
    private void reportAdTaskInfo() {
        AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, (Activity) context);
    }
}
