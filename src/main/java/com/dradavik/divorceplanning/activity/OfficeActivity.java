package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.adapters.OfficeAdapter;

import app.database.OfficeTable;

import app.divorce.model.AppSettings;

import app.ui.ActivityCallbackDispatcher;
import app.ui.ActivityCallbackListener;
import app.ui.ActivityClickListener2;
import app.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists stored offices. A row opens OfficeDetailActivity in "U" or "D" mode, the FAB starts
 * creation, and results come back through detailLauncher.
 */
public class OfficeActivity extends BaseActivity implements OfficeAdapter.ItemClickListener {

    // region ░░░ CONSTANTES ░░░
    public static final int DEFAULT_INDEX = 0;
    // endregion

    // region ▒▒▒ ATRIBUTOS ▒▒▒
    // UI
    public RecyclerView officeList;
    public OfficeAdapter officeAdapter;
    public FloatingActionButton fabCreate;

    // Datos
    public ArrayList offices = new ArrayList<>();
    public OfficeTable officeRepository;

    // Launcher para abrir el detalle y recibir su resultado
    public androidx.activity.result.ActivityResultLauncher<Intent> detailLauncher;
    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ CICLO DE VIDA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    /**
     * Aplica el locale del usuario antes de crear la UI.
     * Lee el idioma guardado directamente del contexto base.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // Leemos el idioma guardado en preferencias y lo asignamos al contexto base de la activity
        String language = new AppSettings(base).appLanguage;
        super.attachBaseContext(createLocaleContext(base, language));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seguridad ──
        preventScreenshots();

        // UI
        setContentView(R.layout.activity_office);

        // Toolbar ──
        setupToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.office_title_list);

        // Inicializar la base de datos
        loadOffices();
        // Obtener los controles
        officeList = findViewById(R.id.rvList);
        // loadOffices must run first so the adapter gets the repository's list. If loading failed,
        // finish() has been called but the UI is still built around the empty initial list.
        officeAdapter = new OfficeAdapter(this.offices);
        // Implemto el adapter
        officeAdapter.clickListener = new ActivityCallbackDispatcher(this,2);
        officeList.setAdapter(officeAdapter);
        officeList.setLayoutManager(new LinearLayoutManager(this));
        officeList.setHasFixedSize(true);

        fabCreate = findViewById(R.id.fabCreate);
        fabCreate.setOnClickListener(new ActivityClickListener2(3, this));

        // Registrar el launcher para recibir el resultado del detalle
        detailLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityCallbackListener(1, this));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Re-habilitar el botón de crear
        fabCreate.setClickable(true);
    }

    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ LÓGICA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    // region ░░░ Clase OfficeAdapter.ItemClickListener ░░░

    /**
     * Implementa la interfaz OfficeAdapter.ItemClickListener.
     * Se ejecuta al pulsar el botón del RecyclerView:
     * - "U" (actualización) → abre OfficeDetailActivity con modo U y los datos del registro.
     * - "D" (eliminación)   → abre OfficeDetailActivity con modo D y los datos del registro
     *   (el usuario debe confirmar la eliminación en dicha activity).
     *
     * @param view     vista del botón pulsado.
     * @param index    posición del elemento en el RecyclerView.
     * @param action   código de acción: "U" = actualización, "D" = eliminación.
     */
    @Override
    public final void onItemClick(View view, int index, String action) {
        // Efecto sonido
        playClickSound();
        // Only "D" selects delete. Any other code, including an unexpected one, opens the record
        // in update mode.
        Intent iOffices;
        // Leo el action para saber si selecciono eliminar o actualizar office
        if (action.equals("D")) {
            // Efecto sonido
            playClickSound();
            // Abrir la activity
            iOffices = new Intent(getApplicationContext(), OfficeDetailActivity.class);
            // Enviar los parametros
            iOffices.putExtra("OPERATION", "D");
            // index must be a valid position in offices. The record is passed as Serializable
            // because the detail screen reads "MODE" back with getSerializableExtra.
            iOffices.putExtra("MODE", (Serializable) offices.get(index));
            // Llamo a la activity
            this.detailLauncher.launch(iOffices);
        } else {
            // Efecto sonido
            playClickSound();
            // Abrir la activity
            iOffices = new Intent(getApplicationContext(), OfficeDetailActivity.class);
            // Enviar los parametros
            iOffices.putExtra("OPERATION", "U");
            iOffices.putExtra("MODE", (Serializable) offices.get(index));
            // Llamo a la activity
            this.detailLauncher.launch(iOffices);
        }
    }
    // endregion

    // region ░░░ Carga inicial ░░░
    public final void loadOffices() {

        // Inicializar el database
        this.officeRepository = new OfficeTable(getApplicationContext());
        // A repository that fails to open shows error pointer 1 and closes the screen. offices
        // then keeps its empty list.
        if (!this.officeRepository.ok) {
            showError(this.getLocalClassName() + " pointer:" + "1 [" + this.officeRepository.errorMessage + "]");
            finish();
            return;
        }
        // Obtener la lista de offices
        this.officeRepository.loadOffices();
        if (this.officeRepository.ok) {
            // offices now refers to the repository's list rather than a copy, so the adapter
            // created afterwards shows these rows.
            this.offices = this.officeRepository.offices;
        } else {
            showError(this.getLocalClassName() + " pointer:" + "2 [" + this.officeRepository.errorMessage + "]");
            finish();
            return;
        }
    }
    // endregion
    // endregion
}
