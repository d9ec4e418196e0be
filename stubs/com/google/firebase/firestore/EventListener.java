// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served): receives a snapshot, or
// the error that stopped the listening.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
