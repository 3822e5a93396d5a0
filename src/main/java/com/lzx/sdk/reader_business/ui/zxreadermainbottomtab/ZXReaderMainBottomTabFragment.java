package com.lzx.sdk.reader_business.ui.zxreadermainbottomtab;

import android.support.v4.app.Fragment;
import android.os.Bundle;

// UNWRITTEN
public class ZXReaderMainBottomTabFragment extends Fragment {

}
