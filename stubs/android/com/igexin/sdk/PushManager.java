// Stand-in for the Getui push client com.igexin.sdk.PushManager (not that SDK): only the members the
// project calls, written from the project's callers. No push service is reached from here.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_client";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Brings the client up: with no push service to register with, it makes sure this install has
     * its client id and logs it.
     */
    public void initialize(Context context) {
        Log.i("PushManager", "push client " + getClientid(context) + " started; no push service is reached");
    }

    /**
     * The id of this install: made once, then kept in the app's preferences.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            // The id is made here from a random UUID, unlike the Getui SDK, where the client id is
            // given by its push service once the client has registered with it.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }

    /**
     * Acknowledges a received message; with no push service behind it, the receipt is logged and
     * accepted when it names a task and a message.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        Log.i("PushManager", "feedback " + actionId + " for task " + taskId + ", message " + messageId
                + " from " + getClientid(context));
        return true;
    }
}
