package es.evriria.minijob;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Actividad con la sección propia del contrato: la descripción del trabajo.
 */
public class VehiculoActivity extends PasoContratoActivity {

    private EditText campo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campo);
        campo = findViewById(R.id.campo);
        campo.setHint(R.string.descripcion);
        findViewById(R.id.guardar).setOnClickListener(view -> guardar());
    }

    /**
     * Con el extra save="yes" guarda el contrato antes de devolverlo.
     */
    private void guardar() {
        final String descripcion = leerCampo(campo);
        if (descripcion != null) {
            contrato.setDescripcion(descripcion);
            final boolean ads = getIntent().getBooleanExtra("ads", false);
            if ("yes".equals(getIntent().getStringExtra("save"))) {
                guardarYDevolver(ads);
            } else {
                devolver(ads);
            }
        }
    }
}
