// In-memory replacement for Firebase Realtime Database: one tree of nested maps, kept while the app runs.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<String, Object>();

    /**
     * Needs no FirebaseApp setup; the library throws until a default app is initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, null, null);
    }
}
