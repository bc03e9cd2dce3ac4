package es.evriria.minijob;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Arranca la aplicación como lo hace ella misma: inicia sesión en el sustituto del servicio de
 * acceso, abre la actividad de inicio y sigue el Intent que esta lanza.
 */
final class App {

    static PrincipalActivity iniciar(String correo, String nombre) {
        FirebaseAuth.getInstance().signIn(new FirebaseUser(correo, nombre, null));
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final Intent siguiente = shadowOf(login).getNextStartedActivity();
        // LoginActivity only starts the main screen, so the main screen is built here from the
        // Intent that LoginActivity launched.
        return Robolectric.buildActivity(PrincipalActivity.class, siguiente).setup().get();
    }

    /** Ejecuta el hilo principal hasta que se cumple la condición (como mucho 10 s). */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, 10 s in all. Each round advances the looper clock and
        // also sleeps, so work off the main thread can finish. Nothing fails on timeout.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Número de contratos que muestra la pestaña, o -1 si aún no se ha creado. */
    static int contratosEnPestana(PrincipalActivity activity, int pestana) {
        // ViewPager2 tags each fragment "f" plus its position. The cast relies on
        // ContratosFragment returning a ListView.
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + pestana);
        if (fragment == null || fragment.getView() == null) {
            return -1;
        }
        return ((ListView) fragment.getView()).getAdapter().getCount();
    }
}
