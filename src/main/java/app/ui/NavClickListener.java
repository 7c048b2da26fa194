/*
 * Routes a click to one of seven targets, chosen by the type number, and casts target to the class
 * that branch expects. Type 0 closes the error screen, and type 1 calls
 * MainActivity.openPdcaCheck. Type 2 opens the process list if the settings check passes, and type
 * 3 ends the whole app process. Type 4, type 5 and any other type pass the tapped row's position
 * to the adapter's listener with "2", "U" or "D".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.IncomeAdapter;
import app.adapters.LawyerRatingAdapter;
import app.adapters.ProcessAdapter;

import com.dradavik.divorceplanning.activity.ErrorActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.PdcaDoActivity;
import com.dradavik.divorceplanning.activity.ProcessActivity;
import com.dradavik.divorceplanning.activity.ResetActivity;

public final class NavClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public NavClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                ErrorActivity errorActivity = (ErrorActivity) target;
                errorActivity.finish();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.openPdcaCheck();
                break;
            case 2:
                PdcaDoActivity pdcaDoActivity = (PdcaDoActivity) target;
                // busy is set before checkConnection runs. If the check returns false,
                // enableOptions is called instead of opening the process list.
                if (!pdcaDoActivity.busy) {
                    pdcaDoActivity.busy = true;
                    if (!pdcaDoActivity.checkConnection()) {
                        pdcaDoActivity.enableOptions();
                    } else {
                        pdcaDoActivity.option1Button.setEnabled(false);
                        Intent intent = new Intent(pdcaDoActivity.getApplicationContext(), ProcessActivity.class);
                        pdcaDoActivity.startActivity(intent);
                        pdcaDoActivity.playClickSound();
                    }
                }
                break;
            case 3:
                ResetActivity resetActivity = (ResetActivity) target;
                // finish runs first, then killProcess ends this app's own process, and
                // System.exit(1) follows as a second call to stop the VM.
                resetActivity.playClickSound();
                resetActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            case 4:
                ProcessAdapter.ProcessViewHolder processViewHolder = (ProcessAdapter.ProcessViewHolder) target;
                ProcessAdapter.ItemClickListener processListener = processViewHolder.adapter.clickListener;
                // This branch passes "2" rather than the letter modes the other adapter branches
                // use.
                if (processListener != null)
                    processListener.onItemClick(view, processViewHolder.getAdapterPosition(), "2");
                break;
            case 5:
                IncomeAdapter.IncomeViewHolder incomeViewHolder = (IncomeAdapter.IncomeViewHolder) target;
                IncomeAdapter.ItemClickListener incomeListener = incomeViewHolder.adapter.clickListener;
                if (incomeListener != null)
                    incomeListener.onItemClick(view, incomeViewHolder.getAdapterPosition(), "U");
                break;
            default:
                LawyerRatingAdapter.LawyerViewHolder lawyerViewHolder = (LawyerRatingAdapter.LawyerViewHolder) target;
                LawyerRatingAdapter.LawyerItemListener lawyerItemListener = lawyerViewHolder.adapter.listener;
                // Same adapter listener as ActivityClickListener2's default branch, but with "D"
                // instead of "U".
                if (lawyerItemListener != null)
                    lawyerItemListener.onItemClick(view, lawyerViewHolder.getAdapterPosition(), "D");
                break;
        }
    }
}
