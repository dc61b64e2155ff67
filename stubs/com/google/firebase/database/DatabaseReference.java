// Stand-in for Firebase's DatabaseReference: a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final ValueEventListener listener;

    DatabaseReference(FirebaseDatabase database, String path, ValueEventListener listener) {
        this.database = database;
        this.path = path;
        this.listener = listener;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name, null);
    }

    /** Stores the value at this path, making the nodes above it; null removes the node. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        // Listeners are called synchronously inside setValue, and this stub returns nothing,
        // unlike Firebase's setValue, which returns a Task.
        for (DatabaseReference listening : new ArrayList<>(database.listened)) {
            if ((path + "/").startsWith(listening.path + "/") || (listening.path + "/").startsWith(path + "/")) {
                listening.deliver();
            }
        }
    }

    /** Delivers the node now, then again after every change at or below its path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference listening = new DatabaseReference(database, path, listener);
        database.listened.add(listening);
        // This delivers before returning, unlike Firebase, which calls the listener later on the
        // main thread.
        listening.deliver();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listened.removeIf(listening -> listening.listener == listener && listening.path.equals(path));
    }

    private void deliver() {
        Object value = database.root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(value));
    }
}
