/*
 * Seeds SWOT rows into TBANSWOT through a shared SwotTable. Each addItems call covers one kind and
 * pairs titles with descriptions by index.
 */
package app.chart;

import android.content.Context;
import android.content.res.Resources;

import app.database.SwotTable;
import app.divorce.model.DetailRecord;

import java.util.ArrayList;

/**
 * Writes SWOT recommendations of one level into TBANSWOT through {@link #swotTable}, which the
 * caller assigns before the first {@link #addItems} call.
 */
public final class ChartBuilder {

    /**
     * Must be set before addItems, which uses it without a null check.
     */
    public SwotTable swotTable;

    public ChartBuilder(Context context, Resources resources) {
    }

    /**
     * Inserts each title with its description (both upper-cased) as a row of the given kind,
     * skipping titles already stored. The first failed insert stops the level; the rows saved
     * before it stay, and the table's ok and errorMessage tell the failure.
     */
    public final void addItems(int kind, ArrayList<String> titles, ArrayList<String> descriptions) {
        // descriptions needs at least as many entries as titles; a shorter list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < titles.size(); i++) {
            // Checked with id 0 and the title before upper-casing.
            if (!swotTable.isNameDuplicate(0L, titles.get(i))) {
                DetailRecord item = new DetailRecord();
                item.setName(titles.get(i).toUpperCase());
                item.setLabel(descriptions.get(i).toUpperCase());
                item.setKind(kind);
                // The row is handed over through the table's swot field, which insert then reads.
                swotTable.swot = item;
                swotTable.insert();
                if (!swotTable.ok) {
                    return;
                }
            }
        }
    }
}
