// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served). Documents are read over
// HTTP from the backend stand-in: the base URL is the system property firestore.url (default
// http://127.0.0.1:8787); GET <base>/firestore/<document path> answers the document's fields as a
// JSON object (404: no such document), GET <base>/firestore/<collection path> a JSON list of
// {"id", "data"} for the documents right under it. A snapshot listener gets the first read on the
// main thread; when the server cannot be reached it gets a FirebaseFirestoreException (UNAVAILABLE).
// While the system property firestore.poll.ms is set, a listener re-reads that often and gets each change.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final OkHttpClient http = new OkHttpClient();
    private final ScheduledExecutorService reads = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "firestore-read");
        thread.setDaemon(true);
        return thread;
    });
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean used;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /** Settings can be changed only before the instance is first used; setting the same ones again is harmless. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (used && !settings.equals(this.settings)) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed.");
        }
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        used = true;
        return new CollectionReference(this, collectionPath);
    }

    interface Parser<T> {
        T parse(String path, JsonElement json);
    }

    private <T> T fetch(String path, Parser<T> parser) throws FirebaseFirestoreException {
        return parse(path, fetchJson(path), parser);
    }

    private static <T> T parse(String path, JsonElement json, Parser<T> parser) throws FirebaseFirestoreException {
        try {
            return parser.parse(path, json);
        } catch (RuntimeException e) {
            throw new FirebaseFirestoreException("Bad answer for " + path, FirebaseFirestoreException.Code.INTERNAL, e);
        }
    }

    private JsonElement fetchJson(String path) throws FirebaseFirestoreException {
        String base = System.getProperty("firestore.url", "http://127.0.0.1:8787");
        Request request = new Request.Builder().url(base.replaceAll("/+$", "") + "/firestore/" + path).build();
        try (Response response = http.newCall(request).execute()) {
            if (response.code() == 404) {
                return null;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new FirebaseFirestoreException("Read of " + path + " failed: HTTP " + response.code(),
                        FirebaseFirestoreException.Code.UNAVAILABLE, null);
            }
            return JsonParser.parseString(response.body().string());
        } catch (IOException e) {
            throw new FirebaseFirestoreException("Failed to get " + path + ": the server is not reachable",
                    FirebaseFirestoreException.Code.UNAVAILABLE, e);
        } catch (RuntimeException e) {
            throw new FirebaseFirestoreException("Bad answer for " + path, FirebaseFirestoreException.Code.INTERNAL, e);
        }
    }

    <T> Task<T> read(String path, Parser<T> parser) {
        TaskCompletionSource<T> result = new TaskCompletionSource<>();
        reads.execute(() -> {
            try {
                result.setResult(fetch(path, parser));
            } catch (FirebaseFirestoreException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    <T> ListenerRegistration listen(String path, Parser<T> parser, EventListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        reads.execute(new Runnable() {
            private boolean delivered;
            private JsonElement last;

            @Override
            public void run() {
                long poll = Long.getLong("firestore.poll.ms", 0);
                // Without polling, each listener gets only one event, from the first read; real
                // Firestore keeps a listener open and sends every later change of the document or
                // collection.
                if (delivered && poll <= 0) {
                    return;
                }
                try {
                    JsonElement json = fetchJson(path);
                    if (!delivered || !Objects.equals(json, last)) {
                        T snapshot = parse(path, json, parser);
                        main.post(() -> listener.onEvent(snapshot, null));
                    }
                    delivered = true;
                    last = json;
                } catch (FirebaseFirestoreException e) {
                    // Only a failed first read reaches the listener, and it ends the listening; a
                    // failure after that is dropped and polling goes on, whereas real Firestore
                    // passes any error to the listener and then stops it.
                    if (!delivered) {
                        main.post(() -> listener.onEvent(null, e));
                        return;
                    }
                }
                if (poll > 0) {
                    reads.schedule(this, poll, TimeUnit.MILLISECONDS);
                }
            }
        });
        // This registration has no remove(), so nothing stops the polling once it runs; real
        // Firestore's ListenerRegistration.remove() detaches the listener.
        return new ListenerRegistration() {
        };
    }

    DocumentSnapshot document(String path, JsonElement json) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        return new DocumentSnapshot(id, json == null ? null : fields(json.getAsJsonObject()));
    }

    QuerySnapshot collection(String path, JsonElement json) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        if (json != null) {
            for (JsonElement element : json.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                documents.add(new DocumentSnapshot(entry.get("id").getAsString(), fields(entry.getAsJsonObject("data"))));
            }
        }
        return new QuerySnapshot(documents);
    }

    private static Map<String, Object> fields(JsonObject json) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            fields.put(entry.getKey(), value(entry.getValue()));
        }
        return fields;
    }

    private static Object value(JsonElement json) {
        if (json.isJsonObject()) {
            return fields(json.getAsJsonObject());
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                list.add(value(element));
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            boolean whole = !text.contains(".") && !text.contains("e") && !text.contains("E");
            return whole ? (Object) primitive.getAsLong() : (Object) primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
