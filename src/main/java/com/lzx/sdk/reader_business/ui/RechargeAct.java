package com.lzx.sdk.reader_business.ui;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;

// UNWRITTEN (the page; its start below is written)
public class RechargeAct extends AppCompatActivity {

    /**
     * Opens recharge; novelId names the novel being read when the reading page sends the user here.
     */
    public static void jumpToRechargeAct(Class<?> fromClass, Context context, String novelId) {
        Intent intent = new Intent(context, RechargeAct.class);
        intent.putExtra("novelId", novelId);
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }
}
