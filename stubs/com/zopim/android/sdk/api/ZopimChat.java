// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): starts a chat session, or
// resumes the one there is.
package com.zopim.android.sdk.api;

import androidx.fragment.app.FragmentActivity;

public class ZopimChat {

    public static Chat resume(FragmentActivity activity) {
        return ZopimChatApi.resume(activity);
    }

    public static class SessionConfig {
        private String department;
        private String[] tags = new String[0];

        public SessionConfig department(String department) {
            this.department = department;
            return this;
        }

        public SessionConfig tags(String... tags) {
            this.tags = tags;
            return this;
        }

        public Chat build(FragmentActivity activity) {
            return ZopimChatApi.startSession(activity, department, tags);
        }
    }
}
