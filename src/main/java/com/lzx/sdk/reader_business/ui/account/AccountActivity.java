package com.lzx.sdk.reader_business.ui.account;

import android.support.v7.app.AppCompatActivity;
// UNWRITTEN
public class AccountActivity extends AppCompatActivity {

}
