// Stand-in for Cloud Firestore's Query, part of the in-memory replacement: one equality filter on a
// field path whose dotted parts name the stored objects' getters (creador.correoElectronico).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Unlike Firestore, whereEqualTo replaces any earlier filter instead of adding one, and get
 * returns a task already completed from memory.
 */
public class Query {

    final FirebaseFirestore db;
    final String path;
    private final String campo;
    private final Object valor;

    Query(FirebaseFirestore db, String path, String campo, Object valor) {
        this.db = db;
        this.path = path;
        this.campo = campo;
        this.valor = valor;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(db, path, field, value);
    }

    public Task<QuerySnapshot> get() {
        final List<DocumentSnapshot> resultado = new ArrayList<>();
        synchronized (db) {
            for (byte[] datos : db.documentos(path).values()) {
                final DocumentSnapshot snapshot = new DocumentSnapshot(datos);
                if (Objects.equals(valorDe(snapshot.toObject(Object.class), campo), valor)) {
                    resultado.add(snapshot);
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(resultado));
    }

    private static Object valorDe(Object objeto, String campo) {
        for (String parte : campo.split("\\.")) {
            if (objeto == null) {
                return null;
            }
            try {
                objeto = objeto.getClass().getMethod("get" + Character.toUpperCase(parte.charAt(0))
                        + parte.substring(1)).invoke(objeto);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return objeto;
    }
}
