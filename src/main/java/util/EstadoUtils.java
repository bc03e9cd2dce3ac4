package util;

import android.content.Context;

import es.evriria.minijob.R;

/**
 * Utilidades sobre los estados de un contrato.
 */
public final class EstadoUtils {

    /**
     * Devuelve el nombre localizado de un estado (ver ContratoStates).
     */
    public static String getEstadoString(int estado, Context ctx) {
        // estado must lie within the array, or ArrayIndexOutOfBoundsException is thrown. For
        // example, AC_EMPR, which is 1, gives the second name.
        return ctx.getResources().getStringArray(R.array.estados)[estado];
    }
}
