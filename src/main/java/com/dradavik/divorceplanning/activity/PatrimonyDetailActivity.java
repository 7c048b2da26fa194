/*
 * Edit form for one patrimony record, used to create, update or delete it. The on...Operation
 * hooks fill or clear the fields for the requested operation. The on...Action methods validate the
 * form, copy it into a TaskRecord, write it through PatrimonyTable, report a change and close,
 * even when the write failed. The static BaseActivity.lastId carries the record's id between these
 * steps: it is 0 for a new record and the loaded record's id otherwise, and validate, update and
 * delete all read it.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.MessageHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.database.PatrimonyTable;
import app.divorce.model.TaskRecord;
import app.ui.BaseActivity;

import app.util.CurrencyTextWatcher;
import app.util.CurrencyUtils;

import app.actions.ActionClickListener;

import java.util.Objects;

public class PatrimonyDetailActivity extends BaseActivity
{
	public PatrimonyTable patrimonyTable;
	public TaskRecord patrimony;
	public EditText editName;
	public EditText editDescription;
	public EditText editValue;
	public FloatingActionButton fabAction1;

	@Override
	public void onCreateAction()
	{
		if (!validate()) return;
		// processFormData runs first so that patrimonyTable.patrimony holds the form values when
		// insert is called.
		processFormData();
		patrimonyTable.insert();
		if (!patrimonyTable.ok)
		{
			showError(getLocalClassName()+" pointer:1"+" ["  + patrimonyTable.errorMessage + "]");
		}
		// A failed write is shown, but the screen still reports a change and closes, so the list
		// screen reloads either way.
		notifyChangeResult();
		finish();
	}

	@Override
	public void onUpdateAction()
	{
		if (!validate()) return;
		processFormData();
		// The id comes from lastId, set when the record was loaded, because processFormData sets
		// no id on the record it builds.
		patrimonyTable.update(BaseActivity.lastId);
		if (!patrimonyTable.ok)
		{
			showError(getLocalClassName()+" pointer:2"+" ["  + patrimonyTable.errorMessage + "]");
		}
		notifyChangeResult();
		finish();
	}

	@Override
	public void onDeleteAction()
	{
		patrimonyTable.deleteById(BaseActivity.lastId);
		if (!patrimonyTable.ok)
		{
			showError(getLocalClassName()+" pointer:3"+" ["  + patrimonyTable.errorMessage + "]");
		}
		notifyChangeResult();
		finish();
	}

	public boolean validate()
	{
		boolean duplicateName = false;
		String wrkCheck = editName.getText().toString();
		// An empty name is rejected with message 3 before the table is scanned.
		if (wrkCheck.isEmpty())
		{
			editName.requestFocus();
			MessageHelper.show(this, 3);
			return false;
		}
		// Reject a name already used by another patrimony
		patrimonyTable.ok = true;
		long currentId = BaseActivity.lastId;
		// Names are compared trimmed and upper-cased, so " car" and "CAR" clash. The row whose id
		// equals lastId is the record being edited and is skipped; on create, lastId is 0.
		String normalizedCheck = wrkCheck.trim().toUpperCase();
		try
		{
			Cursor cur = patrimonyTable.selectAll();
			if (cur.moveToFirst())
			{
				do
				{
					long id = cur.getLong(cur.getColumnIndex("id"));
					String value = cur.getString(cur.getColumnIndex("TBPATRIM_NAME")).trim().toUpperCase();
					if (value.equals(normalizedCheck) && id != currentId)
					{
						duplicateName = true;
						break;
					}
				}
				while (cur.moveToNext());
			}
			cur.close();
		}
		catch (Exception e)
		{
			// A query error is recorded on the table but leaves duplicateName false, so validation
			// goes on to the value check.
			patrimonyTable.ok = false;
			patrimonyTable.errorMessage = e.getMessage();
		}
		if (duplicateName)
		{
			editName.requestFocus();
			MessageHelper.show(this, 4);
			return false;
		}
		String rawValue = editValue.getText().toString();
		if (rawValue == null || rawValue.isEmpty())
		{
			editValue.requestFocus();
			MessageHelper.show(this, 12);
			return false;
		}
		// An amount that parses to 0.0 or less gets the same message 12 as an empty field.
		wrkCheck = String.valueOf(CurrencyUtils.parseAmount(rawValue));
		if (Double.valueOf(wrkCheck) <= 0.00d)
		{
			editValue.requestFocus();
			MessageHelper.show(this, 12);
			return false;
		}
		return true;
	}

	public void processFormData()
	{
		// A new TaskRecord is built on each call. The name goes into body and the description into
		// title, the same fields loadPatrimonyFromIntent reads back.
		patrimony = new TaskRecord();
		patrimony.body = TextFieldUtils.textOf(editName);
		patrimony.title = TextFieldUtils.textOf(editDescription);
		String wrk = editValue.getText().toString();
		patrimony.amount = CurrencyUtils.parseAmount(wrk);
		patrimonyTable.patrimony = patrimony;
	}

	@Override
	public void onKeyboardShown() { fabAction1.setVisibility(View.INVISIBLE); }

	@Override
	public void onKeyboardHidden() { fabAction1.setVisibility(View.VISIBLE); }

	@Override
	public void onCreateOperation()
	{
		editName.setText("");
		editDescription.setText("");
		editValue.setText("");
		// A lastId of 0 marks a new record for validate's duplicate check.
		BaseActivity.lastId = 0L;
	}

	@Override
	public void onUpdateOperation()
	{
		loadPatrimonyFromIntent();
	}

	@Override
	public void onDeleteOperation()
	{
		loadPatrimonyFromIntent();
		// The fields are made unfocusable so that a record shown for deletion cannot be edited.
		editName.setFocusable(false);
		editDescription.setFocusable(false);
		editValue.setFocusable(false);
		fabAction1.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
	}

	public void loadPatrimonyFromIntent() {
		// From API 33 the typed getSerializableExtra is used; older versions use the untyped call
		// and a cast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			patrimony = getIntent().getSerializableExtra("MODE", TaskRecord.class);
		}
		else {
			patrimony = (TaskRecord) getIntent().getSerializableExtra("MODE");
		}
		// Without a record the screen closes before any field is touched.
		if (patrimony == null) {
			finish();
			return;
		}
		editName.setText(patrimony.getBody());
		editDescription.setText(patrimony.getTitle());
		// The amount is formatted in the app language, and the text also passes through the
		// CurrencyTextWatcher added in onCreate.
		editValue.setText(CurrencyUtils.formatAmount(super.getAppLanguage(), patrimony.getAmount()));
		BaseActivity.setLastId(patrimony.getId());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		preventScreenshots();
		setContentView(R.layout.activity_patrimony_detail);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setupToolbar(toolbar);
		ActionBar appBar = getSupportActionBar();
		Objects.requireNonNull(appBar);
        appBar.setTitle(R.string.patrimony_title_detail);
		LinearLayout layout = findViewById(R.id.patrimonyDetailLayout);
		watchKeyboard(layout);
		editName = findViewById(R.id.editName);
		editDescription = findViewById(R.id.editDescription);
		editValue = findViewById(R.id.editValue);
		// The watcher is attached before readOperation, so text set while a record loads also
		// passes through it.
		editValue.addTextChangedListener(new CurrencyTextWatcher(editValue,getAppLanguage()));
		fabAction1 = findViewById(R.id.fabAction1);
		fabAction1.setOnClickListener(new ActionClickListener(4, this));
		// The table and the fields must exist before readOperation, because the operation hooks
		// write to the fields.
		patrimonyTable = new PatrimonyTable(getApplicationContext());
		readOperation();
	}
}
