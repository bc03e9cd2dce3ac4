/*
 * Robolectric tests of PrincipalActivity, each started through App.iniciar with an email and a
 * display name and then checked through its views and through Robolectric's record of started
 * activities, dialogs and toasts. Contracts are written to the Contratos collection before the
 * activity starts. Wherever the activity updates later, such as contract lists loading or the
 * drawer closing, the test hands App.esperar a condition to wait on.
 */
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
import android.view.Menu;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    /**
     * Adds a contract to Contratos whose creator has only the given email set, so the activity's
     * split of contracts by user can be checked through the creator's address.
     */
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
        // The drawer header shows the name and email passed at start-up unchanged.
        final PrincipalActivity activity = App.iniciar("luis@example.com", "Luis");
        assertEquals("Luis", ((TextView) activity.findViewById(R.id.usuarioNombre)).getText().toString());
        assertEquals("luis@example.com", ((TextView) activity.findViewById(R.id.usuarioEmail)).getText().toString());
    }

    @Test
    public void contratosEnSuPestana() throws InterruptedException {
        // Six contracts are stored: five by eva, one per state with 0 included, and one by another
        // creator. The expected counts 2 + 1 + 1 come to four, so two stored contracts must appear
        // in no tab.
        for (int estado : new int[] {ContratoStates.AC_EMPR, ContratoStates.FIRMADA_EMPL, ContratoStates.CANCELADA,
                ContratoStates.FINALIZADA, 0}) {
            guardar("eva@example.com", estado);
        }
        guardar("otro@example.com", ContratoStates.FINALIZADA);
        final PrincipalActivity activity = App.iniciar("eva@example.com", "Eva");
        // The counts are read only after tab 2 holds items, which waits out any loading that
        // finishes after start-up.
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
        // Selecting a tab moves the pager at once with no wait, while the reverse direction below
        // has to be awaited.
        tabs.getTabAt(2).select();
        assertEquals(2, viewPager.getCurrentItem());
        // Un deslizamiento de página, como el del usuario, mueve la pestaña al terminar.
        viewPager.setCurrentItem(1);
        App.esperar(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void menuLateral() throws InterruptedException {
        final PrincipalActivity activity = App.iniciar("pol@example.com", "Pol");
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation and drains the main looper, so it is fully open
        // before the check.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Atrás cierra antes el menú. Su animación avanza en computeScroll, que Robolectric no llama.
        activity.onBackPressed();
        App.esperar(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The activity still running shows that Back was used up closing the drawer rather than
        // leaving the screen.
        assertFalse(activity.isFinishing());

        // La política de privacidad se abre solo después de aceptar el aviso.
        final Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // At first, choosing the privacy item starts nothing and only shows a confirmation dialog.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_privacy_policy));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button and a looper drain, the started activity is a VIEW intent for
        // the policy address.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://privacy.example/policy"), intent.getData());

        // Logging out clears the signed-in user, starts the login screen and finishes this
        // activity.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_logout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void correoVacioAvisa() {
        // An empty email at start-up is reported with the email2Empty toast.
        final PrincipalActivity activity = App.iniciar("", "Sin correo");
        assertEquals(activity.getString(R.string.email2Empty), ShadowToast.getTextOfLatestToast());
    }
}
