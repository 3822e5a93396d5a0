package com.lzx.sdk.reader_business.ui.dialog;

import android.content.Context;
import android.app.Dialog;
import java.util.List;
import com.lzx.sdk.reader_business.entity.RegionBean;

// UNWRITTEN
public class RegionDialog extends Dialog {

    public RegionDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface Listener {
        void onSelectRegion(long regionId, String regionName);

        void onSelectCity(long cityId, String provinceName);
    }

    public void setCityListData(List<RegionBean> arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setListData(List<RegionBean> arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setListener(Listener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}
