// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served): where a one-off read
// comes from. Reads here always go to the server.
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
