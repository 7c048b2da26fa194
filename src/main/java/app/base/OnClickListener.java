package app.base;

import android.view.View;

import app.adapters.ProcessStatusAdapter;

/**
 * Name tap of a ProcessStatusAdapter row: reports "U" with the row's position. kind is kept as given;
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
        ProcessStatusAdapter.ProcessViewHolder processViewHolder = (ProcessStatusAdapter.ProcessViewHolder) target;
        ProcessStatusAdapter.ProcessItemListener processListener = processViewHolder.adapter.listener;
        // A holder whose adapter has no listener ignores the click.
        if (processListener != null)
            processListener.onItemClick(view, processViewHolder.getAdapterPosition(), "U");
    }
}
