/*
 * Routes item clicks from several adapters by kind and reports save outcomes for a
 * ProcessDetailActivity. Clicks go to AlliesActivity, LawyerActivity, PatrimonyActivity or an
 * ActionsListFragment. onError and onSuccess ignore kind and always cast to ProcessDetailActivity,
 * so a listener used in both roles needs that activity as its target.
 */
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
     * Only onItemClick reads it: 0, 1 and 2 pick the three activities, and every other value picks
     * the ActionsListFragment.
     */
    public final int kind;
    /**
     * Despite its name it may hold a fragment; it is cast in each callback.
     */
    public final Object activity;

    public MultiItemListener(final int kind, Object activity){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        switch(kind){
            case 0:
                AlliesActivity alliesActivity = (AlliesActivity) activity;
                alliesActivity.onItemClick(view, position, action);
                break;

            case 1:
                LawyerActivity lawyerActivity = (LawyerActivity) activity;
                lawyerActivity.onItemClick(view, position, action);
                break;

            case 2:
                PatrimonyActivity patrimonyActivity = (PatrimonyActivity) activity;
                patrimonyActivity.onItemClick(view, position, action);
                break;

            default:
                ActionsListFragment actionsFragment = (ActionsListFragment) activity;
                actionsFragment.onItemClick(view,position, action);
        }

    }

    @Override
    public final void onError(String errorMessage) {
        // The error message is shown, then finish() closes the screen without notifyChangeResult()
        // being called.
        ProcessDetailActivity processDetailActivity = (ProcessDetailActivity) activity;
        processDetailActivity.showError(errorMessage);
        processDetailActivity.finish();

    }

    /**
     * Ignores kind like onError: the saved data is reported to the caller of
     * ProcessDetailActivity, which then finishes.
     */
    @Override
    public final void onSuccess() {
        ProcessDetailActivity processDetailActivity = (ProcessDetailActivity) activity;
        processDetailActivity.notifyChangeResult();
        processDetailActivity.finish();
    }



}
