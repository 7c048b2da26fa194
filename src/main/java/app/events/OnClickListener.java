/*
 * Routes one click by kind. Kind 2 opens the lawyer list from the command screen, and kinds 3 to 5
 * pass a row's position and a code to its adapter's item listener. Every other kind starts the
 * action form from the actions list fragment. Target is cast in onClick, so a kind given the wrong
 * target type fails only when clicked.
 */
package app.events;

import android.content.Intent;
import android.view.View;

import app.adapters.DebitAdapter;
import app.adapters.OfficeAdapter;
import app.adapters.SwotAdapter;
import app.listing.ActionsListFragment;
import com.dradavik.divorceplanning.activity.ActionsDetailActivity;
import com.dradavik.divorceplanning.activity.CommandActivity;
import com.dradavik.divorceplanning.activity.LawyerActivity;

/**
 * kind selects both the cast of target and the action. Values other than 2 to 5 go to the
 * ActionsListFragment branch.
 */
public final class OnClickListener implements View.OnClickListener {
    /**
     * Fixed for the instance's whole life; this class handles 2 to 5, and every other value takes
     * the default branch.
     */
    public final int kind;
    public final Object target;

    public OnClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                CommandActivity commandActivity = (CommandActivity) target;
                // busy stops repeated taps from starting several LawyerActivity instances.
                if (!commandActivity.busy) {
                    commandActivity.busy = true;
                    // The busy flag is the same one ActionClickListener kind 2 checks before
                    // opening OfficeActivity, so starting either screen blocks both.
                    commandActivity.lawyerButton.setEnabled(false);
                    commandActivity.startActivity(new Intent(commandActivity.getApplicationContext(), LawyerActivity.class));
                    commandActivity.playClickSound();
                }
                break;
            case 3:
                DebitAdapter.DebitViewHolder debitViewHolder = (DebitAdapter.DebitViewHolder) target;
                DebitAdapter.ItemClickListener debitListener = debitViewHolder.adapter.clickListener;
                // A holder whose adapter has no listener ignores the click.
                if (debitListener != null)
                    debitListener.onItemClick(view, debitViewHolder.getAdapterPosition(), "D");
                break;
            case 4:
                // Swot rows report "U", while debit and office rows report "D" for the same kind
                // of tap.
                SwotAdapter.SwotViewHolder swotViewHolder = (SwotAdapter.SwotViewHolder) target;
                SwotAdapter.ItemClickListener swotListener = swotViewHolder.adapter.clickListener;
                if (swotListener != null)
                    swotListener.onItemClick(view, swotViewHolder.getAdapterPosition(), "U");
                break;
            case 5:
                OfficeAdapter.OfficeViewHolder officeViewHolder = (OfficeAdapter.OfficeViewHolder) target;
                OfficeAdapter.ItemClickListener officeListener = officeViewHolder.adapter.clickListener;
                if (officeListener != null)
                    officeListener.onItemClick(view, officeViewHolder.getAdapterPosition(), "D");
                break;
            default:
                ActionsListFragment fragment = (ActionsListFragment) target;
                // The button is unclickable only while the launch runs.
                fragment.floatingButton.setClickable(false);
                fragment.playClickSound();
                // The fragment's host activity serves as the Intent's context.
                Intent intent = new Intent(fragment.getActivity(), ActionsDetailActivity.class);
                intent.putExtra("OPERATION", "C");
                // The same strategy id the fragment sends for "U" and "D".
                intent.putExtra("IDINTENT", fragment.strategy.id);
                // launch only starts the screen, so the button is clickable again as soon as this
                // returns, not when the form closes.
                fragment.launcher.launch(intent);
                fragment.floatingButton.setClickable(true);
                break;
        }
    }
}
