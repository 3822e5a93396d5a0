package com.lzx.basecomponent.component.login;

import android.support.v7.app.AppCompatActivity;
// UNWRITTEN
public class LoginComponentAct extends AppCompatActivity {

}
