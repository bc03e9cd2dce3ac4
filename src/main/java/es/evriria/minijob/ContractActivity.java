/*
 * Shows the contract received from the previous step as text and offers three actions. Accept and
 * reject change its state and save it to Firestore before returning it. The PDF button opens
 * PdfActivity with the contract and leaves this screen open.
 */
package es.evriria.minijob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import util.EstadoUtils;

/**
 * Actividad que muestra el contrato y permite aceptarlo, rechazarlo o verlo en PDF.
 */
public class ContractActivity extends PasoContratoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        final TextView datos = findViewById(R.id.datosContrato);
        // Needs both vendedor and comprador set, and a state that is a valid index of
        // R.array.estados.
        datos.setText(getString(R.string.empleador) + ": " + contrato.getVendedor().getNombre() + " ("
                + contrato.getVendedor().getCorreoElectronico() + ")\n"
                + getString(R.string.empleado) + ": " + contrato.getComprador().getCorreoElectronico() + "\n"
                + getString(R.string.descripcion) + ": " + contrato.getDescripcion() + "\n"
                + getString(R.string.estado) + ": " + EstadoUtils.getEstadoString(contrato.getEstado(), this));
        findViewById(R.id.aceptar).setOnClickListener(view -> cambiarEstado(ContratoStates.AC_EMPR));
        findViewById(R.id.rechazar).setOnClickListener(view -> cambiarEstado(ContratoStates.RECHAZADA));
        findViewById(R.id.verPdf).setOnClickListener(view -> verPdf());
    }

    private void cambiarEstado(int estado) {
        contrato.setEstado(estado, this);
        // Returns with ads=true only after the save succeeds; if it fails, the screen stays open.
        guardarYDevolver(true);
    }

    private void verPdf() {
        final Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra("contrato", contrato);
        startActivity(intent);
    }
}
