package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.MessageHelper;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.OfficeTable;

import app.divorce.model.OfficeContact;

import app.ui.BaseActivity;
import app.ui.MenuClickListener;

/**
 * Form for one office record, used in create, update and delete modes. The static
 * BaseActivity.lastId identifies the record being edited or deleted, and 0 means a new record.
 */
public class OfficeDetailActivity extends BaseActivity {

    // region ▒▒▒ ATRIBUTOS ▒▒▒
    // UI
    public EditText editName;
    public EditText editAddress;
    public EditText editEmail;
    public EditText editPostal;
    public EditText editPhone1;
    public EditText editPhone2;
    public FloatingActionButton fabSave;

    // Modelo para crear y/o actualizar un office
    public OfficeContact officeRecord;
    // Modelo de acceso al database
    public OfficeTable officeRepository;
    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ CICLO DE VIDA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seguridad ──
        preventScreenshots();

        // UI
        setContentView(R.layout.activity_office_detail);

        // Toolbar ──
        setupToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.office_title_detail);

        // Inicializar el id del layout donde estan los edittext de entrada de datos
        LinearLayout linearLayout = findViewById(R.id.officeDetailLayout);
        // Registrar los listeners de show/hide teclado
        watchKeyboard(linearLayout);

        // Obtener los controles
        editName = findViewById(R.id.editName);
        editAddress = findViewById(R.id.editAddress);
        editEmail = findViewById(R.id.editEmail);
        editPostal = findViewById(R.id.editPostal);
        editPhone1 = findViewById(R.id.editPhone1);
        editPhone2 = findViewById(R.id.editPhone2);
        // Boton de accion
        this.fabSave = this.findViewById(R.id.fabAction1);
        this.fabSave.setOnClickListener(new MenuClickListener(2, this));

        // Inicializar el repository de office
        this.officeRepository = new OfficeTable(getApplicationContext());

        // Inicializar los controles con sus valores correspondientes
        readOperation();
    }

    // endregion

    // region ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥ LÓGICA ▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥▥

    // region ░░░ Teclado (show/hide) ░░░
    /**
     * Se invoca cuando el teclado virtual se muestra (callback de watchKeyboard).
     * Oculta el FAB para que no interfiera con la entrada de texto.
     */
    @Override
    public final void onKeyboardShown() {
        // INVISIBLE hides the button but keeps its layout space, so the form does not shift while
        // the keyboard is open.
        this.fabSave.setVisibility(View.INVISIBLE);
    }

    /**
     * Se invoca cuando el teclado virtual se oculta (callback de watchKeyboard).
     * Restaura la visibilidad del FAB.
     */
    @Override
    public final void onKeyboardHidden() {
        this.fabSave.setVisibility(View.VISIBLE);
    }
    // endregion

    // region ░░░ Validación y persistencia ░░░

    /**
     * Inserta un nuevo office en el database.
     * Valida los campos antes de proceder.
     */
    @Override
    public final void onCreateAction() {
        // Validar datos de entrada
        if (!validateInputs()) {
            // On failed validation nothing is saved and the form stays open with the failing field
            // focused.
            return;
        }
        // Tomar los valores del formulario
        collectFields();
        // Persistir en el database
        this.officeRepository.insert();
        // A failed insert only shows the error. The change result is still sent and the screen
        // still closes.
        if (!this.officeRepository.ok) {
            // Mostrar mensaje de error al usuario
            showError(this.getLocalClassName() + " pointer:" + "1 [" + this.officeRepository.errorMessage + "]");
        }
        // Notificar el resultado del cambio
        notifyChangeResult();
        // Cerrar la activity
        finish();
    }

    /**
     * Persiste los cambios en la instancia existente del database.
     * Valida los campos antes de proceder.
     */
    @Override
    public final void onUpdateAction() {
        // Validar datos de entrada
        if (!validateInputs()) {
            return;
        }
        // Tomar los valores del formulario
        collectFields();
        // Persistir en el database
        this.officeRepository.update(BaseActivity.lastId);
        // lastId comes from populateFields, so update writes to the record that was loaded from
        // the Intent.
        if (!this.officeRepository.ok) {
            // Mostrar mensaje de error al usuario
            showError(this.getLocalClassName() + " pointer:" + "2 [" + this.officeRepository.errorMessage + "]");
        }
        // Notificar el resultado del cambio
        notifyChangeResult();
        // Cerrar la activity
        finish();
    }

    /**
     * Elimina el office actual del database usando el lastId del intent.
     * Notifica el resultado y cierra la activity.
     */
    @Override
    public final void onDeleteAction() {
        // Eliminar en el database
        this.officeRepository.deleteById(BaseActivity.lastId);
        // Delete uses the same lastId without re-validating the form, because the fields are
        // read-only in delete mode.
        if (!this.officeRepository.ok) {
            // Mostrar mensaje de error al usuario
            showError(this.getLocalClassName() + " pointer:" + "3 [" + this.officeRepository.errorMessage + "]");
        }
        // Notificar el resultado del cambio
        notifyChangeResult();
        // Cerrar la activity
        finish();
    }

    /**
     * Valida que todos los campos obligatorios tengan contenido válido.
     * Si hay falla, da foco al campo y muestra el código de error.
     */
    public final boolean validateInputs() {
        // Obtengo los datos de los controles
        String name = this.editName.getText().toString();
        String address = this.editAddress.getText().toString();
        String zip = this.editPostal.getText().toString();
        String phone = this.editPhone1.getText().toString();
        String email = this.editEmail.getText().toString();


        // Todas las entradas son válidas
        boolean allValid = false;
        int codeFromEdit = 0;
        // Checks run in a fixed order: name, name uniqueness, address, postal code, first phone,
        // then email. The first failure focuses its field and sets codes 3 to 8. The second phone
        // is optional.
        if (name == null || name.isEmpty()) {
            this.editName.requestFocus();
            codeFromEdit = 3;
        } else {
            // ok is reset here so an earlier failure does not linger. Only the catch below sets it
            // false again.
            this.officeRepository.ok = true;
            // Names are compared trimmed and uppercased, so " acme " matches a stored "ACME".
            String trimmedValue = name.trim().toUpperCase();
            // Verificar si ya existe el nombre ingresado
            boolean nameInUse = false;
            try {
                boolean nameFound = false;
                // Ejecutar el Query para buscar en la tabla de offices
                Cursor cursor = this.officeRepository.selectAll();
                // Verificar que haya registros
                if (cursor.moveToFirst()) {
                    do {
                        long recordId = cursor.getLong(cursor.getColumnIndex("id"));
                        // Obtener la data
                        String compareValue = cursor.getString(cursor.getColumnIndex("TBOFFICE_NAME")).trim().toUpperCase();
                        // Verificar que el nombre no exista
                        if (compareValue.equals(trimmedValue)) {
                            // Verificar que el record encontrado sea diferente al lastId (record obtenido antes de cambiar el valor en el edit)
                            if (recordId != BaseActivity.lastId) {
                                // A match on the record's own id is ignored, so an update can keep
                                // its unchanged name. In create mode lastId is 0, so every stored
                                // name counts.
                                nameFound = true;
                            }
                        }
                    } while (cursor.moveToNext() && !nameFound);
                }
                // Cerrar el cursor
                cursor.close();
                // De acuerdo a la existencia del nombre lo marcamos como encontrado
                if (nameFound) {
                    nameInUse = true;
                }
            } catch (Exception e) {
                // If the query fails, the name is treated as unused and validation continues with
                // the address.
                this.officeRepository.ok = false;
                this.officeRepository.errorMessage = e.getMessage();
            }
            // Nombre ya existente
            if (nameInUse) {
                // Dar focus
                this.editName.requestFocus();
                // Error 4 El nombre del company ya esta en uso
                codeFromEdit = 4;
            } else {
                // Validar el address
                if (address == null || address.isEmpty()) {
                    this.editAddress.requestFocus();
                    codeFromEdit = 5;
                } else {
                    // Validar el postal
                    if (zip == null || zip.isEmpty()) {
                        this.editPostal.requestFocus();
                        codeFromEdit = 6;
                    } else {
                        // Validar el phone
                        if (phone == null || phone.isEmpty()) {
                            this.editPhone1.requestFocus();
                            codeFromEdit = 7;
                        } else {
                            // Validar el email
                            if (email == null || email.isEmpty()) {
                                this.editEmail.requestFocus();
                                codeFromEdit = 8;
                            } else {
                                // A non-empty email must also match Patterns.EMAIL_ADDRESS. An
                                // empty email and a malformed one both report code 8.
                                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                    this.editEmail.requestFocus();
                                    codeFromEdit = 8;
                                } else {
                                    // Todas las entradas son válidas
                                    allValid = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // allValid is true only when every check above passed, so any other path reports
        // codeFromEdit.
        if (!allValid) {
            MessageHelper.show(this, codeFromEdit);
            return false;
        }
        return true;
    }

    /**
     * Crea una nueva instancia de officeContact con los valores actuales del formulario.
     */
    public final void collectFields() {
        this.officeRecord = new OfficeContact();
        this.officeRecord.name = TextFieldUtils.textOf(this.editName);
        this.officeRecord.address = TextFieldUtils.textOf(this.editAddress);
        // The email is stored lowercased. The other fields go through TextFieldUtils.textOf.
        this.officeRecord.email = this.editEmail.getText().toString().toLowerCase();
        this.officeRecord.zip = TextFieldUtils.textOf(this.editPostal);
        this.officeRecord.phone = TextFieldUtils.textOf(this.editPhone1);
        // The optional second phone is stored as fax. The repository's office is then replaced, so
        // insert and update always use the latest form values.
        this.officeRecord.fax = TextFieldUtils.textOf(this.editPhone2);
        // Dejar el OfficeTable actualizado siempre
        this.officeRepository.office = this.officeRecord;
    }
    // endregion

    // region ░░░ Modos de operación C / R / U / D ░░░

    /**
     * Modo "C" (Create): limpia todos los campos del formulario y resetea lastId.
     */
    @Override
    public final void onCreateOperation() {
        // Limpiar los campos
        this.editName.setText("");
        this.editAddress.setText("");
        this.editEmail.setText("");
        this.editPostal.setText("");
        this.editPhone1.setText("");
        // lastId is reset to 0 next, so the duplicate-name check compares against every stored
        // record.
        this.editPhone2.setText("");
        // Inicializar lastId
        BaseActivity.lastId = 0L;
    }

    /**
     * Modo "D" (Delete): muestra los datos del registro en modo solo-lectura (foco deshabilitado).
     * Cambia el color del FAB a rojo (acción destructiva).
     */
    @Override
    public final void onDeleteOperation() {
        // Obtener los datos del modelo
        populateFields();
        // Inhabilitar los focus
        this.editName.setFocusable(false);
        this.editAddress.setFocusable(false);
        this.editEmail.setFocusable(false);
        this.editPostal.setFocusable(false);
        this.editPhone1.setFocusable(false);
        this.editPhone2.setFocusable(false);
        // Colocar el color de eliminar
        this.fabSave.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
    }

    /**
     * Modo "U" (Update): carga los datos del registro desde el Intent y los muestra en modo editable.
     */
    @Override
    public final void onUpdateOperation() {
        // Obtener los datos del modelo
        populateFields();
    }

    /**
     * Puebla los controles de texto a partir del officeRecord recibido por Intent.
     * Soporta API 33+ vía getSerializableExtra(KEY, Class).
     * Guarda el id en lastId para que las operaciones U/D sepan qué registro actualizar/eliminar.
     * Cierra la activity si el record es null (parámetro inválido).
     */
    public final void populateFields() {
        // Obtener el office recibido por Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // # API 33
            // On API 33 and above the typed overload is used. Older versions need the deprecated
            // call and a cast.
            this.officeRecord = this.getIntent().getSerializableExtra("MODE", OfficeContact.class);
        } else {
            // noinspection deprecation
            this.officeRecord = (OfficeContact) this.getIntent().getSerializableExtra("MODE");
        }
        // A missing record closes the screen. finish() does not stop the caller, so
        // onDeleteOperation still applies its focus changes afterwards.
        if (this.officeRecord == null) {
            finish();
            return;
        }
        // Asignar valores a los controles
        this.editName.setText(this.officeRecord.getName().toUpperCase());
        this.editAddress.setText(this.officeRecord.getAddress().toUpperCase());
        this.editEmail.setText(this.officeRecord.getEmail().toLowerCase());
        this.editPostal.setText(this.officeRecord.getZip().toUpperCase());
        this.editPhone1.setText(this.officeRecord.getPhone());
        // The record's id is written to lastId next. Update, delete and the duplicate-name check
        // all depend on it.
        this.editPhone2.setText(this.officeRecord.getFax());
        // Asignar el lastId
        BaseActivity.setLastId(this.officeRecord.getId());
    }
    // endregion
    // endregion
}
