package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

/**
 * What a tap on a novel opens, as the server configures it for each place a novel list stands in
 * (1 bookstore, 2 novel detail, 3 search): "read" opens the reading page at once, anything else the
 * novel's detail page. The last answer of each place is kept until the next refresh.
 */
public class NovelActionUtils {
    private static final String KEY_ACTION = "lzx.utils_novel_action_";
    private static final String ACTION_READ = "read";

    /**
     * @param position the place the tap comes from, as given to refreshNovelActionConfig
     */
    public static void handlerNovelAction(Context context, Class fromClass, ReceptionParams params, long novelId, long blockId, int position) {
        String action = SharedPreUtils.getInstance().getString(KEY_ACTION + position, "");
        LzxLog.iSimple("NovelActionUtils novelId=%s blockId=%s position=%s action=%s", novelId, blockId, position, action);
        if (TextUtils.equals(ACTION_READ, action)) {
            ReaderPageConfig.jumpToReadPage(fromClass, context, String.valueOf(novelId));
        } else {
            Intent intent = new Intent(context, NovelDetialActivity.class);
            intent.putExtra("params", params);
            intent.putExtra("pvName", fromClass.getSimpleName());
            context.startActivity(intent);
        }
    }

    public static void refreshNovelActionConfig(final int position) {
        RequestFormatV2 requestFormat = new RequestFormatV2();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_novel_actionConfig, requestFormat.formatGet("position", position), new ZXHttpResponseV2<StringRes>() {
            @Override
            public void onSuccess(StringRes res) {
                SharedPreUtils.getInstance().putString(KEY_ACTION + position, res.getData() == null ? "" : res.getData());
            }
        });
    }
}
