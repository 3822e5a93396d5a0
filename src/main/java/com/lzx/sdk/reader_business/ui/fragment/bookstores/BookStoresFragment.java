package com.lzx.sdk.reader_business.ui.fragment.bookstores;

import android.support.v4.app.Fragment;
import android.os.Bundle;

// UNWRITTEN
public class BookStoresFragment extends Fragment {

}
