/*
 * Routes a click to one of seven targets, chosen by the type number given at construction, and
 * casts target to the class that branch expects. Types 0, 1 and 4 run the form's handleOperation
 * with its action button unclickable for the call. Type 2 calls MainActivity.openPdcaDo, and type
 * 3 starts the office form in create mode. Type 5 and any other type pass the tapped row's
 * position to the adapter's item listener with "D" or "U". A target of the wrong class for its
 * type throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.HistoricAdapter;
import app.adapters.LawyerRatingAdapter;

import com.dradavik.divorceplanning.activity.DebitsDetailActivity;
import com.dradavik.divorceplanning.activity.IncomeDetailActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.OfficeActivity;
import com.dradavik.divorceplanning.activity.OfficeDetailActivity;
import com.dradavik.divorceplanning.activity.TargetDetailActivity;

public final class ActivityClickListener2 implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ActivityClickListener2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                DebitsDetailActivity debitsDetailActivity = (DebitsDetailActivity) target;
                // handleOperation runs synchronously, so the fab is clickable again as soon as it
                // returns. For the "D" mode that is once the delete dialog is showing, not after
                // the user answers it.
                debitsDetailActivity.fabSave.setClickable(false);
                debitsDetailActivity.handleOperation();
                debitsDetailActivity.fabSave.setClickable(true);
                break;
            case 1:
                IncomeDetailActivity incomeDetailActivity = (IncomeDetailActivity) target;
                incomeDetailActivity.fabAction.setClickable(false);
                incomeDetailActivity.handleOperation();
                incomeDetailActivity.fabAction.setClickable(true);
                break;
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.openPdcaDo();
                break;
            case 3:
                OfficeActivity officeActivity = (OfficeActivity) target;
                // This listener leaves fabCreate unclickable. The office form opens through
                // detailLauncher, so its result comes back to this screen.
                officeActivity.fabCreate.setClickable(false);
                officeActivity.playClickSound();
                Intent officeDetail = new Intent(officeActivity.getApplicationContext(), OfficeDetailActivity.class);
                officeDetail.putExtra("OPERATION", "C");
                officeActivity.detailLauncher.launch(officeDetail);
                break;
            case 4:
                TargetDetailActivity targetDetailActivity = (TargetDetailActivity) target;
                targetDetailActivity.fabAction.setClickable(false);
                targetDetailActivity.handleOperation();
                targetDetailActivity.fabAction.setClickable(true);
                break;
            case 5:
                HistoricAdapter.HistoricViewHolder historicViewHolder = (HistoricAdapter.HistoricViewHolder) target;
                // With no listener set on the adapter, the tap is dropped. getAdapterPosition
                // gives -1 (RecyclerView.NO_POSITION) if the row has no position when tapped, and
                // that value is passed on unchanged.
                HistoricAdapter.ItemClickListener historicListener = historicViewHolder.adapter.clickListener;
                if (historicListener != null)
                    historicListener.onItemClick(view, historicViewHolder.getAdapterPosition(), "D");
                break;
            default:
                LawyerRatingAdapter.LawyerViewHolder lawyerViewHolder = (LawyerRatingAdapter.LawyerViewHolder) target;
                LawyerRatingAdapter.LawyerItemListener lawyerItemListener = lawyerViewHolder.adapter.listener;
                if (lawyerItemListener != null)
                    lawyerItemListener.onItemClick(view, lawyerViewHolder.getAdapterPosition(), "U");
                break;
        }
    }
}
