/*
 * Creates, edits, shows or deletes one target record stored through TargetTable. onCreate wires
 * the fields and action button and opens the table, and readOperation runs only after all of these
 * are assigned. The on...Operation overrides prepare the fields for the requested mode. The
 * on...Action overrides validate the input, copy the fields into a new SessionRecord and write or
 * delete the record, then signal a change and close. lastId is the row id used by update, delete
 * and the duplicate-name check; it comes from the passed record in populateFields, or is 0 for a
 * new target.
 */
package com.dradavik.divorceplanning.activity;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import app.util.TextFieldUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.ActivityClickListener2;

import app.database.TargetTable;

import app.divorce.model.SessionRecord;

public class TargetDetailActivity
   extends BaseActivity
{
   public EditText editName;
   public EditText editDescription;
   public FloatingActionButton fabAction;

   public SessionRecord target;

   public TargetTable targetDb;

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      preventScreenshots();

      setContentView(R.layout.activity_target_detail);
      Toolbar toolbar = findViewById(R.id.toolbar);
      setupToolbar(toolbar);

      getSupportActionBar().setTitle(R.string.target_title_detail);

      watchKeyboard(findViewById(R.id.targetDetailLayout));

      editName = findViewById(R.id.editName);
      editDescription = findViewById(R.id.editDescription);

      fabAction = findViewById(R.id.fabAction1);

      fabAction.setOnClickListener(new ActivityClickListener2(4, this));

      targetDb = new TargetTable(getApplicationContext());

      readOperation();

   }

   @Override
   public final void onCreateAction()
   {
      // A failed check has already shown its message, so the action returns and the screen stays
      // open.
      if (!validateInput())
      {
         return;
      }

      collectInput();

      // insert takes no record argument, because collectInput has just placed the record on
      // targetDb.target. A failure is shown, but the change is still signalled and the screen
      // closes.
      targetDb.insert();
      if (!targetDb.ok)
      {
         showError(getLocalClassName() + " pointer:1 [" + targetDb.errorMessage + "]");
      }

      notifyChangeResult();

      finish();
   }

   @Override
   public final void onUpdateAction()
   {
      if (!validateInput())
      {
         return;
      }

      collectInput();

      targetDb.update(lastId);
      if (!targetDb.ok)
      {
         showError(getLocalClassName() + " pointer:2 [" + targetDb.errorMessage + "]");
      }

      notifyChangeResult();

      finish();
   }

   @Override
   public final void onDeleteAction()
   {
      // Delete runs no validation. lastId comes from the record passed under MODE.
      targetDb.deleteById(lastId);
      if (!targetDb.ok)
      {
         showError(getLocalClassName() + " pointer:3 [" + targetDb.errorMessage + "]");
      }

      notifyChangeResult();

      finish();
   }

   public final boolean validateInput()
   {
      boolean valid = true;
      int message = -1;

      String name = editName.getText().toString();
      String description = editDescription.getText().toString();

      // do ... while (false) runs once and lets each failed check break out, so only the first
      // failing rule sets the message.
      do
      {
         // Only a zero-length name fails here; a name made of blanks goes on to the duplicate
         // check.
         if (name.isEmpty())
         {
            editName.requestFocus();

            message = 3;

            valid = false;
            break;
         }

         // Another target with the same name (ignoring case and surrounding blanks) but a different id
         long currentId = lastId;
         // Reset first so an earlier failure does not linger; the catch below sets it false if the
         // scan throws.
         targetDb.ok = true;
         String upperName = name.trim().toUpperCase();
         boolean duplicate;
         try
         {
            Cursor cursor = targetDb.selectAll();
            if (cursor.moveToFirst())
            {
               while (true)
               {
                  long id = cursor.getLong(cursor.getColumnIndex("id"));
                  // Example: when creating (lastId 0), typing " home" while row 7 holds "Home "
                  // makes both sides HOME, and 7 differs from 0, so it is a duplicate. Editing row
                  // 7 itself compares equal ids and passes.
                  if (cursor.getString(cursor.getColumnIndex("TBTARGET_NAME")).trim().toUpperCase().equals(upperName)
                        && id != currentId)
                  {
                     duplicate = true;
                     break;
                  }
                  if (!cursor.moveToNext())
                  {
                     duplicate = false;
                     break;
                  }
               }
            }
            else
            {
               duplicate = false;
            }
            cursor.close();
         }
         catch (Exception e)
         {
            targetDb.ok = false;
            targetDb.errorMessage = e.getMessage();
            // A failed scan counts as no duplicate, so validation goes on to the description
            // check.
            duplicate = false;
         }

         if (duplicate)
         {
            editName.requestFocus();

            message = 4;

            valid = false;
            break;
         }

         if (description.isEmpty())
         {
            message = 10;

            valid = false;
            break;
         }

      }
      while (false);

      if (!valid)
      {
         app.util.MessageHelper.show(this, message);
      }

      return valid;
   }

   public final void collectInput()
   {
      // A fresh record holding only the name and description; on update the id is passed
      // separately as lastId.
      target = new SessionRecord();

      target.sessionName = TextFieldUtils.textOf(editName);
      target.sessionTag = TextFieldUtils.textOf(editDescription);

      targetDb.target = target;
   }

   @Override
   public final void onKeyboardShown()
   {
      // INVISIBLE keeps the button's space in the layout; onKeyboardHidden makes it visible again.
      fabAction.setVisibility(View.INVISIBLE);
   }

   @Override
   public final void onKeyboardHidden()
   {
      fabAction.setVisibility(View.VISIBLE);
   }

   @Override
   public final void onCreateOperation()
   {
      editName.setText("");
      editDescription.setText("");

      // 0 marks a new record, so the duplicate check counts every row with the same name.
      lastId = 0;
   }

   @Override
   public final void onUpdateOperation()
   {
      populateFields();
   }

   @Override
   public final void onDeleteOperation()
   {
      populateFields();

      editName.setFocusable(false);
      editDescription.setFocusable(false);

      fabAction.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255, 50, 50)));
   }

   @Override
   public final void onReadOperation()
   {
      populateFields();

      editName.setFocusable(false);
      editDescription.setFocusable(false);
   }

   @Override
   public final void onReadAction()
   {
      finish();
   }

   public final void populateFields()
   {
      // Android 13 (TIRAMISU) and later use the typed overload; older versions use the untyped one
      // and a cast.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      {
         target = getIntent().getSerializableExtra("MODE", SessionRecord.class);
      }
      else
      {
         target = (SessionRecord) getIntent().getSerializableExtra("MODE");
      }

      if (target == null)
      {
         // A missing record closes the screen before any field or lastId is set.
         finish();
         return;
      }

      editName.setText(target.getSessionName());
      editDescription.setText(target.getSessionTag());

      // The record's getId value becomes lastId, which is used as the row id for update,
      // delete and the duplicate check.
      setLastId(target.getId());
   }
}
