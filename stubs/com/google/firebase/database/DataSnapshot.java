// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot): the value at a
// path when a listener was told, or null when nothing is stored there.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
