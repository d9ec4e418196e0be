// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served): what adding a snapshot
// listener hands back.
package com.google.firebase.firestore;

public interface ListenerRegistration {
}
