/*
 * Robolectric tests for creating a contract. One test drives the main screen through the employee,
 * description and contract steps, then checks the notifications, the in-process tab and the
 * analytics log. The other checks that an empty field is rejected. A helper opens each step from
 * the Intent the main screen started and hands the step's result back.
 */
package es.evriria.minijob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import es.evriria.minijob.entities.Contrato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrearContratoTest {

    /**
     * Counts the Notificaciones documents for one recipient, reading the result right after get();
     * App.esperar polls it until the save has gone through.
     */
    static int notificaciones(String destinatario) {
        int n = 0;
        for (DocumentSnapshot ignored : FirebaseFirestore.getInstance().collection("Notificaciones")
                .whereEqualTo("destinatario", destinatario).get().getResult()) {
            n++;
        }
        return n;
    }

    /** Abre la actividad que lanzó la pantalla principal, pulsa el botón y le entrega el resultado. */
    private static void paso(PrincipalActivity principal, Class<? extends Activity> clase, String texto, int boton) {
        final Intent peticion = shadowOf(principal).getNextStartedActivity();
        assertEquals(clase.getName(), peticion.getComponent().getClassName());
        // Building the step from the same Intent gives it the extras the main screen put there.
        final Activity paso = Robolectric.buildActivity(clase, peticion).setup().get();
        if (texto != null) {
            ((EditText) paso.findViewById(R.id.campo)).setText(texto);
        }
        paso.findViewById(boton).performClick();
        // Lets click handlers and Firestore listeners posted to the main looper run before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the step's result code and Intent to the main screen as the answer to that
        // request.
        shadowOf(principal).receiveResult(peticion, shadowOf(paso).getResultCode(), shadowOf(paso).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crearContratoDesdeElBoton() throws InterruptedException {
        final PrincipalActivity principal = App.iniciar("jefa@example.com", "Jefa");
        principal.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        paso(principal, AskInteresadosActivity.class, "obrero@example.com", R.id.guardar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever confirming the dialog posted before the next step is expected.
        shadowOf(Looper.getMainLooper()).idle();
        paso(principal, VehiculoActivity.class, "Pintar la valla", R.id.guardar);
        // Accepting sets state AC_EMPR, saves the contract and returns it with ads=true.
        paso(principal, ContractActivity.class, null, R.id.aceptar);
        App.esperar(() -> notificaciones("obrero@example.com") > 0 && App.contratosEnPestana(principal, 0) > 0);
        // Solo avisa al empleado y solo cuando el contrato pasa del estado 0.
        assertEquals(1, notificaciones("obrero@example.com"));
        assertEquals(0, notificaciones("jefa@example.com"));
        assertEquals(1, App.contratosEnPestana(principal, 0));
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void campoVacioRechazado() {
        final Intent intent = new Intent().putExtra("contrato", new Contrato());
        final Activity ask = Robolectric.buildActivity(AskInteresadosActivity.class, intent).setup().get();
        ask.findViewById(R.id.guardar).performClick();
        // The field is empty, so the error is set, guardar is never called and the activity stays
        // open.
        assertNotNull(((EditText) ask.findViewById(R.id.campo)).getError());
        assertFalse(ask.isFinishing());
    }
}
