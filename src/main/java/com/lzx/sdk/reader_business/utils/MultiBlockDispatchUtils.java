package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.content.Intent;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.reception.SpecificType;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.CommonFragmentAct;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.blocklist.BlockListActivity;
import com.lzx.sdk.reader_business.ui.feedbackact.FeedBackActivity;
import com.lzx.sdk.reader_business.ui.novelcollect.NovelCollectActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.novellist.NovelListActivity;
import com.lzx.sdk.reader_business.ui.orderlist.OrderListActivity;
import com.lzx.sdk.reader_business.ui.orderlist.recharge.OrderListActivityRecharge;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;

/**
 * Opens the page that a block, banner, menu entry, push or web page action names, by its action
 * type, with the action value as the page's target:
 * 1 novel detail (novel id), 2 web page (url, with the title), 3 reading page (novel id),
 * 4 the full ranking of a rank block (block id), opened on its first rank, 5 novels of a class (class id), 6 recharge, 7 categories (0 all, 1 male,
 * 2 female), 8 the collected novels, 9 the purchase records, 10 the recharge records, 11 feedback,
 * 100 the welfare centre (its url). An unknown type or a value that is no number where
 * one is needed opens nothing.
 */
public class MultiBlockDispatchUtils {
    public static final int ACTION_NOVEL_DETAIL = 1;
    public static final int ACTION_WEB_PAGE = 2;
    public static final int ACTION_READ_PAGE = 3;
    public static final int ACTION_BLOCK_LIST = 4;
    public static final int ACTION_CLASS_NOVEL_LIST = 5;
    public static final int ACTION_RECHARGE = 6;
    public static final int ACTION_CATEGORY = 7;
    public static final int ACTION_COLLECTED = 8;
    public static final int ACTION_PURCHASES = 9;
    public static final int ACTION_RECHARGES = 10;
    public static final int ACTION_FEEDBACK = 11;
    public static final int ACTION_WELFARE = 100;

    private static final MultiBlockDispatchUtils INSTANCE = new MultiBlockDispatchUtils();

    public static MultiBlockDispatchUtils getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, MultiBlockBean bean) {
        dispatch(context, bean, context.getClass());
    }

    /**
     * @param fromClass the page the action comes from, passed on as the target's pvName
     */
    public void dispatch(Context context, MultiBlockBean bean, Class fromClass) {
        if (context == null || bean == null) {
            return;
        }
        String value = bean.getActionValue();
        LzxLog.iSimple("MultiBlockDispatchUtils dispatch actionType=%s actionValue=%s", bean.getActionType(), value);
        try {
            switch (bean.getActionType()) {
                case ACTION_NOVEL_DETAIL:
                    NovelDetialActivity.jumpToNovelDetialActivity(fromClass, context, value);
                    break;
                case ACTION_WEB_PAGE:
                case ACTION_WELFARE:
                    ExtraWebViewAct.jumpToAdvertWebviewAct(fromClass, context, value, bean.getTitle());
                    break;
                case ACTION_READ_PAGE:
                    ReaderPageConfig.jumpToReadPage(fromClass, context, String.valueOf(Long.parseLong(value)));
                    break;
                case ACTION_BLOCK_LIST:
                    BlockListActivity.jumpToBlocklListActivity(fromClass, context, String.valueOf(Long.parseLong(value)), bean.getTitle(), 1);
                    break;
                case ACTION_CLASS_NOVEL_LIST:
                    NovelListActivity.jumpToNovelListActivity(fromClass, context, Integer.parseInt(value), bean.getTitle());
                    break;
                case ACTION_RECHARGE:
                    RechargeAct.jumpToRechargeAct(fromClass, context, value);
                    break;
                case ACTION_CATEGORY:
                    ReceptionParams params = new ReceptionParams();
                    params.setReceptionType(LZXReadSDKRute.RUTE_SPECIFIC_FRAGMENT);
                    params.setSourceId(SpecificType.TYPE_CATEGORY.getValue());
                    params.setExtraData(value);
                    params.setShowBack(SdkRute.PAGETYPE_SHOW);
                    params.setShowTitleBar(SdkRute.PAGETYPE_SHOW);
                    params.setShowStatusBar(SdkRute.PAGETYPE_SHOW);
                    CommonFragmentAct.jumpToCommonFragmentAct(context, params);
                    break;
                case ACTION_COLLECTED:
                    open(context, NovelCollectActivity.class, fromClass);
                    break;
                case ACTION_PURCHASES:
                    open(context, OrderListActivity.class, fromClass);
                    break;
                case ACTION_RECHARGES:
                    open(context, OrderListActivityRecharge.class, fromClass);
                    break;
                case ACTION_FEEDBACK:
                    open(context, FeedBackActivity.class, fromClass);
                    break;
                default:
                    LzxLog.iSimple("MultiBlockDispatchUtils unknown actionType=%s", bean.getActionType());
            }
        } catch (NumberFormatException e) {
            LzxLog.iSimple("MultiBlockDispatchUtils actionValue is not a number: %s", value);
        }
    }

    private static void open(Context context, Class page, Class fromClass) {
        Intent intent = new Intent(context, page);
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }
}
