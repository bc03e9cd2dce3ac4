// Stand-in for Cloud Firestore's QuerySnapshot, part of the in-memory replacement.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Yields DocumentSnapshot, not Firestore's QueryDocumentSnapshot.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documentos;

    QuerySnapshot(List<DocumentSnapshot> documentos) {
        this.documentos = documentos;
    }

    public boolean isEmpty() {
        return documentos.isEmpty();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documentos.iterator();
    }
}
