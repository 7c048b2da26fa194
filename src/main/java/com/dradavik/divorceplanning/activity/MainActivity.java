package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import app.util.TextFieldUtils;
import androidx.core.internal.view.SupportMenu;

import c4.we0;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.dradavik.divorceplanning.R;

import app.divorce.model.AppSettings;

import app.ui.ActivityClickListener2;
import app.ui.ActivityFormCallback;
import app.ui.AppUpdateListener;
import app.ui.BaseActivity;
import app.ui.ConsentCallback;
import app.ui.MainDismissListener;
import app.ui.MainSetupCallback;
import app.ui.MenuClickListener;
import app.ui.MultiActionListener;
import app.ui.MultiResultCallback;
import app.ui.NavClickListener;
import app.ui.SetupClickListener;
import app.ui.SwotClickListener;
import app.ui.ViewClickHandler;

import h4.a1_2;
import h4.c1_2;
import h4.d1_2;
import h4.e_2;
import h4.g1_2;
import h4.j0_2;
import h4.l_2;
import h4.m1_2;
import h4.m_2;
import h4.n1_2;
import h4.n_2;
import h4.o_2;
import h4.r;
import h4.t_2;
import h4.u_2;
import h4.x_2;
import h4.z0_2;

import java.util.Objects;

/**
 * Home screen with the four PDCA entry points. Buttons and menu items share the inherited busy
 * flag, so only one sub-activity launch is accepted until enableButtons clears it on return.
 */
public class MainActivity extends BaseActivity {

    // region ░░░ CONSTANTES ░░░
    public static final int DEFAULT_INDEX = 0;
    // endregion

    // region ▒▒▒ ATRIBUTOS ▒▒▒
    // UI
    public Button btnPdcaPlan;
    public Button btnPdcaDo;
    public Button btnPdcaCheck;
    public Button btnPdcaAction;

    // Estado
    public String appliedLanguage;
    public int restartCount = 0;
    public int pendingCount = 0;
    public int availableVersionCode;

    // Utilidades
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ConsentInformation consentManager;

    // Settings (instanciado en onCreate)
    public AppSettings preferenceStore;
    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ CICLO DE VIDA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    /**
     * Aplica el locale del usuario antes de crear la UI.
     * Lee el idioma guardado directamente del contexto base.
     */
    @Override
    public void attachBaseContext(Context base) {
        // Leemos el idioma guardado en preferencias y lo asignamos al contexto base de la activity
        appliedLanguage = new AppSettings(base).appLanguage;
        // appliedLanguage keeps the language that was applied here. onRestart compares it with the
        // stored language to decide whether to recreate, so it must be set before onRestart can
        // run.
        super.attachBaseContext(createLocaleContext(base, appliedLanguage));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seguridad ──
        preventScreenshots();

        // UI
        setContentView(R.layout.activity_main);

        // Toolbar ──
        setupToolbar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().show();


        // Botones tarjetas PDCA
        btnPdcaPlan = findViewById(R.id.bt_pdca_plan);
        btnPdcaPlan.setOnClickListener(new SwotClickListener(1, this));

        btnPdcaDo = findViewById(R.id.bt_pdca_do);
        btnPdcaDo.setOnClickListener(new ActivityClickListener2(2,this));

        btnPdcaCheck = findViewById(R.id.bt_pdca_check);
        btnPdcaCheck.setOnClickListener(new NavClickListener(1,this));

        btnPdcaAction = findViewById(R.id.bt_pdca_action);
        btnPdcaAction.setOnClickListener(new ViewClickHandler(2, this));

        // ImageView star
        ImageView imageStar = findViewById(R.id.imageStar);
        imageStar.setOnClickListener(new MenuClickListener(1, this));

        // AdMob ──
        MobileAds.initialize(this, new MainSetupCallback());
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest(new AdRequest.Builder()));

        // Parámetros de la solicitud de consentimiento
        ConsentRequestParameters.Builder consentParamsBuilder = new ConsentRequestParameters.Builder();
        consentParamsBuilder.tagForUnderAgeOfConsent = false;
        ConsentRequestParameters consentParams = new ConsentRequestParameters(consentParamsBuilder);

        this.consentManager = u_2.a(this).b();
        // Solicitar la información de consentimiento
        ConsentCallback consentSuccessListener = new ConsentCallback(this);
        Object consentFailureListener = new Object();
        // The flag is written while holding the lock monitor, so readers that lock the same object
        // see the update.
        synchronized (this.consentManager.lock) {
            this.consentManager.updateRequested = true;
        }
        n1_2 consentUpdater = this.consentManager.updater;
        // The consent request runs on the updater's executor c, not inline. Its outcome goes to
        // the success or failure listener built above.
        consentUpdater.c.execute(new m1_2(consentUpdater, this, consentParams, consentSuccessListener, consentFailureListener));

        // Preferences
        preferenceStore = new AppSettings(getApplicationContext());

        // Launcher para el flujo de actualización de la app
        ActivityResultLauncher updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MultiResultCallback(0, this));

        // Comprobar si hay una actualización disponible
        y5.n_2 updateComponent;
        // Lazy creation under the class lock means only the first caller builds the component, and
        // later onCreate calls reuse it. The activity itself is used if the application context is
        // null.
        synchronized (y5.d_2.class) {
            if (y5.d_2.g == null) {
                Context applicationContext = getApplicationContext();
                y5.d_2.g = new y5.n_2(new c3.h_2(applicationContext == null ? this : applicationContext));
            }
            updateComponent = y5.d_2.g;
        }
        AppUpdateManager updateManager = (AppUpdateManager) updateComponent.a.a_6();
        updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this, updateManager, updateLauncher));
    }






    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.itemStar:
            case R.id.itemStarMenu:
                // A selection while busy opens nothing; enableButtons clears the flag on return.
                if (!busy) {
                    busy = true;
                    playClickSound();
                    startActivity(new Intent(getApplicationContext(), InstructionActivity.class));
                }
                return true;

            case R.id.itemSetting:
            case R.id.itemSettingMenu:
                if (!busy) {
                    busy = true;
                    playClickSound();
                    startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                }
                return true;

            case R.id.itemPurchases:
                if (!busy) {
                    busy = true;
                    playClickSound();
                    Intent iWebNews = new Intent(getApplicationContext(), InfoActivity.class);
                    // INDEX tells InfoActivity which content to show. itemPurchases sends 82 and
                    // itemOthers sends 74.
                    iWebNews.putExtra("INDEX", 82);
                    startActivity(iWebNews);
                }
                return true;

            // itemSample and itemOthers do not check busy, so repeated taps can open them more
            // than once.
            case R.id.itemSample:
                playClickSound();
                // Construir AlertDialog con layout personalizado (dialog_sample)
                AlertDialog.Builder sampleBuilder = new AlertDialog.Builder(this);
                View sampleView = getLayoutInflater().inflate(R.layout.dialog_sample, null);
                sampleBuilder.setView(sampleView);
                AlertDialog sampleDialog = sampleBuilder.create();
                TextView sampleCancel = sampleView.findViewById(R.id.textDialogCancel);
                TextView sampleOk = sampleView.findViewById(R.id.textDialogOk);
                // Hace que se vea transparente el control sobre el activity
                sampleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // no permitio el cierre con un touch fuero del dialog view
                sampleDialog.setCanceledOnTouchOutside(false);
                // Both listeners hold the dialog so they can close it. Cancel and OK are the only
                // ways out, because touches outside are ignored.
                sampleDialog.show();
                sampleCancel.setOnClickListener(new MainDismissListener(this, sampleDialog));
                sampleOk.setOnClickListener(new SetupClickListener(this, sampleDialog,0));

                return true;

            case R.id.itemOthers:
                playClickSound();
                Intent iWebNews = new Intent(getApplicationContext(), InfoActivity.class);
                iWebNews.putExtra("INDEX", 74);

                startActivity(iWebNews);
                return true;

            case R.id.itemExit:
                if (!busy) {
                    busy = true;
                    playClickSound();

                    // Matar el process y los threads (si hay threads vivos por mas que se de exit este sigue activo o visible)
                    finish();
                   // Proceso de salida de aplicacion
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                return true;

            case R.id.itemPlan:
                openPdcaPlan();
                return true;

            case R.id.itemDo:
                openPdcaDo();
                return true;

            case R.id.itemCheck:
                openPdcaCheck();
                return true;

            case R.id.itemAct:
                // Connectivity is checked here and again inside openPdcaAct. On failure,
                // enableButtons clears busy so later taps are not swallowed.
                if (!checkConnection()) {
                    enableButtons();
                    return true;
                }
                openPdcaAct();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Se ejecuta al volver a la actividad: re-habilita los botones, gestiona el anuncio
     * intersticial y recarga la actividad si cambió el idioma guardado.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // Reabilitar los botones al restart de la activity
        enableButtons();

        // Counts returns to this screen. From the fourth return on, every restart requests an
        // interstitial. The ad shown is whatever interstitialAd already holds. The counter resets
        // to 0 only when it is shown, so a null ad means the next restart tries again.
        this.restartCount++;
        if (this.restartCount >= 4) {
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            // Cargar el anuncio
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new ActivityFormCallback(this));
            if (this.interstitialAd != null) {
                // Muestra el anuncio
                this.interstitialAd.show(this);
                // resetear el contador
                this.restartCount = 0;
            }
        }
        // Refrescar el app Locale
        String storedLanguage = new AppSettings(getApplicationContext()).appLanguage;
        // A language change made in a sub-activity is applied by restarting this activity, so
        // attachBaseContext runs again with the new locale. appliedLanguage must not be null here.
        if (!this.appliedLanguage.equals(storedLanguage)) {
            // Recargar el activity
            Intent iActivity = new Intent(this, MainActivity.class);
            finish();
            startActivity(iActivity);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú; agrega los items a la action bar si está presente.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Group dividers are enabled directly on SupportMenu menus. Other menus get them only on API 28
        // and above.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                menu.setGroupDividerEnabled(true);
            }
        }
        return true;
    }
    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ LÓGICA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    // region ░░░ Navegación entre PDCA's ░░░
    /**
     * Re-habilita todos los botones PDCA y libera el guard busy.
     * Llamado al retornar de sub-activities (en onRestart) y cuando no hay conectividad.
     */
    public final void enableButtons() {
        // Clearing busy also frees the menu items, not just the buttons.
        busy = false;
        btnPdcaPlan.setEnabled(true);
        btnPdcaDo.setEnabled(true);
        btnPdcaCheck.setEnabled(true);
        btnPdcaAction.setEnabled(true);
    }

    /**
     * Abre la activity PLAN.
     */
    public final void openPdcaPlan() {
        // A second tap while busy returns before touching the button. The button stays disabled
        // until enableButtons runs in onRestart.
        if (busy) return;
        busy = true;
        btnPdcaPlan.setEnabled(false);
        playClickSound();
        startActivity(new Intent(getApplicationContext(), PdcaPlanActivity.class));
    }

    /**
     * Abre la activity DO.
     */
    public final void openPdcaDo() {
        if (busy) return;
        busy = true;
        btnPdcaDo.setEnabled(false);
        playClickSound();
        startActivity(new Intent(getApplicationContext(), PdcaDoActivity.class));
    }

    /**
     * Abre la activity CHECK.
     */
    public final void openPdcaCheck() {
        if (busy) return;
        busy = true;
        btnPdcaCheck.setEnabled(false);
        playClickSound();
        startActivity(new Intent(getApplicationContext(), PdcaCheckActivity.class));
    }

    /**
     * Abre la activity ACT.
     * Requiere conectividad.
     */
    public final void openPdcaAct() {
        // busy is set before the connectivity check. If there is no connection, enableButtons
        // clears it again, so the screen is not left locked.
        if (busy) return;
        busy = true;

        if (!checkConnection()) {
            enableButtons();
            return;
        }

        // The ACT button is disabled only after connectivity is confirmed.
        btnPdcaAction.setEnabled(false);
        playClickSound();
        startActivity(new Intent(getApplicationContext(), PdcaActActivity.class));
    }
    // endregion

    // region ░░░ CONSENT FORM ░░░

    /**
     * Carga el consent form si está disponible.
     */
    public final void loadConsentForm() {
        // The thread check below comes after these objects are created. Calling off the main
        // thread throws IllegalStateException before any form work starts.
        MultiActionListener formSuccessListener = new MultiActionListener(1, this);
        TextFieldUtils formFailureListener = new TextFieldUtils();
        n_2 formLoader = u_2.a(this).c();
        Handler mainHandler = j0_2.a;
        // Solo se puede cargar desde el hilo principal
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        o_2 formSpec = (o_2) formLoader.c.get();
        // When no form spec is available, an error is raised through g1_2, and neither listener
        // built above is called.
        if (formSpec == null) {
            // No hay un formulario disponible
            new g1_2("No available form can be built.", 3).a();
        } else {
            // Construir el consent form y cargarlo
            we0 formBuilder = (we0) formLoader.a.c_4();
            formBuilder.h = formSpec;
            e_2 formComponent = (e_2) formBuilder.g;
            d1_2 activityProvider = a1_2.a(new t_2(formComponent.c));
            c1_2 formSpecFactory = new c1_2(formSpec);
            z0_2 formDelegate = new z0_2();
            c1_2 contextFactory = formComponent.c;
            x_2 viewFactory = new x_2(contextFactory, activityProvider, formComponent.g, formComponent.h, formDelegate, formComponent.d);
            r bridgeFactory = new r(activityProvider, viewFactory);
            d1_2 formProvider = a1_2.a(new m_2(contextFactory, formComponent.e, activityProvider, formComponent.d, formSpecFactory, bridgeFactory));
            // formDelegate was just created, so g is null here. The check enforces that the
            // provider is assigned only once.
            if (formDelegate.g != null) {
                throw new IllegalStateException();
            }
            formDelegate.g = formProvider;
            ((l_2) formDelegate.c_4()).a(formSuccessListener, formFailureListener);
        }
    }
    // endregion
    // endregion
}
