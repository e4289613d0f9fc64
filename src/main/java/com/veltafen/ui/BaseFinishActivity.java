package com.veltafen.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 销毁所有activity
 */
public abstract class BaseFinishActivity extends Activity implements
        ActivityFinisher {

    /**
     * Each activity gets its own receiver, which reacts only to the "finish" action.
     */
    private BroadcastReceiver finishReceiver = new FinishBroadcastReceiver(this);


    @Override
    public void finishAll() {
        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        // Registered on the application context, so it stays registered until the receiver removes
        // itself or the activity is destroyed.
        this.getApplicationContext().registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        try {
            this.getApplicationContext().unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
            // already removed by the receiver itself
        }
        super.onDestroy();
    }

}
