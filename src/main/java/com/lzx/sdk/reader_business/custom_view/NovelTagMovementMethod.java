package com.lzx.sdk.reader_business.custom_view;

import android.text.method.LinkMovementMethod;

// UNWRITTEN
public class NovelTagMovementMethod extends LinkMovementMethod {
}
