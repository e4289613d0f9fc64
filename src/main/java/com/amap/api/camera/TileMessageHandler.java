/*
 * Runs on the given Looper and routes each message code to one TileWorker method. Codes 0 create,
 * 1 update, 2 remove, 3 refresh, 4 load, 8 result and 9 data pass the message's Bundle; 5 stops, 6
 * reapplies the worker's currentState and 7 resets.
 */
package com.amap.api.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TileMessageHandler extends Handler {

    final TileWorker worker;


    TileMessageHandler(TileWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Codes outside 0 to 9 are ignored, and any Throwable from a worker method is
            // swallowed so it does not reach the Looper.
            switch (msg.what) {
                case 0:
                    worker.handleCreate(msg.getData());
                    break;
                case 1:
                    worker.handleUpdate(msg.getData());
                    break;
                case 2:
                    worker.handleRemove(msg.getData());
                    break;
                case 3:
                    worker.handleRefresh(msg.getData());
                    break;
                case 4:
                    worker.handleLoad(msg.getData());
                    break;
                case 5:
                    worker.handleStop();
                    break;
                case 6:
                    worker.applyState(worker.currentState);
                    break;
                case 7:
                    worker.handleReset();
                    break;
                case 8:
                    worker.handleResult(msg.getData());
                    break;
                case 9:
                    worker.handleData(msg.getData());
            }
        } catch (Throwable e) {
        }

    }
}
