package es.evriria.minijob;

import android.os.Bundle;

/**
 * Actividad con la sección propia del contrato: la descripción del trabajo.
 */
public class VehiculoActivity extends PasoContratoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarCampo(R.string.descripcion);
    }

    /**
     * Con el extra save="yes" guarda el contrato antes de devolverlo.
     */
    @Override
    protected void guardar(String descripcion) {
        contrato.setDescripcion(descripcion);
        final boolean ads = getIntent().getBooleanExtra("ads", false);
        // Only the exact string "yes" saves first. Without the extra, the contract is only
        // returned.
        if ("yes".equals(getIntent().getStringExtra("save"))) {
            guardarYDevolver(ads);
        } else {
            devolver(ads);
        }
    }
}
