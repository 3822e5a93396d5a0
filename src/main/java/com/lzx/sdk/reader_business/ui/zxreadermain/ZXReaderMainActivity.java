package com.lzx.sdk.reader_business.ui.zxreadermain;

import android.support.v7.app.AppCompatActivity;
// UNWRITTEN
public class ZXReaderMainActivity extends AppCompatActivity {

}
