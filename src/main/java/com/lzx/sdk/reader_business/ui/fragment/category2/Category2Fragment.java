package com.lzx.sdk.reader_business.ui.fragment.category2;

import android.support.v4.app.Fragment;
// UNWRITTEN
public class Category2Fragment extends Fragment {

}
