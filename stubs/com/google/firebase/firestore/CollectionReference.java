// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served): a collection path.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /**
     * Ignores source in this stub, unlike Firestore, where CACHE or SERVER picks where it reads.
     */
    public Task<QuerySnapshot> get(Source source) {
        return firestore.read(path, firestore::collection);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(path, firestore::collection, listener);
    }
}
