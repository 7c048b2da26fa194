/*
 * Click handler that opens another screen from one of several activities, or forwards an ally row
 * click, chosen by kind. Kinds 0, 1 and 3 check and set the activity's busy flag so a repeated tap
 * does nothing, and disable the tapped button. Kind 1 also checks the connection first. Kind 2
 * opens the info screen with a fixed INDEX extra. Any other kind passes a "U" row click from an
 * ally view holder to its adapter's listener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.AllyAdapter;
import com.dradavik.divorceplanning.activity.CommandActivity;
import com.dradavik.divorceplanning.activity.FinancialActivity;
import com.dradavik.divorceplanning.activity.InfoActivity;
import com.dradavik.divorceplanning.activity.PdcaPlanActivity;
import com.dradavik.divorceplanning.activity.RatingActivity;
import com.dradavik.divorceplanning.activity.SettingActivity;
import com.dradavik.divorceplanning.activity.StructureActivity;
import com.dradavik.divorceplanning.activity.TargetActivity;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Mapping: 0 command, 1 PDCA plan, 2 settings, 3 structure, and any other value ally row
     * holder.
     */
    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                CommandActivity commandActivity = (CommandActivity) target;
                // busy is set here and never cleared in this class, so later taps are ignored
                // until something else resets it.
                if (!commandActivity.busy) {
                    commandActivity.busy = true;
                    // The rating button is disabled before RatingActivity starts, so it cannot be
                    // tapped again.
                    commandActivity.ratingButton.setEnabled(false);
                    commandActivity.startActivity(new Intent(commandActivity.getApplicationContext(), RatingActivity.class));
                    commandActivity.playClickSound();
                }
                break;
            case 1:
                PdcaPlanActivity planActivity = (PdcaPlanActivity) target;
                if (!planActivity.busy) {
                    planActivity.busy = true;
                    // With no connection, enableOptions is called and TargetActivity is not
                    // started.
                    if (!planActivity.checkConnection()) {
                        planActivity.enableOptions();
                    } else {
                        planActivity.option3Button.setEnabled(false);
                        planActivity.startActivity(new Intent(planActivity.getApplicationContext(), TargetActivity.class));
                        planActivity.playClickSound();
                    }
                }
                break;
            case 2:
                SettingActivity settingActivity = (SettingActivity) target;
                // Kind 2 has no busy guard, so every tap starts another InfoActivity.
                settingActivity.playClickSound();
                Intent intent = new Intent(settingActivity.getApplicationContext(), InfoActivity.class);
                intent.putExtra("INDEX", 78);
                settingActivity.startActivity(intent);
                break;
            case 3:
                StructureActivity structureActivity = (StructureActivity) target;
                if (!structureActivity.busy) {
                    structureActivity.busy = true;
                    // Here the screen is started before the option button is disabled, which
                    // differs from the order in kind 0.
                    structureActivity.startActivity(new Intent(structureActivity.getApplicationContext(), FinancialActivity.class));
                    structureActivity.option2Button.setEnabled(false);
                    structureActivity.playClickSound();
                }
                break;
            default:
                AllyAdapter.ItemClickListener allyListener = ((AllyAdapter.AllyViewHolder) target).adapter.clickListener;
                if (allyListener != null) {
                    // The adapter position is passed as is, and the call is skipped when the
                    // adapter has no listener.
                    int pos = ((AllyAdapter.AllyViewHolder) target).getAdapterPosition();
                    allyListener.onItemClick(view, pos, "U");
                }
                break;
        }
    }
}
