// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): the chat connection state.
package com.zopim.android.sdk.model;

public class Connection {
    public enum Status {
        UNKNOWN,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    private final Status status;

    public Connection(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
