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
    public final Object target;

    public MultiResultCallback(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onActivityResult(Object result) {
        switch(kind){
            case 0:
                final MainActivity internalCaller = (MainActivity)target;
                final ActivityResult mResult = (ActivityResult) result;
                int resultCode = mResult.getResultCode();
                // Any non-OK code shows an error that includes the code, then finishes
                // MainActivity. For example, a code of 0 appears as "Result code:0".
                if (resultCode != Activity.RESULT_OK) {
                    internalCaller.showError(" pointer:56 [Update flow failed, Result code:" + resultCode + "]");
                    internalCaller.finish();
                } else {
                    // remember the version the update flow was started for
                    AppSettings settings = internalCaller.preferenceStore;
                    // Saved under setting_app_version_code. AppUpdateListener compares
                    // preferenceStore.versionCode with the offered version before starting the
                    // flow again.
                    String versionCode = String.valueOf(internalCaller.availableVersionCode);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings.context).edit();
                    editor.putString("setting_app_version_code", versionCode);
                    editor.apply();
                    editor.commit();
                }
                break;



            default:
                ActionsListFragment internalCaller3 = (ActionsListFragment) target;
                ActivityResult result2 = (ActivityResult) result;
                if(result2== null)
                    return;
                int result3 = result2.getResultCode();
                // getActivity() is called for every non-null result before the result code is checked.
                internalCaller3.getActivity();
                if( result3 == Activity.RESULT_OK) {
                    Intent response = result2.getData();
                    boolean changed2 = response.getBooleanExtra("NOTIFYCHANGE",false);
                    if(changed2){
                        internalCaller3.loadItems();
                        internalCaller3.adapter.notifyDataSetChanged();
                        internalCaller3.adapter = new ActionAdapter(internalCaller3.items);
                        // The rebuilt adapter gets a kind 4 MultiActionListener for its item
                        // clicks.
                        internalCaller3.adapter.clickListener = new MultiActionListener(4, internalCaller3);
                        internalCaller3.recyclerView.setAdapter(internalCaller3.adapter);
                    }
                }
                break;

        }
    }

    @Override
    public final void onError(String errorMessage) {
        ProcessDetailActivity internalCaller = (ProcessDetailActivity) target;
        internalCaller.showError(errorMessage);
        internalCaller.finish();
    }


}
