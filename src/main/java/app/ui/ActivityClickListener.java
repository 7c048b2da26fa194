/*
 * Click handler shared by several screens, where kind picks the action and target holds the
 * activity or view holder it acts on. Kinds 1, 2 and 5 open a detail screen in create mode through
 * the activity's result launcher, and kind 0 runs the allies detail operation. Kind 3 opens the
 * SWOT screen after a busy guard and a connection check, and kind 4 requests media or storage
 * permissions. Kind 6 and the default pass a row click to the adapter's listener. Each case casts
 * target directly, so its runtime type must match kind.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.adapters.DebitAdapter;
import app.adapters.PatrimonyAdapter;
import com.dradavik.divorceplanning.activity.AlliesDetailActivity;
import com.dradavik.divorceplanning.activity.DebitsActivity;
import com.dradavik.divorceplanning.activity.DebitsDetailActivity;
import com.dradavik.divorceplanning.activity.IncomeActivity;
import com.dradavik.divorceplanning.activity.IncomeDetailActivity;
import com.dradavik.divorceplanning.activity.PdcaCheckActivity;
import com.dradavik.divorceplanning.activity.PermissionActivity;
import com.dradavik.divorceplanning.activity.SwotActivity;
import com.dradavik.divorceplanning.activity.TargetActivity;
import com.dradavik.divorceplanning.activity.TargetDetailActivity;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Mapping: 0 allies detail, 1 debits, 2 income, 3 PDCA check, 4 permission, 5 target, 6 debit
     * row holder, and any other value patrimony row holder.
     */
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AlliesDetailActivity detailActivity = (AlliesDetailActivity) target;
                // The button is unclickable while handleOperation runs synchronously on this
                // thread, then clickable again, so taps delivered during the call are ignored.
                detailActivity.actionButton.setClickable(false);
                detailActivity.handleOperation();
                detailActivity.actionButton.setClickable(true);
                break;
            case 1:
                DebitsActivity debitsActivity = (DebitsActivity) target;
                // The create button is left unclickable after the launch, because nothing in this
                // method turns it back on.
                debitsActivity.fabCreate.setClickable(false);
                debitsActivity.playClickSound();
                Intent intent = new Intent(debitsActivity.getApplicationContext(), DebitsDetailActivity.class);
                // OPERATION "C" asks the detail screen to create an entry. The row-click cases
                // below pass "U" or "D" instead.
                intent.putExtra("OPERATION", "C");
                debitsActivity.detailLauncher.launch(intent);
                break;
            case 2:
                IncomeActivity incomeActivity = (IncomeActivity) target;
                incomeActivity.createFab.setClickable(false);
                incomeActivity.playClickSound();
                Intent createIntent = new Intent(incomeActivity.getApplicationContext(), IncomeDetailActivity.class);
                createIntent.putExtra("OPERATION", "C");
                incomeActivity.resultLauncher.launch(createIntent);
                break;
            case 3:
                PdcaCheckActivity checkActivity = (PdcaCheckActivity) target;
                checkActivity.option1Button.setEnabled(false);
                // busy makes a repeated tap do nothing once the first has been handled. It is set
                // before the connection check and is not cleared in this method.
                if (!checkActivity.busy) {
                    checkActivity.busy = true;
                    if (!checkActivity.checkConnection()) {
                        // With no connection, enableOptions is called in place of opening the
                        // screen.
                        checkActivity.enableOptions();
                    } else {
                        checkActivity.option1Button.setEnabled(false);
                        checkActivity.playClickSound();
                        intent = new Intent(checkActivity.getApplicationContext(), SwotActivity.class);
                        // CHECK 1 goes to SwotActivity for this option. The matching path in
                        // SwotClickListener passes 3.
                        intent.putExtra("CHECK", 1);
                        checkActivity.startActivity(intent);
                    }
                }
                break;
            case 4:
                BaseActivity permissionActivity = (PermissionActivity) target;
                permissionActivity.playClickSound();
                // From API 33 (TIRAMISU) the three granular media read permissions are requested,
                // and below it the legacy external storage pair. Both branches use request code
                // 200.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO};
                    ActivityCompat.requestPermissions(permissionActivity, permissions, 200);
                } else {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(permissionActivity, permissions, 200);
                }

                break;
            case 5:
                TargetActivity targetActivity = (TargetActivity) target;
                targetActivity.fabCreate.setClickable(false);
                targetActivity.playClickSound();
                Intent targetIntent = new Intent(targetActivity.getApplicationContext(), TargetDetailActivity.class);
                targetIntent.putExtra("OPERATION", "C");
                targetActivity.resultLauncher.launch(targetIntent);
                break;
            case 6:
                DebitAdapter.ItemClickListener debitListener = ((DebitAdapter.DebitViewHolder) target).adapter.clickListener;
                if (debitListener != null) {
                    // getAdapterPosition gives the row's current adapter position and is passed on
                    // as is.
                    int pos = ((DebitAdapter.DebitViewHolder) target).getAdapterPosition();
                    // "U" is sent for the tapped debit row. The call is skipped when the adapter
                    // has no listener set.
                    debitListener.onItemClick(view, pos, "U");
                }
                break;
            default:
                PatrimonyAdapter.PatrimonyItemListener patrimonyListener = ((PatrimonyAdapter.PatrimonyViewHolder) target).adapter.listener;
                if (patrimonyListener != null) {
                    int pos = ((PatrimonyAdapter.PatrimonyViewHolder) target).getAdapterPosition();
                    // Patrimony rows send "D" instead of "U", with the same null check on the
                    // adapter's listener.
                    patrimonyListener.onItemClick(view, pos, "D");
                }
                break;
        }
    }
}
