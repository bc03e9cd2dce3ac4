package es.evriria.minijob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import es.evriria.minijob.entities.Contrato;
import es.evriria.minijob.entities.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    static void guardar(String creador, int estado) {
        final Contrato contrato = new Contrato();
        final Usuario usuario = new Usuario();
        usuario.setCorreoElectronico(creador);
        contrato.setCreador(usuario);
        contrato.setEstado(estado, null);
        FirebaseFirestore.getInstance().collection("Contratos").add(contrato);
    }

    @Test
    public void cabeceraMuestraUsuario() {
        final PrincipalActivity activity = App.iniciar("luis@example.com", "Luis");
        assertEquals("Luis", ((TextView) activity.findViewById(R.id.usuarioNombre)).getText().toString());
        assertEquals("luis@example.com", ((TextView) activity.findViewById(R.id.usuarioEmail)).getText().toString());
    }

    @Test
    public void contratosEnSuPestana() throws InterruptedException {
        guardar("eva@example.com", ContratoStates.AC_EMPR);
        guardar("eva@example.com", ContratoStates.FIRMADA_EMPL);
        guardar("eva@example.com", ContratoStates.CANCELADA);
        guardar("eva@example.com", ContratoStates.FINALIZADA);
        guardar("eva@example.com", 0);
        guardar("otro@example.com", ContratoStates.FINALIZADA);
        final PrincipalActivity activity = App.iniciar("eva@example.com", "Eva");
        App.esperar(() -> App.contratosEnPestana(activity, 2) > 0);
        assertEquals(2, App.contratosEnPestana(activity, 0));
        assertEquals(1, App.contratosEnPestana(activity, 1));
        assertEquals(1, App.contratosEnPestana(activity, 2));
    }

    @Test
    public void pestanasYPaginasAlPaso() throws InterruptedException {
        final PrincipalActivity activity = App.iniciar("paso@example.com", "Paso");
        final TabLayout tabs = activity.findViewById(R.id.tabs);
        final ViewPager2 viewPager = activity.findViewById(R.id.viewpager);
        tabs.getTabAt(2).select();
        assertEquals(2, viewPager.getCurrentItem());
        // Un deslizamiento de página, como el del usuario, mueve la pestaña al terminar.
        viewPager.setCurrentItem(1);
        App.esperar(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void privacidadPreguntaAntesDeAbrir() {
        final PrincipalActivity activity = App.iniciar("pol@example.com", "Pol");
        final NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_privacy_policy));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://privacy.example/policy"), intent.getData());
    }

    @Test
    public void cerrarSesion() {
        final PrincipalActivity activity = App.iniciar("sal@example.com", "Sal");
        final NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atrasCierraElMenuPrimero() throws InterruptedException {
        final PrincipalActivity activity = App.iniciar("menu@example.com", "Menu");
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // La animación de cierre avanza en computeScroll, que Robolectric no llama al no dibujar.
        App.esperar(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void correoVacioAvisa() {
        final PrincipalActivity activity = App.iniciar("", "Sin correo");
        assertEquals(activity.getString(R.string.email2Empty), ShadowToast.getTextOfLatestToast());
    }
}
