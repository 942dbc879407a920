// Stand-in for Firebase Realtime Database's DatabaseError: why a read was cancelled. The in-process
// tree never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
