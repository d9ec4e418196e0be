// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): a chat push message, read
// from the push's data: "type" ("message" for a chat message), "message" and "author".
package com.zopim.android.sdk.model;

import java.util.Map;

public class PushData {
    public enum Type {
        MESSAGE,
        OTHER
    }

    private final Type type;
    private final String message;
    private final String author;

    private PushData(Type type, String message, String author) {
        this.type = type;
        this.message = message;
        this.author = author;
    }

    public static PushData getChatNotification(Map<String, String> data) {
        Type type = "message".equals(data.get("type")) ? Type.MESSAGE : Type.OTHER;
        return new PushData(type, data.get("message"), data.get("author"));
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthor() {
        return author;
    }
}
