/*
 * Chooses the first screen after the splash from the "isfirst" flag in the "env_info" preferences,
 * which is true when absent. A true flag leads to LoginActivity after a 2000 ms pause; otherwise
 * MainActivity opens after 200 ms.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SplashRunnable implements java.lang.Runnable {

    final FlashActivity activity;

    SplashRunnable(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("env_info", Context.MODE_PRIVATE);

            boolean isfirst = sharedPreferences.getBoolean("isfirst", true);
            if (isfirst) {
                //首次启动进入登录页面
                Intent intent = new Intent(activity, LoginActivity.class);
                // Thread.sleep blocks whichever thread runs this, so running it on the main thread
                // would freeze the UI for that time.
                Thread.sleep(2000);
                activity.startActivity(intent);
            } else {
                //非首次启动进入主页面
                Intent intent = new Intent(activity, MainActivity.class);
                Thread.sleep(200);
                activity.startActivity(intent);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The splash finishes in every case. If the sleep is interrupted, no next screen is
        // started.
        activity.finish();
    }
}
