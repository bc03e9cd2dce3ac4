package es.evriria.minijob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;

import es.evriria.minijob.entities.Contrato;

/**
 * Paso de la creación de un contrato: recibe el contrato en el extra "contrato" y lo devuelve
 * completado a la pantalla principal.
 */
public abstract class PasoContratoActivity extends AppCompatActivity {

    /**
     * Contrato que se está completando.
     */
    protected Contrato contrato;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting Intent must carry extras. Without them getSerializable receives a null
        // bundle and throws.
        this.contrato = CoincarActivity.getSerializable(getIntent().getExtras(), "contrato", Contrato.class);
    }

    /**
     * Muestra el campo obligatorio del paso. Al guardar, un campo vacío se indica en el propio
     * campo; si no, su valor pasa a {@link #guardar(String)}.
     */
    protected final void mostrarCampo(int pista) {
        setContentView(R.layout.activity_campo);
        final EditText campo = findViewById(R.id.campo);
        campo.setHint(pista);
        findViewById(R.id.guardar).setOnClickListener(view -> {
            // The value is trimmed, so a field holding only spaces counts as empty and guardar
            // never receives a blank value.
            final String valor = campo.getText().toString().trim();
            if (valor.isEmpty()) {
                campo.setError(getString(R.string.campoVacio));
            } else {
                guardar(valor);
            }
        });
    }

    /**
     * Guarda en el contrato el valor del campo y continúa.
     */
    protected void guardar(String valor) {
    }

    /**
     * Termina con RESULT_OK devolviendo el contrato y el extra "ads".
     */
    protected final void devolver(boolean ads) {
        final Intent data = new Intent();
        data.putExtra("contrato", this.contrato);
        data.putExtra("ads", ads);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Guarda el contrato en "Contratos" con su id y después lo devuelve. Si falla lo indica y no
     * termina.
     */
    protected final void guardarYDevolver(boolean ads) {
        // The contract id is the document id, so saving again overwrites the same document. The
        // result is returned only after the write succeeds; on failure the step stays open for
        // another try.
        FirebaseFirestore.getInstance().collection("Contratos").document(contrato.getId()).set(contrato)
                .addOnSuccessListener(aVoid -> devolver(ads))
                .addOnFailureListener(e -> Toast.makeText(getApplicationContext(),
                        getString(R.string.otroEthereumId), Toast.LENGTH_SHORT).show());
    }
}
