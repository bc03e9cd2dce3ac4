/*
 * Main screen for the signed-in user. It fills the drawer header from `CoincarActivity.user`,
 * queries the "Contratos" collection for documents whose creator email matches that user, and
 * sorts the results by state into three lists that a `ViewPager2` adapter shows behind the tabs.
 * The floating button creates a contract in two Firestore writes, then runs a chain of result
 * launchers (AskInteresadosActivity, a confirmation dialog, VehiculoActivity, ContractActivity,
 * and back), all sharing the `contrato` field. Each successful step of that chain can write one
 * "Notificaciones" document per other party.
 */
package es.evriria.minijob;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import es.evriria.minijob.entities.Contrato;
import es.evriria.minijob.entities.Notificacion;
import es.evriria.minijob.entities.Usuario;
import es.evriria.minijob.servicios.SensorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import util.EstadoUtils;

public class PrincipalActivity extends CoincarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag used by this activity and by the static error callback.
     */
    final private static String TAG = "PRINCIPALACTIVITY";

    //Variables declaration
    private AlertDialog alertDialog;
    /**
     * Set to this activity in onCreate; `getCtx()` hands it to SensorService.
     */
    private Context ctx;
    private TextView profileName;
    private TextView profileEmail;
    private ImageView profileImage;

    /**
     * Every contract returned by the last load, whatever its state; cleared by rellenarContratos
     * before each reload.
     */
    private List<Contrato> contratos = new ArrayList<>();
    /**
     * Contract currently moving through the creation and editing chain; each launcher callback
     * replaces it or sets it to null.
     */
    private Contrato contrato;
    /**
     * Loaded contracts keyed by document id; a repeated id keeps only the last one read.
     */
    private final HashMap<String, Contrato> allContratos = new HashMap<>();
    /**
     * These three lists are handed to DynamicFragmentAdapter by reference, so they are cleared and
     * refilled in place rather than reassigned.
     */
    private final List<Contrato> contratosRechazados = new ArrayList<>();
    private final List<Contrato> contratosFinalizados = new ArrayList<>();
    private final List<Contrato> contratosProceso = new ArrayList<>();
    private DynamicFragmentAdapter mDynamicFragmentAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseFirestore db;
    private ProgressBar progressBarPrincipal;

    /**
     * Index of the tab the pager and tab strip agree on; `setDynamicFragmentToTabLayout` restores
     * it after rebuilding the adapter.
     */
    public int selected = 0;
    /**
     * Position from the previous onPageScrolled call, used to undo jumps of more than one page.
     */
    private int lastPage = 0;
    private TabLayout mTabLayout;
    private ViewPager2 viewPager;

    /**
     * Created at most once per activity instance in goNextActivity; only its class is used to
     * build the service intent.
     */
    private SensorService mSensorService;
    // Start the service only once per process.
    static boolean servicioIniciado = false;

    /**
     * Firestore collection names: contracts are queried and written in the first, notifications
     * are only added to the second.
     */
    final private static String COLECCION = "Contratos";
    final private static String NOTIFICACIONES = "Notificaciones";

    /**
     * Static so it holds the activity only through an explicit field; run only issues the query,
     * and the result arrives later through the Task listeners.
     */
    public static final class LoadContratosTask implements Runnable {
        final private Boolean adsEnabled;
        final private PrincipalActivity activity;

        public LoadContratosTask(PrincipalActivity activity, boolean adsEnabled) {
            this.activity = activity;
            this.adsEnabled = adsEnabled;
        }
        @Override
        public void run() {
            // Without an executor, Play services Task listeners run on the main thread, so the
            // list and adapter updates happen there. On failure both listeners fire:
            // onContratosLoaded only logs, and onContratosLoadError rebuilds the adapter.
            activity.db.collection(COLECCION).whereEqualTo("creador.correoElectronico", CoincarActivity.user.getCorreoElectronico()).get()
                    .addOnCompleteListener(task -> activity.onContratosLoaded(task, activity))
                    .addOnFailureListener(e -> onContratosLoadError(e, activity));
        }
    }

    /**
     * Inner thread that starts itself in its constructor, so `new LoadContratosThread(ads)` alone
     * begins the load.
     */
    public final class LoadContratosThread extends Thread {
        final private boolean ads;

        public LoadContratosThread(boolean ads) {
            super();
            this.ads = ads;
            start();
        }

        @Override
        public void run() {
            // The single-thread executor runs one LoadContratosTask and is shut down at once, so
            // awaitTermination can report completion.
            final ExecutorService executor = Executors.newFixedThreadPool(1);
            executor.execute(new LoadContratosTask(PrincipalActivity.this, ads));
            executor.shutdown();
            boolean stop = false;
            int counter = 0;
            // Waits in 5-second rounds. For example, if the executor never finishes, the counter
            // reaches 4 after the fourth timeout and the loop stops after about 20 seconds. An
            // interrupt ends it immediately.
            while (!stop) {

                try {
                    stop = executor.awaitTermination(5, TimeUnit.SECONDS);
                    counter = counter + 1;
                    if (counter > 3) {
                        stop = true;
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, "Error en el Thread");
                    break;
                }
            }
        }
    }

    /**
     * OK handler of the "relation created" dialog: sends the current contract to VehiculoActivity,
     * and its result comes back through mStartForResult2.
     */
    private void startVehiculoActivity (DialogInterface dialog, int id){
        Intent intent = new Intent(PrincipalActivity.this, VehiculoActivity.class);
        intent.putExtra("contrato", this.contrato);
        intent.putExtra("save", "yes");
        intent.putExtra("ads", true);
        this.mStartForResult2.launch(intent);
    }

    /**
     * Second write succeeded: unlocks the screen locked in onCreateContratoClick, opens
     * AskInteresadosActivity with the new contract, and logs a select_content analytics event with
     * the id and creator email.
     */
    private void onContratoSaved (Void aVoid){
        progressBarPrincipal.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(PrincipalActivity.this, AskInteresadosActivity.class);
        intent.putExtra("contrato", this.contrato);
        intent.putExtra("ads", true);
        mStartForResult.launch(intent);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.contrato.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.contrato.getCreador().getCorreoElectronico());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "contrato");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * `add()` only produced the generated id. The contract is written again with `set()` under
     * that id so the stored object carries its own id field. A failure here goes to
     * onEthereumIdError, which also shows a toast.
     */
    private void onContratoIdLoaded (DocumentReference documentReference){
        String id = documentReference.getId();
        contrato.setId(id);
        db.collection(COLECCION).document(contrato.getId()).set(contrato)
                .addOnSuccessListener(this::onContratoSaved)
                .addOnFailureListener(this::onEthereumIdError);
    }

    // Callbacks declaration
    ActivityResultLauncher<Intent> mStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // No data means nothing changes; data without extras clears the contract.
                        // Only RESULT_OK with a contract extra notifies the other parties and
                        // shows the dialog that leads on to VehiculoActivity.
                        Intent intent = result.getData();
                        if (intent != null) {
                            if (intent.getExtras() == null) {
                                contrato = null;
                            } else {
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    // From API 33 the typed getSerializableExtra overload is used;
                                    // older versions need the untyped call and a cast.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        contrato = intent.getSerializableExtra("contrato", Contrato.class);
                                    } else {
                                        contrato = (Contrato) intent.getSerializableExtra("contrato");
                                    }
                                    if (contrato != null) {
                                        informar(contrato);
                                        alertDialog.setMessage(getString(R.string.nextJob));
                                        alertDialog.show();
                                    }
                                }
                            }
                        }
                    }
            );

    ActivityResultLauncher<Intent> mStartForResult2 =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Unlike mStartForResult, the result code is not checked. Any result with
                        // extras reads the contract (possibly null) and forwards it to
                        // ContractActivity, whose result lands in mStartForResult.
                        Intent intent = result.getData();
                        if (intent != null) {
                            if (intent.getExtras() == null) {
                                contrato = null;
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    contrato = intent.getSerializableExtra("contrato", Contrato.class);
                                } else {
                                    contrato = (Contrato) intent.getSerializableExtra("contrato");
                                }
                                Intent intent2 = new Intent(PrincipalActivity.this, ContractActivity.class);
                                intent2.putExtra("contrato", contrato);
                                this.mStartForResult.launch(intent2);
                            }
                        }
                    }
            );

    @Override
    public void goNextActivity() {
        // The header name is compared with the user's name as a sign that the header, and with it
        // the contract list, is stale; only then are both refreshed. Here the email line shows
        // getIdentifier(), while onCreate shows the stored email.
        if (!profileName.getText().equals(CoincarActivity.user.getNombre())) {
            profileName.setText(CoincarActivity.user.getNombre());
            profileEmail.setText(getIdentifier());
            Glide.with(this).load(CoincarActivity.user.getFoto()).into(profileImage);
            rellenarContratos(false);
        }
        if (user != null) {
            if (mSensorService == null) {
                mSensorService = new SensorService(getCtx());
                Intent mServiceIntent = new Intent(getCtx(), mSensorService.getClass());
                mServiceIntent.putExtra("identifier", getIdentifier());
                // Start the service only once
                if (!servicioIniciado) {
                    startService(mServiceIntent);
                    servicioIniciado = true;
                }
            }
        }
    }

    /**
     * Must run after setContentView, because it looks up the pager and tabs and attaches an
     * adapter built from the three shared lists.
     */
    public void initViews() {
        this.viewPager = findViewById(R.id.viewpager);
        this.mTabLayout = findViewById(R.id.tabs);

        // Init OnPageChangeCallback to detect page change
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A page counts as settled only when positionOffset is 0; the tab strip is then
                // moved to match, for example selected 0 and a settle on page 1 selects tab 1.
                if (position != selected) {
                    if (positionOffset == 0) {
                        selected = position;
                        mTabLayout.getTabAt(selected).select();
                    }
                }
                // For example, if selected is 0 and a callback reports position 2, the jump spans
                // 2 pages, so selected falls back to the previous position held in lastPage.
                int navigatedPages = Math.abs(selected - position);
                // If we had jumped more than one page using any Pagination Animation
                    if (navigatedPages > 1) {
                        selected = lastPage;
                    }

                // Store the last dragged position. We would need it for above issue
                lastPage = position;
            }
        };

        // Keeps up to five pages on each side alive, so swiping between tabs does not recreate
        // their fragments.
        viewPager.setOffscreenPageLimit(5);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    // Tapping a tab records its index in `selected` and moves the pager, which
                    // then reports the scroll back through onPageScrolled.
                    tab.select();
                    selected = tab.getPosition();
                    viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The page count comes from the tabs declared in the layout, not from the number of lists.
        mDynamicFragmentAdapter = new DynamicFragmentAdapter(this,
                mTabLayout.getTabCount(), contratosProceso, contratosRechazados, contratosFinalizados);
        viewPager.setAdapter(mDynamicFragmentAdapter);
        viewPager.setCurrentItem(selected);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise the default behaviour runs.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: `db` and the views must exist before rellenarContratos, because the load
        // ends by rebuilding the pager adapter.
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        this.ctx = this;

        db = FirebaseFirestore.getInstance();
        contratos = new ArrayList<>();
        setContentView(R.layout.activity_principal);
        initViews();

        // Get progress bar and set to GONE
        progressBarPrincipal = findViewById(R.id.progressBarPrincipal);
        progressBarPrincipal.setVisibility(View.GONE);

        // Initialize the toolbar and establish it as action bar
        Toolbar toolbar = findViewById(R.id.toolbarPrin);
        setSupportActionBar(toolbar);

        // Initialize the alert dialog informing the creation of a new relation
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.relationCreated));
        alertDialog.setMessage("Debe rellenar las secciones de Contrato, Empleador y Empleado.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                (dialog, id) -> startVehiculoActivity(dialog, id));

        // Initialize de FAB and set the benavior when clicked
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> onCreateContratoClick(view));

        // Initialize the drawer. It will open when clicked on its icon
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The navView (Navigation View) listen to actions on the drawers menu options
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Retrieve the views inside the header, to add the right info of the user
        View headerView = navigationView.getHeaderView(0);
        profileName = headerView.findViewById(R.id.usuarioNombre);
        profileEmail = headerView.findViewById(R.id.usuarioEmail);
        profileImage = headerView.findViewById(R.id.foto);
        navigationView.setNavigationItemSelectedListener(this);

        // Same stale-header check as goNextActivity; the list only loads when the header name
        // differs from the user's name.
        if (!profileName.getText().equals(CoincarActivity.user.getNombre())) {
            profileName.setText(CoincarActivity.user.getNombre());
            profileEmail.setText(CoincarActivity.user.getCorreoElectronico());
            Glide.with(this).load(CoincarActivity.user.getFoto()).into(profileImage);
            rellenarContratos(false);
        }

        if (user != null) {
            // Warns with a toast when the user has no email, since contracts are queried and
            // notifications addressed by email.
            if (user.getCorreoElectronico() == null || CoincarActivity.user.getCorreoElectronico().equals("")) {

                Toast.makeText(this.getApplicationContext(), getString(R.string.email2Empty), Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * No notification is written while the contract is still in state 0, the state a new contract
     * gets in onCreateContratoClick. Other states write one on a new thread.
     */
    private void enviarCorreo(String destinatario, String estado) {
        if (!estado.equals(EstadoUtils.getEstadoString(0, this))) {
            Thread thread = new Thread(() -> saveNotificacionForEmail(destinatario));
            thread.start();
        }
    }

    /**
     * Notifies the buyer and the seller unless their email is null or belongs to the current user.
     * If both are the same other address, two notifications are written.
     */
    private void informar(Contrato contrato) {
        if ((contrato.getComprador().getCorreoElectronico() != null) &&
                (!contrato.getComprador().getCorreoElectronico().equals(this.getIdentifier()))) {
            enviarCorreo(contrato.getComprador().getCorreoElectronico(), EstadoUtils.getEstadoString(contrato.getEstado(), this));
        }
        if ((contrato.getVendedor().getCorreoElectronico() != null) &&
                (!contrato.getVendedor().getCorreoElectronico().equals(this.getIdentifier()))) {
            enviarCorreo(contrato.getVendedor().getCorreoElectronico(), EstadoUtils.getEstadoString(contrato.getEstado(), this));
        }
    }

    private void saveNotificacionForEmail(String destinatario) {
        saveNotificacion(destinatario);
    }

    /**
     * Creation failed at the first write: undo the touch lock and spinner without any message.
     */
    private void onContratoSaveError (Exception e) {
        progressBarPrincipal.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shown when the second write (`set` under the generated id) fails; also undoes the lock.
     */
    private void onEthereumIdError (Exception e) {
        Toast.makeText(this.getApplicationContext(), getString(R.string.otroEthereumId), Toast.LENGTH_SHORT).show();
        progressBarPrincipal.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    // Function to create a Contrato object with the relevant data for our interests
    private void onCreateContratoClick(View view) {
        // The creator is also recorded as seller, with state 0. Touch is blocked and the spinner
        // shown until one of the write callbacks clears them.
        contrato = new Contrato();
        Usuario usuario = new Usuario();
        usuario.setCorreoElectronico(this.getIdentifier());
        usuario.setNombre(CoincarActivity.user.getNombre());
        contrato.setCreador(usuario);
        contrato.setVendedor(usuario);
        contrato.setEstado(0, this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarPrincipal.setVisibility(View.VISIBLE);

        db.collection(COLECCION).add(contrato)
                .addOnSuccessListener(this::onContratoIdLoaded)
                .addOnFailureListener(this::onContratoSaveError);
    }

    private static void onPrivacyPolicyCancel (DialogInterface dialog, int id) {
        // do nothing
    }

    /**
     * Tries one named browser package first. If it is not installed, the package is cleared and
     * the intent resent so the system picks a handler. NEW_TASK is needed because the start comes
     * from the application context.
     */
    private void openPrivacyPolicy (DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            this.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome browser presumably not installed so allow user to choose instead
            intent.setPackage(null);
            this.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Privacy opens a confirm dialog and logout calls logOut. Any item then closes the drawer
        // and returns true so it is shown as selected.
        int id = item.getItemId();

        if (id == R.id.nav_privacy_policy) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Se va a realizar un acceso externo.");
            alertDialog.setMessage("Va a acceder a la información de la Política de Privacidad en Internet.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                    (dialog, id1) -> openPrivacyPolicy(dialog, id1));
            alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                    (dialog, id1) -> onPrivacyPolicyCancel(dialog, id1));
            alertDialog.show();
        } else if (id == R.id.nav_logout) {
            logOut();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the contracts only when the returned extras carry `ads` set to true; getBoolean
        // gives false when the key is absent.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                boolean result = false;
                try {
                    result = extras.getBoolean("ads");
                } catch (Exception e) {
                }
                if (result) {
                    rellenarContratos(result);
                }
            }
        }
    }

    public Context getCtx() {
        return ctx;
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * `activity` is the same instance as this, so its maps and lists are the ones shown in the
     * tabs.
     */
    private void onContratosLoaded(Task<QuerySnapshot> task, PrincipalActivity activity) {
        if (task.isSuccessful()) {
            QuerySnapshot querySnapshot = task.getResult();
            if (!(querySnapshot == null) && !(querySnapshot.isEmpty())) {
                Log.d(TAG, "Contratos encontrados");
                for (DocumentSnapshot doc : querySnapshot) {
                    Contrato contrato = doc.toObject(Contrato.class);
                    contratos.add(contrato);
                    activity.allContratos.put(contrato.getId(), contrato);

                    // States 4 and 6 to 9 under their ContratoStates names go to "in process",
                    // rejected, modified-by-buyer and cancelled go to the rejected tab, and
                    // FINALIZADA to finished. Any other state, such as the initial one, stays only
                    // in `contratos` and `allContratos`.
                    switch (contrato.getEstado()) {
                        case ContratoStates.RECHAZADA:
                        case ContratoStates.MODIF_COMPR:
                        case ContratoStates.CANCELADA:
                            contratosRechazados.add(contrato);
                            break;
                        case ContratoStates.AC_EMPR:
                        case ContratoStates.AC_EMPL:
                        case ContratoStates.DOC_COMPL:
                        case ContratoStates.FIRMADA_EMPR:
                        case ContratoStates.FIRMADA_EMPL:
                            contratosProceso.add(contrato);
                            break;
                        case ContratoStates.FINALIZADA:
                            contratosFinalizados.add(contrato);
                            break;
                    }
                }
            } else {
                Log.d(TAG, "No se encontraron contratos");
            }
            // Runs on an empty result too, so the tabs are redrawn with empty lists.
            activity.setDynamicFragmentToTabLayout();
        } else {
            Log.d(TAG, "No se encontraron contratos. Error genérico: ", task.getException());
        }
    }
    private static void onContratosLoadError(Exception e, PrincipalActivity activity) {
        Log.d(TAG, "No se encontraron contratos. Error genérico escuchado: ", e);
        // The failure path also rebuilds the adapter, so the tabs are redrawn with whatever the
        // lists hold at that moment.
        activity.setDynamicFragmentToTabLayout();
    }

    /**
     * A new adapter is built each time so the pages pick up the refilled lists; the current page
     * is then restored from `selected`.
     */
    private void setDynamicFragmentToTabLayout()     {
        mDynamicFragmentAdapter = new DynamicFragmentAdapter(this,
                mTabLayout.getTabCount(), contratosProceso, contratosRechazados, contratosFinalizados);
        viewPager.setAdapter(mDynamicFragmentAdapter);
        viewPager.setCurrentItem(selected);
    }

    private void rellenarContratos (boolean ads) {

        // Everything is cleared before the load starts, so the tabs show empty lists until results
        // arrive and the adapter is rebuilt.
        if (allContratos != null)
            allContratos.clear();
        if (contratos != null)
            contratos.clear();
        contratosFinalizados.clear();
        contratosProceso.clear();
        contratosRechazados.clear();
        new LoadContratosThread(ads);
    }

    private void saveNotificacion(String identifier) {
        // Null or empty recipients are skipped. Otherwise a notification holding only its
        // recipient is added under a generated id.
        if ((identifier != null) && (!"".equals(identifier))) {
            Notificacion notificacion = new Notificacion();
            notificacion.setDestinatario(identifier);

            db.collection(NOTIFICACIONES).add(notificacion)
                    .addOnSuccessListener(PrincipalActivity::onNotificacionSaved)
                    .addOnFailureListener(PrincipalActivity::onSaveNotificacionFailure);
        }
    }

    /**
     * Failures to store a notification are ignored.
     */
    private static void onSaveNotificacionFailure(Exception e) {
    }

    private static void onNotificacionSaved(DocumentReference documentReference) {
        // Do nothing
    }
}
