package es.evriria.minijob;

import android.os.Bundle;
import android.widget.EditText;

import es.evriria.minijob.entities.Usuario;

/**
 * Actividad que pide el correo electrónico del empleado (comprador) del contrato.
 */
public class AskInteresadosActivity extends PasoContratoActivity {

    private EditText campo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campo);
        campo = findViewById(R.id.campo);
        campo.setHint(R.string.emailComprador);
        findViewById(R.id.guardar).setOnClickListener(view -> guardar());
    }

    private void guardar() {
        final String correo = leerCampo(campo);
        if (correo != null) {
            final Usuario comprador = new Usuario();
            comprador.setCorreoElectronico(correo);
            contrato.setComprador(comprador);
            devolver(getIntent().getBooleanExtra("ads", false));
        }
    }
}
