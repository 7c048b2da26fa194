package app.ui;

import android.view.View;

import com.dradavik.divorceplanning.activity.AlliesActivity;
import com.dradavik.divorceplanning.activity.LawyerActivity;
import com.dradavik.divorceplanning.activity.PatrimonyActivity;
import com.dradavik.divorceplanning.activity.ProcessDetailActivity;

import app.adapters.AllyAdapter;
import app.adapters.LawyerAdapter;
import app.adapters.PatrimonyAdapter;
import app.adapters.ActionAdapter;
import app.callbacks.ErrorListener;
import app.callbacks.SuccessListener;
import app.listing.ActionsListFragment;

/**
 * a general listener for adapters
 */

public final class MultiItemListener implements AllyAdapter.ItemClickListener, LawyerAdapter.ItemClickListener, PatrimonyAdapter.PatrimonyItemListener, ErrorListener, SuccessListener, ActionAdapter.ItemClickListener {
    /**
     * kind 0 is AlliesActivity, 1 is LawyerActivity, 2 is PatrimonyActivity and any other value is
     * ActionsListFragment. The activity field can therefore hold a fragment.
     */
    public final int kind;
    public final Object activity;

    public MultiItemListener(final int kind, Object activity){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        switch(kind){
            case 0:
                AlliesActivity internalCaller5 = (AlliesActivity) activity;
                internalCaller5.onItemClick(view, position, action);
                break;

            case 1:
                LawyerActivity internalCaller4 = (LawyerActivity) activity;
                internalCaller4.onItemClick(view, position, action);
                break;

            case 2:
                PatrimonyActivity internalCaller2 = (PatrimonyActivity) activity;
                internalCaller2.onItemClick(view, position, action);
                break;

            default:
                ActionsListFragment internalCaller6 = (ActionsListFragment) activity;
                internalCaller6.onItemClick(view,position, action);
        }

    }

    /**
     * Ignores kind and always casts to ProcessDetailActivity. It shows the message, then finishes
     * that screen.
     */
    @Override
    public final void onError(String errorMessage) {
        ProcessDetailActivity internalCaller = (ProcessDetailActivity) activity;
        internalCaller.showError(errorMessage);
        internalCaller.finish();

    }

    /**
     * Ignores kind like onError: the saved data is reported to the caller of
     * ProcessDetailActivity, which then finishes.
     */
    @Override
    public final void onSuccess() {
        ProcessDetailActivity internalCaller = (ProcessDetailActivity) activity;
        internalCaller.notifyChangeResult();
        internalCaller.finish();
    }



}
