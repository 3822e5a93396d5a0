package com.lzx.sdk.reader_business.utils.dbUtils;

import java.util.List;
import com.lzx.sdk.reader_business.entity.RegionBean;

// UNWRITTEN
public class RegionDbUtils {
    public interface Listener {
        void onResult(List<RegionBean> cityList);
    }

    public void findByLevel(int arg0, Listener arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void findByParentId(int arg0, com.lzx.sdk.reader_business.utils.dbUtils.RegionDbUtils.Listener arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static RegionDbUtils getsInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean needRefreshRegions() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void save(List<RegionBean> arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
