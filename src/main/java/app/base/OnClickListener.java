/*
 * Forwards a tap on a ProcessAdapter2 row to that adapter's item listener. The holder is cast from
 * target at click time, so any other target type throws ClassCastException.
 */
package app.base;

import android.view.View;

import app.adapters.ProcessAdapter2;

/**
 * Name tap of a ProcessAdapter2 row: reports "U" with the row's position. kind is kept as given;
 * 4 is the only value used.
 */
public final class OnClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the tap happens, not when the listener is made, so it stays
        // correct after rows move.
        ProcessAdapter2.ProcessViewHolder processViewHolder = (ProcessAdapter2.ProcessViewHolder) target;
        ProcessAdapter2.ProcessItemListener processListener = processViewHolder.adapter.listener;
        // A holder whose adapter has no listener ignores the click.
        if (processListener != null)
            processListener.onItemClick(view, processViewHolder.getAdapterPosition(), "U");
    }
}
