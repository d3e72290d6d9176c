/*
 * Result receiver that only logs each result code it gets. Passing a null handler to super means
 * results run on the thread that calls send.
 */
package com.nornenix.commonlib.util.wifiUtils;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

final class ApResultReceiver extends ResultReceiver
{
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        Log.e("ContentValues", "------------onReceiveResult " + resultCode);
    }

    protected ApResultReceiver() {
        super(null);
    }
}
