package app.lookup;

import android.content.Context;

import app.database.ActionTable;
import app.divorce.model.ActionRecord;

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
        ActionTable actionTable = new ActionTable(context);
        actionTable.strategyId = strategyId;
        actionTable.loadItems();
        ok = actionTable.ok;
        errorMessage = actionTable.errorMessage;
        if (!ok) {
            return 0;
        }
        int done = 0;
        for (Object item : actionTable.items) {
            if (((ActionRecord) item).done == 1) {
                done++;
            }
        }
        if (done == 0) {
            return 0;
        }
        return done == actionTable.items.size() ? 2 : 1;
    }
}
