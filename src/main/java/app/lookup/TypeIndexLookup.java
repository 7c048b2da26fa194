/*
 * Runs two counts through a fresh TargetTable on each call and compares them. ok and errorMessage
 * are left set by the last call for the caller to read.
 */
package app.lookup;

import android.content.Context;

import app.database.TargetTable;

/**
 * Works out a strategy's status, the index into StrategyStatusOptions, from the done flags of its
 * TBACTION rows: 0 when none is done (or it has none), 2 when all are done, 1 otherwise.
 */
public final class TypeIndexLookup {

    public Context context;
    public boolean ok;
    public String errorMessage;

    public TypeIndexLookup(Context context) {
        this.context = context;
    }

    /**
     * ok and errorMessage tell whether the actions could be read; on failure 0 is returned.
     */
    public final int findIndex(long strategyId) {
        // TargetTable's counts read TBACTION_ID_STRATEGY, the column that holds the strategy id.
        TargetTable actionCounts = new TargetTable(context);
        double total = actionCounts.countActions(strategyId);
        ok = actionCounts.ok;
        errorMessage = actionCounts.errorMessage;
        if (!ok) {
            return 0;
        }
        double done = actionCounts.countDoneActions(strategyId);
        // Checked before the total is compared, so a strategy with no actions gives 0, not 2.
        if (done == 0) {
            return 0;
        }
        // Example: 3 of 5 done gives 1, and 5 of 5 gives 2.
        return done == total ? 2 : 1;
    }
}
