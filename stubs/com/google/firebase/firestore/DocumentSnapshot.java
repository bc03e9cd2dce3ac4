// Stand-in for Cloud Firestore's DocumentSnapshot, part of the in-memory replacement.
package com.google.firebase.firestore;

public class DocumentSnapshot {

    private final byte[] datos;

    DocumentSnapshot(byte[] datos) {
        this.datos = datos;
    }

    /** A fresh copy of the stored object. */
    public <T> T toObject(Class<T> valueType) {
        // Casts the stored object; real Firestore maps fields.
        return valueType.cast(FirebaseFirestore.deserializar(datos));
    }
}
