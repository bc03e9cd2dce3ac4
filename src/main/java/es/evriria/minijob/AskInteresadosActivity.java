/*
 * Asks for the employee's email in one required field, stores it as the contract's buyer (a new
 * Usuario holding only that email) and returns the contract.
 */
package es.evriria.minijob;

import android.os.Bundle;

import es.evriria.minijob.entities.Usuario;

/**
 * Actividad que pide el correo electrónico del empleado (comprador) del contrato.
 */
public class AskInteresadosActivity extends PasoContratoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarCampo(R.string.emailComprador);
    }

    @Override
    protected void guardar(String correo) {
        final Usuario comprador = new Usuario();
        comprador.setCorreoElectronico(correo);
        contrato.setComprador(comprador);
        // Passes the incoming "ads" extra through, default false; nothing is saved to Firestore
        // here.
        devolver(getIntent().getBooleanExtra("ads", false));
    }
}
