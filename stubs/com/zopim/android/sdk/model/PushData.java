// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): a chat push message, read
// from the push's data: "type" ("message" or "end"), "message" and "author".
package com.zopim.android.sdk.model;

import java.util.Map;

public class PushData {
    public enum Type {
        MESSAGE,
        END,
        UNKNOWN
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
        String type = data.get("type");
        Type parsed = "message".equals(type) ? Type.MESSAGE : "end".equals(type) ? Type.END : Type.UNKNOWN;
        return new PushData(parsed, data.get("message"), data.get("author"));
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
