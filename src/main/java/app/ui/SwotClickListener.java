/*
 * Click handler for several screens and row holders, chosen by kind. Kind 0 opens the SWOT
 * analysis detail screen in create mode through its launcher, and kind 1 hands off to
 * MainActivity.openPdcaPlan. Kind 2 opens SwotActivity with CHECK 3 after a busy guard and a
 * connection check. Kind 3 runs the rating detail operation with its button blocked. Kind 4 and
 * the default forward row clicks from history and process view holders with "U" and "D".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.HistoricAdapter;
import app.adapters.ProcessAdapter2;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;
import com.dradavik.divorceplanning.activity.AnalyzeSwotDetailActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.PdcaCheckActivity;
import com.dradavik.divorceplanning.activity.RatingDetailActivity;
import com.dradavik.divorceplanning.activity.SwotActivity;

public final class SwotClickListener implements View.OnClickListener {
    /**
     * Mapping: 0 SWOT analysis, 1 main, 2 PDCA check, 3 rating detail, 4 history row holder, and
     * any other value process row holder.
     */
    public final int kind;
    public final Object target;

    public SwotClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AnalyzeSwotActivity swotActivity = (AnalyzeSwotActivity) target;
                // The create button stays unclickable after the launch, because this method does
                // not restore it.
                swotActivity.fabCreate.setClickable(false);
                swotActivity.playClickSound();
                Intent intent = new Intent(swotActivity.getApplicationContext(), AnalyzeSwotDetailActivity.class);
                intent.putExtra("OPERATION", "C");
                swotActivity.detailLauncher.launch(intent);
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.openPdcaPlan();
                break;
            case 2:
                PdcaCheckActivity checkActivity = (PdcaCheckActivity) target;
                // busy blocks a second tap from starting SwotActivity twice, and this method never
                // clears it.
                if (!checkActivity.busy) {
                    checkActivity.busy = true;
                    if (!checkActivity.checkConnection()) {
                        checkActivity.enableOptions();
                    } else {
                        checkActivity.option3Button.setEnabled(false);
                        checkActivity.playClickSound();
                        intent = new Intent(checkActivity.getApplicationContext(), SwotActivity.class);
                        // CHECK 3 goes with the third option. ActivityClickListener sends 1 for
                        // the first option.
                        intent.putExtra("CHECK", 3);
                        checkActivity.startActivity(intent);
                    }
                }
                break;
            case 3:
                RatingDetailActivity detailActivity = (RatingDetailActivity) target;
                // Clickability is switched off only for the duration of the synchronous
                // handleOperation call, then restored.
                detailActivity.actionButton.setClickable(false);
                detailActivity.handleOperation();
                detailActivity.actionButton.setClickable(true);
                break;
            case 4:
                HistoricAdapter.ItemClickListener historicListener = ((HistoricAdapter.HistoricViewHolder) target).adapter.clickListener;
                if (historicListener != null) {
                    int pos = ((HistoricAdapter.HistoricViewHolder) target).getAdapterPosition();
                    // History rows send "U", and only when the adapter has a listener.
                    historicListener.onItemClick(view, pos, "U");
                }
                break;
            default:
                ProcessAdapter2.ProcessItemListener processListener = ((ProcessAdapter2.ProcessViewHolder) target).adapter.listener;
                if (processListener != null) {
                    int pos = ((ProcessAdapter2.ProcessViewHolder) target).getAdapterPosition();
                    // Process rows send "D" with the row's current adapter position.
                    processListener.onItemClick(view, pos, "D");
                }
                break;
        }
    }
}
