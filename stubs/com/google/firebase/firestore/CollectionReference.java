// Stand-in for Cloud Firestore's CollectionReference, part of the in-memory replacement.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, null, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    /** Stores the object under a new generated id. */
    public Task<DocumentReference> add(Object data) {
        final DocumentReference ref = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        final Task<Void> escritura = ref.set(data);
        // Finished at once; real Firestore completes asynchronously.
        return escritura.isSuccessful() ? Tasks.forResult(ref) : Tasks.forException(escritura.getException());
    }
}
