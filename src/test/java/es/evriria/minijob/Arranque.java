package es.evriria.minijob;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la aplicación en Robolectric, no un test: inicia sesión, abre la actividad de inicio
 * e imprime lo que muestra la pantalla principal.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws InterruptedException {
        // The system properties correo and nombre replace the defaults.
        final PrincipalActivity activity = App.iniciar(System.getProperty("correo", "ana@example.com"),
                System.getProperty("nombre", "Ana"));
        // Waits until the last tab exists. Tabs not yet created print -1, and nothing is asserted.
        App.esperar(() -> App.contratosEnPestana(activity, 2) >= 0);
        System.out.println(((TextView) activity.findViewById(R.id.usuarioNombre)).getText() + " <"
                + ((TextView) activity.findViewById(R.id.usuarioEmail)).getText() + ">");
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println(tabs.getTabAt(i).getText() + ": " + App.contratosEnPestana(activity, i));
        }
    }
}
