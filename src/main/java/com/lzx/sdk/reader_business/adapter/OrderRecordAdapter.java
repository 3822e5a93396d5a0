/*
 * Shows either recharge/exchange records or pay records, chosen by the layout id given to the
 * constructor. convert casts each item to the bean type for that layout and fills the row. Any
 * other layout id binds nothing.
 */
package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.PayOrderBean;
import com.lzx.sdk.reader_business.entity.RechargeOrderBean;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充值、支付记录
 */

public class OrderRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * One formatter per adapter. It uses the pattern year-month-day hour:minute:second in the
     * default locale and time zone.
     */
    private SimpleDateFormat dateFormat;
    /**
     * This id alone decides the bean type every item is cast to.
     */
    private int itemLayoutId;

    public OrderRecordAdapter(int layoutResId) {
        super(layoutResId);
        this.itemLayoutId = layoutResId;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // With the recharge layout, every item must be a RechargeOrderBean, or the cast throws
        // ClassCastException.
        if (itemLayoutId == R.layout.lzxsdk_item_recharge_order) {
            //充值、兑换记录
            RechargeOrderBean payRecordBean = (RechargeOrderBean) item;
            convertRechargeOrder(holder, payRecordBean);
            return;
        }
        if (itemLayoutId == R.layout.lzxsdk_item_pay_order) {
            //支付记录
            PayOrderBean payOrderBean = (PayOrderBean) item;
            convertPayOrder(holder, payOrderBean);
        }
    }

    /**
     * 支付记录
     */
    private void convertPayOrder(BaseViewHolder holder, PayOrderBean item) {
        ImageView iv_pay_order_icon = holder.getView(R.id.iv_pay_order_icon);
        ImageLoadUtils.loadRightAngleImage(mContext, iv_pay_order_icon, item.getCoverUrl());
        holder.setText(R.id.tv_pay_order_title, item.getPname());
        // The modified time goes straight to the formatter, which takes a Date or a Number of
        // epoch milliseconds.
        holder.setText(R.id.tv_pay_order_date, dateFormat.format(item.getModifiedTime()));
        // The amount is shown as spent. For example, an amount of 30 reads "-30贝壳".
        holder.setText(R.id.tv_pay_order_money, "-" + item.getAmount() + "贝壳");

        //按订单类型显示购买内容
        String chapterStr = "";
        if (item.getOrderType() == 1) {
            chapterStr = "全章购买";
        } else if (item.getOrderType() == 2) {
            chapterStr = item.getChapter();
        } else if (item.getOrderType() == 4) {
            chapterStr = item.getChapter();
        }
        holder.setText(R.id.tv_pay_order_chapter, chapterStr);
    }

    /**
     * 充值、兑换记录
     */
    private void convertRechargeOrder(BaseViewHolder holder, RechargeOrderBean item) {
        String rechargeTypeStr;
        int icon;

        // Pay types 1 and 2 are the two payment channels. Every other value, including 0, falls to
        // the exchange case, whose text comes from the host_coin_name string.
        switch (item.getPayType()) {
            case 1:
                //支付宝支付
                rechargeTypeStr = "支付宝充值";
                icon = R.mipmap.lzxsdk_ic_pay_ali;
                break;
            case 2:
                //微信支付
                rechargeTypeStr = "微信充值";
                icon = R.mipmap.lzxsdk_ic_pay_wechart;
                break;

            default:
                //兑换
                rechargeTypeStr = mContext.getString(R.string.host_coin_name) + "兑换";
                icon = R.mipmap.lzxsdk_ic_pay_exchange;
                break;
        }

        ImageView iv_recharge_icon = holder.getView(R.id.iv_recharge_icon);
        iv_recharge_icon.setImageResource(icon);
        holder.setText(R.id.tv_recharge_type, rechargeTypeStr);
        // payTime is wrapped in a Date as epoch milliseconds before formatting.
        holder.setText(R.id.tv_recharge_date, dateFormat.format(new Date(item.getPayTime())));

        //收款状态
        String statusStr = "";
        int color = 0;

        // Fetch status is checked first, and pay status only matters when fetch status is 0. For
        // example, fetch 1 with amount 50 gives "+50贝壳" in the accent color.
        if (item.getFetchStatus() == 1) {
            statusStr = "+" + item.getAmount() + "贝壳";
            color = R.color.rm_colorAccent;
        } else if (item.getFetchStatus() == 0) {
            // Pay status values other than 1, 0 and -1 leave the text empty but still use the
            // dark2 color.
            if (item.getPayStatus() == 1) {
                statusStr = "确认中...";
            } else if (item.getPayStatus() == 0) {
                //待支付
                statusStr = "待支付";
            } else if (item.getPayStatus() == -1) {
                statusStr = "支付失败";
            }
            color = R.color.skin_textClor_dark2;
        } else if (item.getFetchStatus() == -1) {
            statusStr = "收款失败";
            color = R.color.skin_textClor_dark;
        }

        TextView tv_recharge_money = holder.getView(R.id.tv_recharge_money);
        tv_recharge_money.setText(statusStr);
        // color holds a color resource id, turned into a color value here.
        tv_recharge_money.setTextColor(ResourcesUtils.getColorInt(color));
    }
}
