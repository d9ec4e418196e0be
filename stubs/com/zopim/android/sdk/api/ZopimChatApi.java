// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served). With no chat service here,
// the session lives in this process: the account, department and tags, the visitor and the profile
// made from it, the connection state told to observers, and the chat log of what the visitor sends.
// No agent is ever online.
package com.zopim.android.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.zopim.android.sdk.data.observers.ConnectionObserver;
import com.zopim.android.sdk.model.Connection;
import com.zopim.android.sdk.model.Profile;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZopimChatApi {
    static String accountKey;
    static String department;
    static List<String> tags = new ArrayList<>();
    static String pushToken;
    static VisitorInfo visitorInfo;
    static Profile profile;
    static Chat chat;
    static Connection connection = new Connection(Connection.Status.UNKNOWN);
    static final List<ConnectionObserver> observers = new ArrayList<>();
    /** The chat log, oldest first. */
    public static final List<Message> log = new ArrayList<>();
    static final List<Runnable> logListeners = new ArrayList<>();

    /** One line of the chat log. */
    public static final class Message {
        public final boolean fromVisitor;
        public final String author;
        public final String text;

        Message(boolean fromVisitor, String author, String text) {
            this.fromVisitor = fromVisitor;
            this.author = author;
            this.text = text;
        }
    }

    public static DefaultConfig init(String key) {
        accountKey = key;
        return new DefaultConfig();
    }

    public static class DefaultConfig {
        public DefaultConfig department(String name) {
            department = name;
            return this;
        }

        public DefaultConfig tags(String... names) {
            tags = new ArrayList<>(Arrays.asList(names));
            return this;
        }
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
        if (profile != null) {
            profile = new Profile(info.getName());
        }
    }

    public static void trackEvent(String event) {
        Log.i("ZopimChatApi", "event " + event + " (account " + accountKey + ")");
    }

    public static DataSource getDataSource() {
        return DataSource.INSTANCE;
    }

    public static Chat resume(FragmentActivity activity) {
        if (chat == null) {
            return startSession(activity, department, tags.toArray(new String[0]));
        }
        if (connection.getStatus() == Connection.Status.DISCONNECTED) {
            connect();
        }
        return chat;
    }

    /** No agent is online, so a new session opens with the account-offline line when the app has one. */
    static Chat startSession(FragmentActivity activity, String sessionDepartment, String[] sessionTags) {
        if (sessionDepartment != null) {
            department = sessionDepartment;
        }
        tags = new ArrayList<>(Arrays.asList(sessionTags));
        profile = new Profile(visitorInfo == null ? null : visitorInfo.getName());
        chat = new Chat();
        connect();
        int offline = activity.getResources().getIdentifier("chat_account_offline_message", "string", activity.getPackageName());
        if (offline != 0) {
            addToLog(false, activity.getString(offline));
        }
        return chat;
    }

    /** Connecting, then connected on the main thread's next turn. */
    private static void connect() {
        setStatus(Connection.Status.CONNECTING);
        new Handler(Looper.getMainLooper()).post(() -> setStatus(Connection.Status.CONNECTED));
    }

    static void setStatus(Connection.Status status) {
        connection = new Connection(status);
        for (ConnectionObserver observer : new ArrayList<>(observers)) {
            observer.update(connection);
        }
    }

    static void addToLog(boolean fromVisitor, String text) {
        String author = fromVisitor && profile != null ? profile.getDisplayName() : null;
        log.add(new Message(fromVisitor, author, text));
        for (Runnable listener : new ArrayList<>(logListeners)) {
            listener.run();
        }
    }

    /** Runs the listener after each change of the chat log. */
    public static void addLogListener(Runnable listener) {
        logListeners.add(listener);
    }

    public static void removeLogListener(Runnable listener) {
        logListeners.remove(listener);
    }

    /** Whether a session has been started. */
    public static boolean hasSession() {
        return chat != null;
    }

    public static class DataSource {
        static final DataSource INSTANCE = new DataSource();

        public Profile getProfile() {
            return profile;
        }

        public void addConnectionObserver(ConnectionObserver observer) {
            observers.add(observer);
            observer.update(connection);
        }

        public void deleteConnectionObserver(ConnectionObserver observer) {
            observers.remove(observer);
        }
    }
}
