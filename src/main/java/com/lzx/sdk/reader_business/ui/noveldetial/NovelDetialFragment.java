package com.lzx.sdk.reader_business.ui.noveldetial;

import android.support.v4.app.Fragment;
import android.os.Bundle;

// UNWRITTEN
public class NovelDetialFragment extends Fragment {

}
