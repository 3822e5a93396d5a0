/*
 * Binds the pages of a banner carousel from BannerBean items, using one layout that holds both an
 * image and an ad frame. A bean whose data type is 1 shows its image, and a tap goes to the
 * ItemClickListener with that bean and its position. A bean with the advert data type hides the
 * image and lets the IAdRender set through setAdRender draw an ad into the frame. The listener and
 * renderer should be set before pages bind, since each bind reads them as they are then.
 */
package com.lzx.sdk.reader_business.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdConfigUtils;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.banner_recyclerview.BannerRecyclerAdapter;
import com.lzx.sdk.reader_business.custom_view.banner_recyclerview.BannerRecyclerHolder;
import com.lzx.sdk.reader_business.entity.BannerBean;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

public class BannerAdapter extends BannerRecyclerAdapter<BannerRecyclerHolder, BannerBean> {

    public BannerAdapter() {
        // Starts with null data and the single page layout shared by image pages and ad pages.
        super(null, R.layout.lzxsdk_banner_colum_mz);
    }

    /**
     * Null means taps on image pages do nothing.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * While null, advert pages show an empty frame, because the visibility swap below still runs.
     */
    private IAdRender adRender;

    public interface ItemClickListener {
        void onItemChilcClick(BannerBean bannerBean, int position);
    }

    @Override
    public void convert(final BannerRecyclerHolder holder, final BannerBean bannerBean, final int position) {
        ImageView iv = (ImageView) holder.getView(R.id.bbm_iv);
        FrameLayout mADFrameLayout = (FrameLayout) holder.getView(R.id.lbcm_ad_fl);
        // Data type values other than 1 and DATA_TYPE_ADVERT change neither view.
        if (bannerBean.getDataType() == 1) {
            ImageLoadUtils.loadRightAngleImage(context, iv, bannerBean.getImgUrl());
            mADFrameLayout.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            // Each bind installs a fresh listener, so a tap reports the bean and position of the
            // latest bind.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemChilcClick(bannerBean, position);
                    }
                }
            });
        } else if (bannerBean.getDataType() == AdConfigUtils.DATA_TYPE_ADVERT) {
            LzxLog.iSimple("LZXBannerAdapterdata.getDataType() == AdConfigUtils.DATA_TYPE_ADVERT");
            // AD
            mADFrameLayout.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            if (adRender != null) {
                // The cast requires the adapter's context to be an Activity; anything else throws
                // ClassCastException.
                AdStencilLoadInfo mAdStencilLoadInfo = new AdStencilLoadInfo((Activity) context, mADFrameLayout);
                // All four paddings are zero, so the ad fills the frame.
                mAdStencilLoadInfo.setPaddingLeftPx(0);
                mAdStencilLoadInfo.setPadingRightPx(0);
                mAdStencilLoadInfo.setPadingTopPx(0);
                mAdStencilLoadInfo.setPadingBottomPx(0);
                adRender.renderWithStencil(bannerBean.getRenderConfig(), mAdStencilLoadInfo, new IRenderListener() {
                    @Override
                    public void onError(AdException adException) {
                    }

                    @Override
                    public void onClick(AdRenderConfig adRenderConfig) {
                        LzxLog.ad("LZXBannerAdapter onClick");
                        // Binding the same holder, bean and position again renders a new ad into
                        // the same frame, and only then is the click reported.
                        convert(holder, bannerBean, position);
                        AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, (Activity) context);
                    }

                    @Override
                    public void onClickClose() {
                        LzxLog.ad("LZXBannerAdapter onClickClose");
                    }

                    @Override
                    public void onAdShow(AdRenderConfig adRenderConfig) {
                        LzxLog.ad("LZXBannerAdapter onAdShow");
                    }
                });
            }
        }
    }

    public void setAdRender(IAdRender adRender) {
        this.adRender = adRender;
    }
}
