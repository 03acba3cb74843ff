// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError): the in-memory
// stand-in never cancels a listener, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
