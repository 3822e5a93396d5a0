package com.lzx.sdk.reader_business.ui;

import android.support.v7.app.AppCompatActivity;
// UNWRITTEN
public class ShortcutActivity extends AppCompatActivity {

}
