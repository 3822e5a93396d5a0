package com.lzx.sdk.reader_business.ui.setting.autopurchasesetting;

import android.support.v7.app.AppCompatActivity;
// UNWRITTEN
public class AutoPurchaseSettingActivity extends AppCompatActivity {

}
