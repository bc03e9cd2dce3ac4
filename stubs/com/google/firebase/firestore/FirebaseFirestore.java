// Stand-in for Cloud Firestore (a server): a small in-memory replacement of the members the app
// calls. Documents are kept as serialized copies, so a stored object is never shared with callers.
package com.google.firebase.firestore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path -> (document id -> serialized document). */
    private final Map<String, Map<String, byte[]>> colecciones = new HashMap<>();

    /**
     * Needs no FirebaseApp setup, unlike the real getInstance, which throws without one.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Callers hold this instance's lock. */
    Map<String, byte[]> documentos(String path) {
        return colecciones.computeIfAbsent(path, p -> new LinkedHashMap<>());
    }

    static byte[] serializar(Object objeto) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(objeto);
        }
        return bytes.toByteArray();
    }

    static Object deserializar(byte[] datos) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(datos))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
