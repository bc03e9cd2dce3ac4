/*
 * Robolectric tests for PdfActivity, opened through the contract screen's PDF button. They check
 * the text written to contrato.pdf and sharing the file through CustomProvider, including the
 * message shown when no app can take it. They also check that the contract survives recreation and
 * that the home item finishes the activity.
 */
package es.evriria.minijob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.evriria.minijob.entities.Contrato;
import es.evriria.minijob.entities.Usuario;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    /**
     * Builds contract c42 in state AC_EMPR, with an employer lacking name and email and an
     * employee with an email. Returns the PdfActivity controller after setup so a test can still
     * recreate it.
     */
    private static ActivityController<PdfActivity> abrir() {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("jefa@example.com", "Jefa", null));
        final Contrato contrato = new Contrato();
        contrato.setId("c42");
        final Usuario jefa = new Usuario();
        final Usuario obrero = new Usuario();
        obrero.setCorreoElectronico("obrero@example.com");
        contrato.setVendedor(jefa);
        contrato.setComprador(obrero);
        contrato.setDescripcion("Pintar la valla");
        // A null context is accepted because setEstado only stores the number.
        contrato.setEstado(ContratoStates.AC_EMPR, null);
        // Se abre como en la aplicación: con "Ver PDF" desde la ficha del contrato.
        final ContractActivity ficha = Robolectric.buildActivity(ContractActivity.class,
                new Intent().putExtra("contrato", contrato)).setup().get();
        ficha.findViewById(R.id.verPdf).performClick();
        // Uses the Intent that verPdf started, so PdfActivity gets the contract extra just as in
        // the app.
        return Robolectric.buildActivity(PdfActivity.class, shadowOf(ficha).getNextStartedActivity()).setup();
    }

    private static byte[] pdf(PdfActivity activity) throws IOException {
        // Reads the file straight from disk, under the name ContractPdfBuilder writes.
        return Files.readAllBytes(new File(activity.getFilesDir(), "contrato.pdf").toPath());
    }

    @Test
    public void muestraElContratoEnPdf() throws IOException {
        // Decoding as ISO-8859-1 maps each byte back to one character, so the ó in Descripción
        // matches how the PDF was encoded.
        final String pdf = new String(pdf(abrir().get()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("(Empleado: obrero@example.com) Tj"));
        assertTrue(pdf.contains("(Descripción del trabajo: Pintar la valla) Tj"));
        assertTrue(pdf.contains("(Estado: Aceptado por el empleador) Tj"));
    }

    @Test
    public void compartirPorElProveedor() throws IOException {
        final PdfActivity activity = abrir().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mShare));
        // The started Intent wraps the send Intent in EXTRA_INTENT, as a chooser does.
        final Intent envio = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        final Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("es.evriria.minijob.customprovider", uri.getAuthority());
        // Both checks go through the content resolver, so they exercise CustomProvider.getType and
        // openFile.
        assertEquals("application/pdf", activity.getContentResolver().getType(uri));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(pdf(activity), in.readAllBytes());
        }
        // Sin ninguna aplicación que pueda compartirlo, lo avisa.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, starting an Intent that nothing resolves fails, and the test
        // expects the share error toast instead.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mShare));
        assertEquals(activity.getString(R.string.shareContractError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recrearConservaElContratoYOtraOpcionCierra() {
        // recreate() destroys and rebuilds the activity, so the contract has to come back after
        // the rebuild.
        final PdfActivity activity = abrir().recreate().get();
        assertEquals("c42", activity.contract.getId());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
