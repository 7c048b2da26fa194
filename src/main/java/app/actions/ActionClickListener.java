/*
 * Routes one click to the screen or list row it was made for: the constructor stores kind and
 * target, and onClick casts target by kind and acts on it. Activity cases play the click sound and
 * start or launch a screen, holding a button back so a second tap does nothing. Row cases pass the
 * row's adapter position and a one-letter code to the adapter's item listener. A kind paired with
 * a target of another type throws ClassCastException at the click, not at construction.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.adapters.AllyAdapter;
import app.adapters.OfficeAdapter;
import com.dradavik.divorceplanning.activity.AlliesActivity;
import com.dradavik.divorceplanning.activity.AlliesDetailActivity;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;
import com.dradavik.divorceplanning.activity.CommandActivity;
import com.dradavik.divorceplanning.activity.OfficeActivity;
import com.dradavik.divorceplanning.activity.PatrimonyDetailActivity;
import com.dradavik.divorceplanning.activity.SettingActivity;
import com.dradavik.divorceplanning.activity.StructureActivity;

/**
 * kind selects both the cast of target and the action. Values other than 1, 2, 4, 6, 7 and 8 go to
 * the OfficeAdapter branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so the same instance always takes the same branch.
     */
    public final int kind;
    /**
     * Cast only in onClick, so its type must match kind: an activity for 1, 2, 4, 6 and 7, and a
     * row holder for 8 and the default.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                AlliesActivity alliesActivity = (AlliesActivity) target;
                // The create button stays unclickable until the screen makes it clickable again.
                alliesActivity.createButton.setClickable(false);
                alliesActivity.playClickSound();
                // Launched through detailLauncher rather than startActivity, so the detail
                // screen's result comes back to that launcher's callback.
                Intent intent = new Intent(alliesActivity.getApplicationContext(), AlliesDetailActivity.class);
                // OPERATION "C" is the only extra sent, and no record id goes with it.
                intent.putExtra("OPERATION", "C");
                alliesActivity.detailLauncher.launch(intent);
                break;
            case 2:
                CommandActivity commandActivity = (CommandActivity) target;
                // busy stops repeated taps from starting several OfficeActivity instances.
                if (!commandActivity.busy) {
                    commandActivity.busy = true;
                    // The button is disabled as well, so both the flag and the view block a second
                    // start.
                    commandActivity.officeButton.setEnabled(false);
                    commandActivity.startActivity(new Intent(commandActivity.getApplicationContext(), OfficeActivity.class));
                    commandActivity.playClickSound();
                }
                break;
            case 4:
                PatrimonyDetailActivity detailActivity = (PatrimonyDetailActivity) target;
                // Unclickable only while handleOperation runs.
                detailActivity.fabAction1.setClickable(false);
                // handleOperation runs on this thread, so the button becomes clickable again only
                // after it returns.
                detailActivity.handleOperation();
                detailActivity.fabAction1.setClickable(true);
                break;
            case 6:
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.playClickSound();
                // "1" turns the click sound on, "0" off.
                PreferenceManager.getDefaultSharedPreferences(settingActivity.getApplicationContext()).edit()
                        .putString("setting_app_sound", settingActivity.soundSwitch.isChecked() ? "1" : "0").apply();
                break;
            case 7:
                StructureActivity structureActivity = (StructureActivity) target;
                if (!structureActivity.busy) {
                    structureActivity.busy = true;
                    // Here the activity starts before option3Button is disabled, while kind 2
                    // disables its button first; busy blocks a second start either way.
                    structureActivity.startActivity(new Intent(structureActivity.getApplicationContext(), AnalyzeSwotActivity.class));
                    structureActivity.option3Button.setEnabled(false);
                    structureActivity.playClickSound();
                }
                break;
            case 8:
                // The position is read at click time, so it follows moves of the row; it can be
                // RecyclerView.NO_POSITION (-1) while the adapter is updating.
                AllyAdapter.AllyViewHolder allyViewHolder = (AllyAdapter.AllyViewHolder) target;
                AllyAdapter.ItemClickListener allyListener = allyViewHolder.adapter.clickListener;
                // A holder whose adapter has no listener ignores the click.
                if (allyListener != null)
                    allyListener.onItemClick(view, allyViewHolder.getAdapterPosition(), "D");
                break;
            default:
                // Every unlisted kind lands here, including 3 and 5, so the cast fails unless
                // target is an OfficeAdapter.OfficeViewHolder; these rows report "U".
                OfficeAdapter.OfficeViewHolder officeViewHolder = (OfficeAdapter.OfficeViewHolder) target;
                OfficeAdapter.ItemClickListener officeListener = officeViewHolder.adapter.clickListener;
                if (officeListener != null)
                    officeListener.onItemClick(view, officeViewHolder.getAdapterPosition(), "U");
                break;
        }
    }
}
