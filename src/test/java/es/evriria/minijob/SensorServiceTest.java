/*
 * Checks that opening the main screen requests SensorService once and that the service posts one
 * notification when two are stored for different recipients. Robolectric only records the start
 * request, so the test builds and runs the service itself from the captured intent.
 */
package es.evriria.minijob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import es.evriria.minijob.entities.Notificacion;
import es.evriria.minijob.servicios.SensorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

    @Test
    public void muestraLasNotificacionesDelUsuarioUnaVez() {
        for (String destinatario : new String[] {"aviso@example.com", "otro@example.com"}) {
            final Notificacion notificacion = new Notificacion();
            notificacion.setDestinatario(destinatario);
            FirebaseFirestore.getInstance().collection("Notificaciones").add(notificacion);
        }
        // The flag is cleared so that this start-up requests the service. The second start-up
        // below keeps the flag as the first one left it and requests none.
        PrincipalActivity.servicioIniciado = false;
        App.iniciar("aviso@example.com", "Aviso");
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SensorService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one of the two stored notifications reaches the notification manager.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size());
        App.iniciar("aviso@example.com", "Aviso");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
