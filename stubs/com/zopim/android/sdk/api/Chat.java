// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): the visitor's side of a chat
// session. What the visitor sends goes into the session's chat log.
package com.zopim.android.sdk.api;

import android.util.Log;

import com.zopim.android.sdk.model.Connection;

public class Chat {
    Chat() {
    }

    public void send(String message) {
        ZopimChatApi.addToLog(true, message);
    }

    public void sendChatComment(String comment) {
        Log.i("ZopimChat", "chat comment: " + comment);
    }

    public void disconnect() {
        ZopimChatApi.setStatus(Connection.Status.DISCONNECTED);
    }
}
