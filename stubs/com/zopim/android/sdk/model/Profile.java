// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): the visitor's profile,
// there once a chat session has started.
package com.zopim.android.sdk.model;

public class Profile {
    private final String displayName;

    public Profile(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
