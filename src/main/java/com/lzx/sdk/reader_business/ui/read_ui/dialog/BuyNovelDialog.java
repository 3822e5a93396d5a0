/*
 * showWithRefresh stores the prices, then starts two requests: the user info for the balance and
 * the chapter list for batch prices. It shows the dialog and draws it at once with what is known.
 * Each request that succeeds while the dialog is still showing redraws the whole panel through
 * refresh, so choices and their affordability follow the newest data; a failure leaves the earlier
 * drawing. A paid choice goes to the listener with the buy type, the shown chapter id, the price
 * and the count.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterListRes;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPagePresenter;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.user.UserInfoListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buys the whole novel (type 1) or the next 10, 50 or 100 chapters from the one shown (type 0,
 * buy type 4), against the balance fetched anew on showing; a choice the balance can't pay opens
 * recharge instead. A batch costs the chapters it would buy that are paid and not yet bought, as
 * the chapter list fetched on showing tells.
 */
public class BuyNovelDialog extends Dialog {
    /**
     * Chapter counts offered in batch mode, one button each, in this order.
     */
    private static final int[] BATCH_COUNTS = {10, 50, 100};
    private final BuyNovelListener listener;
    private final Context page;
    /**
     * Null until the chapter list for the current showing arrives; batchPrice falls back to the
     * flat chapter price while it is null.
     */
    private List<ChapterBean> chapters;
    private String novelId;
    private String chapterId;
    private int chapterPrice;
    private int totalPrice;
    private int type;

    public BuyNovelDialog(Context context, BuyNovelListener listener) {
        super(context, R.style.RechargeDialog);
        page = context;
        this.listener = listener;
    }

    public interface BuyNovelListener {
        void buyNovel(String novelId, int buyType, String ids, String price, int count);
    }

    public void showWithRefresh(String uid, String novelId, String chapterId, String chapterTitle, String chapterPrice, String totalPrice, int type) {
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.chapterPrice = parse(chapterPrice);
        this.totalPrice = parse(totalPrice);
        this.type = type;
        UserHelpter.getINSTANCE().requestUserInfo(uid, new UserInfoListener() {
            @Override
            public void success(UserInfo userInfo) {
                if (isShowing()) {
                    refresh();
                }
            }

            @Override
            public void failed(String error) {
            }
        });
        // Cleared before the request so a list from an earlier showing, possibly of another novel,
        // isn't used for this one.
        chapters = null;
        Map<String, Object> params = new HashMap<>();
        params.put("id", novelId);
        params.put("uid", uid);
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelChapter, new RequestFormatV2().formatGet(params), new ZXHttpResponseV2<ChapterListRes>() {
            @Override
            public void onSuccess(ChapterListRes res) {
                chapters = res.getData().getNovelChapterList();
                if (isShowing()) {
                    refresh();
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
        // Drawn once straight away so the dialog has content before either request returns.
        show();
        refresh();
    }

    /**
     * The price of count chapters from the one shown; until the chapter list is in, each at the
     * shown chapter's price.
     */
    private int batchPrice(int count) {
        if (chapters == null) {
            return count * chapterPrice;
        }
        int price = 0;
        boolean from = false;
        for (ChapterBean chapter : chapters) {
            from |= chapterId.equals(String.valueOf(chapter.getId()));
            // Counting starts at the shown chapter and stops after count chapters; free ones use
            // up the count but add nothing. For example, with chapters 5, 6 and 7, shown chapter 6
            // and count 10, chapter 5 is skipped and 6 and 7 are counted; if 7 is free, the price
            // is chapter 6's alone. If no chapter id matches, the price is 0.
            if (from && count-- > 0 && chapter.getIsFree() == 0) {
                price += chapter.getPrice();
            }
        }
        return price;
    }

    /**
     * Fractional text is truncated, so "12.9" gives 12; null or unparsable text gives 0.
     */
    private static int parse(String number) {
        try {
            return (int) Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    private int balance() {
        return parse(UserHelpter.getINSTANCE().getUserMoney());
    }

    private void refresh() {
        LinearLayout panel;
        // The balance is read from UserHelpter's stored money each time, so a redraw after the
        // user info arrives shows the new figure.
        String balance = "\n余额：" + balance() + "贝壳";
        if (type == 1) {
            panel = DialogViews.panel(getContext(), "购买全本，共" + totalPrice + "贝壳" + balance,
                    choice("购买全本", ReadPagePresenter.BUY_TYPE_ALL, totalPrice, 0));
        } else {
            View[] choices = new View[BATCH_COUNTS.length];
            for (int i = 0; i < choices.length; i++) {
                choices[i] = choice("后" + BATCH_COUNTS[i] + "章", ReadPagePresenter.BUY_TYPE_BATCH, batchPrice(BATCH_COUNTS[i]), BATCH_COUNTS[i]);
            }
            panel = DialogViews.panel(getContext(), "批量购买，每章" + chapterPrice + "贝壳" + balance, choices);
        }
        setContentView(panel);
    }

    private TextView choice(String text, final int buyType, final int price, final int count) {
        // Affordability is fixed when the button is built; refresh builds new buttons when the
        // balance or the chapter list changes.
        final boolean enough = balance() >= price;
        String label = enough ? text : text + "\n" + getContext().getString(R.string.recharge_and_buy);
        return DialogViews.button(getContext(), label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paid choice leaves the dialog open and closing is left to the listener;
                // without funds the dialog closes and the recharge screen opens for this novel,
                // with the page's class passed along.
                if (enough) {
                    listener.buyNovel(novelId, buyType, chapterId, String.valueOf(price), count);
                } else {
                    dismiss();
                    RechargeAct.jumpToRechargeAct(page.getClass(), page, novelId);
                }
            }
        });
    }
}
