// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): values live
// in memory for the life of the process, one per path; no server.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, DatabaseReference> references = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public synchronized DatabaseReference getReference(String path) {
        // Exact strings: "a" and "/a" differ here, unlike Firebase.
        DatabaseReference ref = references.get(path);
        if (ref == null) {
            ref = new DatabaseReference();
            references.put(path, ref);
        }
        return ref;
    }
}
