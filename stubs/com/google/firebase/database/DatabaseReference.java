// In-memory replacement for a Firebase Realtime Database location: a path from the root of
// FirebaseDatabase's tree; setValue stores the value there and completes through the Tasks API.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final Map<String, Object> root;
    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(Map<String, Object> root, DatabaseReference parent, String key) {
        this.root = root;
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(root, this, name);
    }

    /**
     * Stores the object as given, null included; the library turns objects into plain data and
     * treats null as removal.
     */
    public Task<Void> setValue(Object value) {
        parent.node().put(key, value);
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> node() {
        if (parent == null) {
            return root;
        }
        Map<String, Object> above = parent.node();
        if (!(above.get(key) instanceof Map)) {
            above.put(key, new HashMap<String, Object>());
        }
        return (Map<String, Object>) above.get(key);
    }
}
