package es.evriria.minijob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.navigation.NavigationView;

import es.evriria.minijob.entities.Contrato;

import pdfgen.ContractPdfBuilder;

import java.io.File;

/**
 * Actividad de visualización del PDF.
 * <p>
 * Carga el documento PDF en el visualizador y lo muestra al usuario. Permite compartirlo.
 */
public class PdfActivity extends CoincarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Objeto que contiene los datos del contrato actual.
     */
    public Contrato contract;

    /**
     * Carga el contrato actual, construye el PDF con él y lo muestra en el visualizador de PDF.
     *
     * @param contract Contrato actual.
     */
    public final void showContract(Contrato contract) {
        // The builder is given the app's internal files directory, and the viewer loads whatever
        // file the builder exposes as pdfFile.
        final ContractPdfBuilder contractPdfBuilder = new ContractPdfBuilder(contract, this.getResources(),
                this.getApplicationContext(), this.getFilesDir());
        final PDFView pdfView = findViewById(R.id.pdfView);
        final File pdfFile = contractPdfBuilder.pdfFile;
        pdfView.fromFile(pdfFile).load();
    }

    /**
     * Muestra en el visualizador PDF el contrato actual.
     * @see CoincarActivity#goNextActivity()
     * @see PdfActivity#showContract(Contrato)
     */
    @Override
    public final void goNextActivity() {
        showContract(this.contract);
    }

    /**
     * Comparte el archivo contrato.pdf. Si no hay ninguna aplicación disponible que pueda compartirlo, lo indica
     * mediante un Toast.
     *
     * @param path Ruta canónica del archivo contrato.pdf en el almacenamiento interno de la aplicación.
     */
    public final void shareFile(String path) {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://es.evriria.minijob.customprovider" + path));

        try {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.shareContract)));
        } catch (ActivityNotFoundException e) {
            // Shown when no activity can handle the chooser Intent; the share is then simply
            // dropped.
            Toast.makeText(getApplicationContext(), getString(R.string.shareContractError), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        // Si no hay estado guardado, se toma el contrato de los extras del Intent.
        Bundle extras = savedInstanceState;
        // Saved state takes priority over the launching Intent, so a recreated activity keeps the
        // contract it already had.
        if (extras == null) {
            extras = getIntent().getExtras();
        }
        // The contract stays null when there is neither saved state nor Intent extras, and
        // showContract then receives null.
        this.contract = extras == null ? null : getSerializable(extras, "contrato", Contrato.class);
        final Toolbar toolbar = findViewById(R.id.toolbarPdf);

        setSupportActionBar(toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pdf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        try {
            final int id = item.getItemId();

            // Pulsó en Compartir.
            if (id == R.id.mShare) {
                final File file = new File(getFilesDir(), "contrato.pdf");
                // Sharing uses the fixed name "contrato.pdf" in the files directory, not the File
                // held by the builder.
                shareFile(file.getCanonicalPath());
            }
        } catch (Exception e) {
            // Any failure, such as getCanonicalPath throwing IOException, reports the item as not
            // handled.
            return false;
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();

        try {
            if (id == R.id.mShare) {
                final File file = new File(getFilesDir(), "contrato.pdf");
                shareFile(file.getCanonicalPath());
                return true;
            }

            // Cualquier otra opción cierra la actividad.
            finish();
        } catch (Exception e) {
            return false;
        }

        // Reached after finish() for every item other than Share, so the superclass still sees the
        // selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The PDF is rebuilt whenever a permission response arrives, whatever the grant results
        // are.
        showContract(contract);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Here the bundle is read without a null check, unlike in onCreate.
        this.contract = getSerializable(savedInstanceState, "contrato", Contrato.class);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "contrato" key must match the key read in onCreate and onRestoreInstanceState.
        outState.putSerializable("contrato", this.contract);
    }
}
