// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served): a document path.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * Ignores source in this stub, unlike Firestore, where CACHE or SERVER picks where it reads.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return firestore.read(path, firestore::document);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, firestore::document, listener);
    }
}
