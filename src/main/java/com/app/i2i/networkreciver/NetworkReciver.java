/*
 * A broadcast receiver that only stores the Context of each received broadcast; setupNetwork
 * relies on that stored context to build an ApiManager, so it needs onReceive to have run first.
 */
package com.app.i2i.networkreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;

public class NetworkReciver extends BroadcastReceiver {
    Context context;
    ConversationDatabaseHelper conversationDatabaseHelper;
    ApiManager mApiManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
    }

    private void setupNetwork() {
        // Both callbacks are empty, so success results and error codes from this manager are
        // ignored.
        mApiManager = new ApiManager(context, new ApiResponseInterface() {

            @Override
            public void isSuccess(Object result, int callCode) {
            }

            @Override
            public void isError(int callCode) {
            }
        });
    }
}
