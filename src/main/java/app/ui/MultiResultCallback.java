/*
 * Handles two kinds of activity results and one error path. With kind 0 it ends the app update
 * flow on MainActivity. A non-OK code shows an error and closes the activity, and an OK code
 * stores the version code the flow was started for in the default shared preferences. Other kinds
 * refresh an ActionsListFragment when the returned data has a true NOTIFYCHANGE extra. onError
 * closes a ProcessDetailActivity after showing the message.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.PreferenceManager;

import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.ProcessDetailActivity;

import app.adapters.ActionAdapter;
import app.callbacks.ErrorListener;
import app.divorce.model.AppSettings;
import app.listing.ActionsListFragment;

/**
 * the actual callbacks, this class will delegate the call to the implementor activities
 *
 */

public final class MultiResultCallback implements ActivityResultCallback, ErrorListener {
    /**
     * kind 0 handles the update flow result on MainActivity. Any other value refreshes an
     * ActionsListFragment. onError ignores kind and always expects a ProcessDetailActivity.
     */
    public final int kind;
    /**
     * Holds a MainActivity for kind 0 and an ActionsListFragment otherwise, and must be a
     * ProcessDetailActivity for onError; it is cast at each call.
     */
    public final Object target;

    public MultiResultCallback(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onActivityResult(Object result) {
        switch(kind){
            case 0:
                final MainActivity mainActivity = (MainActivity)target;
                final ActivityResult updateResult = (ActivityResult) result;
                int resultCode = updateResult.getResultCode();
                if (resultCode != Activity.RESULT_OK) {
                    // The code is appended to the message; for example a cancel, whose code is 0,
                    // ends the text with "Result code:0]".
                    mainActivity.showError(" pointer:56 [Update flow failed, Result code:" + resultCode + "]");
                    mainActivity.finish();
                } else {
                    // remember the version the update flow was started for
                    AppSettings settings = mainActivity.preferenceStore;
                    // availableVersionCode is the int set on the activity before the flow started;
                    // it is stored as text, so 42 becomes "42".
                    String versionCode = String.valueOf(mainActivity.availableVersionCode);
                    // The editor comes from the default preferences of the settings' context, not
                    // from a field of AppSettings itself.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings.context).edit();
                    editor.putString("setting_app_version_code", versionCode);
                    editor.apply();
                    editor.commit();
                }
                break;



            default:
                ActionsListFragment actionsFragment = (ActionsListFragment) target;
                ActivityResult actionsResult = (ActivityResult) result;
                if(actionsResult== null)
                    return;
                int actionsResultCode = actionsResult.getResultCode();
                // getActivity() is called for every non-null result before the result code is checked.
                actionsFragment.getActivity();
                if( actionsResultCode == Activity.RESULT_OK) {
                    Intent response = actionsResult.getData();
                    boolean actionsChanged = response.getBooleanExtra("NOTIFYCHANGE",false);
                    if(actionsChanged){
                        actionsFragment.loadItems();
                        actionsFragment.adapter.notifyDataSetChanged();
                        actionsFragment.adapter = new ActionAdapter(actionsFragment.items);
                        // MultiActionListener with kind 4 carries clicks on the new rows back to
                        // this fragment.
                        actionsFragment.adapter.clickListener = new MultiActionListener(4, actionsFragment);
                        actionsFragment.recyclerView.setAdapter(actionsFragment.adapter);
                    }
                }
                break;

        }
    }

    @Override
    public final void onError(String errorMessage) {
        ProcessDetailActivity mainActivity = (ProcessDetailActivity) target;
        mainActivity.showError(errorMessage);
        mainActivity.finish();
    }


}
