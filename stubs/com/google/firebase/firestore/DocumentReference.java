// Stand-in for Cloud Firestore's DocumentReference, part of the in-memory replacement.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Writes the object, replacing any document with this id. */
    public Task<Void> set(Object data) {
        try {
            // Needs Serializable data, unlike real Firestore's bean mapping.
            final byte[] datos = FirebaseFirestore.serializar(data);
            synchronized (db) {
                db.documentos(path).put(id, datos);
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
