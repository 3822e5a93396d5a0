package com.lzx.sdk.reader_business.ui.read_ui.fragment;

import android.support.v4.app.Fragment;
// UNWRITTEN
public class ReadMarkFragment extends Fragment {

    public boolean addMark(String arg0, int arg1, String arg2, String arg3, int arg4) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean deleteMarkWithZone(String arg0, int arg1, int arg2, int arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void loadDatas(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
