package com.lzx.sdk.reader_business.advert.skill;

import android.text.TextUtils;

import com.lzx.ad_zoom.terms.AdServerConfig;

import java.util.ArrayList;

/**
 * Reads where an ad configuration puts its ads among a page's items. Show indexes are one-based,
 * as "2,5".
 */
public class AdConfigUtils {
    /**
     * The data type of a banner or block item that is an ad rather than content.
     */
    public static final int DATA_TYPE_ADVERT = 2;

    /**
     * The show indexes, or null when there are none or they are not a list of numbers.
     */
    public static Integer[] analysisIndex(String showIndexs) {
        if (TextUtils.isEmpty(showIndexs) || !showIndexs.trim().matches("\\d+(\\s*,\\s*\\d+)*")) {
            return null;
        }
        String[] parts = showIndexs.trim().split("\\s*,\\s*");
        Integer[] indexs = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indexs[i] = Integer.valueOf(parts[i]);
        }
        return indexs;
    }

    /**
     * The show indexes for a list of itemCount items, loaded step by step: the listed indexes, then
     * on from the last one by the step between the last two until the list's end. "3,8" with 20
     * items gives 3, 8, 13, 18.
     */
    public static ArrayList<Integer> analysisStepIndex(AdServerConfig config, int itemCount) {
        ArrayList<Integer> list = new ArrayList<>();
        Integer[] indexs = config == null ? null : analysisIndex(config.getShowIndexs());
        if (indexs == null) {
            return list;
        }
        for (Integer index : indexs) {
            list.add(index);
        }
        if (indexs.length > 1) {
            int step = indexs[indexs.length - 1] - indexs[indexs.length - 2];
            for (int next = indexs[indexs.length - 1] + step; step > 0 && next <= itemCount; next += step) {
                list.add(next);
            }
        }
        return list;
    }
}
