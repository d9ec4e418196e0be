// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): told of each connection
// state change.
package com.zopim.android.sdk.data.observers;

import com.zopim.android.sdk.model.Connection;

public abstract class ConnectionObserver {
    public abstract void update(Connection connection);
}
