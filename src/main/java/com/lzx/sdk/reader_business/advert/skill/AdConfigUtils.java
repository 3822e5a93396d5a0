package com.lzx.sdk.reader_business.advert.skill;

import com.lzx.ad_zoom.terms.AdServerConfig;
import java.util.ArrayList;

// UNWRITTEN
public class AdConfigUtils {
    public static final int DATA_TYPE_ADVERT = 0;

    public static Integer[] analysisIndex(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static ArrayList<Integer> analysisStepIndex(AdServerConfig arg0, int arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
