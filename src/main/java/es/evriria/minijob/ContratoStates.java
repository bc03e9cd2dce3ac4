package es.evriria.minijob;

/**
 * Estados de un contrato. Cada valor es también el índice de su nombre en R.array.estados; el 0
 * es el de un contrato recién creado.
 */
public final class ContratoStates {

    /**
     * Adding a state needs a name at the same index in R.array.estados, or EstadoUtils throws.
     */
    public static final int AC_EMPR = 1;
    public static final int AC_EMPL = 2;
    public static final int MODIF_COMPR = 3;
    public static final int DOC_COMPL = 4;
    public static final int FIRMADA_EMPR = 5;
    public static final int FIRMADA_EMPL = 6;
    public static final int FINALIZADA = 7;
    public static final int RECHAZADA = 8;
    public static final int CANCELADA = 9;
}
