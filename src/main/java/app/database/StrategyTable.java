package app.database;

import android.content.ContentValues;
import android.content.Context;

import app.divorce.model.OptionItem;

/**
 * DAO for the TBSTRATE table. It keeps the name, description and status of each strategy.
 */
public final class StrategyTable extends BaseTable {

    /**
     * Strategy record whose values are written to the table.
     */
    public OptionItem strategy;

    /**
     * @param context Android context used to open the database.
     */
    public StrategyTable(Context context) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = context;
        this.open();
    }

    /**
     * @return Table identifier for strategy rows.
     */
    @Override
    public final String tableName() {
        return "TBSTRATE";
    }

    /**
     * Supply the database values derived from the {@link OptionItem} currently in scope.
     *
     * @return Content values container.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Build the {@link ContentValues} instance describing the strategy entity.
     *
     * @return Field map tied to {@link #strategy}.
     */
    @Override
    public final ContentValues buildValues() {
        // No setter exists, so the public strategy field must be assigned directly before this
        // runs; a null value throws.
        ContentValues cv = new ContentValues();
        cv.put("TBSTRATE_NAME", strategy.label);
        cv.put("TBSTRATE_DESCRIPTION", strategy.code);
        // The status column takes strategy.order.
        cv.put("TBSTRATE_STATUS", strategy.order);
        return cv;
    }
}
