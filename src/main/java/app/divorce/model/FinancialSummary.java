/*
 * Builds a one-shot money summary, all inside the constructor. It runs aggregate SQL queries
 * against the action, history, process, income, debit and patrimony tables, and reads a stored
 * figure from SceneryPreferences. Each query result is forced to zero when its table reports
 * failure through its ok flag, so a failed query contributes nothing. The constructor then folds
 * the totals into inflow, outflow, balance and remaining, which callers read from the public
 * fields. The numbers are not refreshed after construction.
 */
package app.divorce.model;

import android.content.Context;
import android.database.Cursor;

import app.database.ActionTable;
import app.database.BaseTable;
import app.database.DebitTable;
import app.database.HistoryTable;
import app.database.IncomeTable;
import app.database.PatrimonyTable;
import app.database.ProcessTable;
import app.util.CurrencyUtils;

public final class FinancialSummary {

    public final Context context;
    public ProcessTable processStore;
    public ActionTable actionStore;
    public HistoryTable historyStore;
    public PatrimonyTable patrimonyStore;
    public IncomeTable incomeStore;
    public DebitTable debitStore;

    /**
     * Counts are kept as doubles because every query value is read with Cursor.getDouble.
     */
    public double pendingActionCount;
    public double doneActionCount;

    public double pendingActionTotal;
    public double doneActionTotal;

    /**
     * These are derived in the constructor from the loaded figures rather than queried.
     */
    public double totalOutflow;
    public double netDifference;

    public double assetsTotal;
    public double paidCount;
    public double paidHistoryTotal;

    public double patrimonyTotal;
    public double patrimonyCount;
    public double incomeCount;
    public double debitTotal;
    public double incomeTotal;
    public double debitCount;

    public double receivedTotal;
    public double receivedCount;
    public double balance;
    public double remaining;

    public FinancialSummary(Context appContext, String tag) {
        context = appContext;
        actionStore = new ActionTable(context);
        processStore = new ProcessTable(context);
        incomeStore = new IncomeTable(context);
        historyStore = new HistoryTable(context);
        debitStore = new DebitTable(context);
        patrimonyStore = new PatrimonyTable(context);
        // Done flag 0 gives the pending figures and 1 gives the done ones. Only the done total
        // enters the outflow below.
        pendingActionCount = countActions(0);
        doneActionCount = countActions(1);
        pendingActionTotal = sumActionValues(0);
        doneActionTotal = sumActionValues(1);
        paidCount = queryValue(historyStore, "SELECT COUNT(*) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'P' AND TBHISTOR_VALUE > 0 ", -1.0D);
        if (!historyStore.ok) {
            paidCount = 0;
        }
        paidHistoryTotal = queryValue(processStore, "SELECT SUM(TBPROCES_VALUE) FROM TBPROCES ", 0.0D);
        if (!processStore.ok) {
            paidHistoryTotal = 0;
        }
        paidHistoryTotal = queryValue(historyStore, "SELECT SUM(TBHISTOR_VALUE) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'P' ", 0.0D);
        if (!historyStore.ok) {
            paidHistoryTotal = 0;
        }
        incomeCount = incomeStore.rowCount();
        if (!incomeStore.ok) {
            incomeCount = 0;
        }
        incomeTotal = incomeStore.sumIncome();
        if (!incomeStore.ok) {
            incomeTotal = 0;
        }
        debitCount = debitStore.rowCount();
        if (!debitStore.ok) {
            debitCount = 0;
        }
        debitTotal = debitStore.sumDebits();
        if (!debitStore.ok) {
            debitTotal = 0;
        }
        netDifference = incomeTotal - debitTotal;
        patrimonyCount = patrimonyStore.rowCount();
        if (!patrimonyStore.ok) {
            patrimonyCount = 0;
        }
        patrimonyTotal = patrimonyStore.getTotalValue();
        if (!patrimonyStore.ok) {
            patrimonyTotal = 0;
        }

        SceneryPreferences sharedData;
        sharedData = new SceneryPreferences(context);
        sharedData.load();
        if (sharedData.hasError) {
            assetsTotal = 0;
        } else {
            assetsTotal = CurrencyUtils.toDouble(sharedData.value);
        }

        receivedTotal = queryValue(historyStore, "SELECT SUM(TBHISTOR_VALUE) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'R' ", 0.0D);
        if (!historyStore.ok) {
            receivedTotal = 0;
        }
        // The -1 fallback is returned only if the cursor yields no row. A failed query is reset to
        // zero by the check below.
        receivedCount = queryValue(historyStore, "SELECT COUNT(*) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'R' ", -1.0D);
        if (!historyStore.ok) {
            receivedCount = 0;
        }
        double surplus;
        double deficit;
        double totalInflow;
        // Splits netDifference into two non-negative parts: a deficit goes to outflow and a
        // surplus goes to inflow. Example: income 300 and debits 500 give netDifference -200,
        // surplus 0 and deficit 200.
        if (netDifference < 0) {
            surplus = 0;
            deficit = Math.abs(netDifference);
        } else {
            surplus = netDifference;
            deficit = 0;
        }
        // Example: received 100, assets 1000, patrimony 500 and surplus 0 give an inflow of 1600.
        // Done actions 200, paid 300 and deficit 200 give an outflow of 700. So balance is 900 and
        // remaining is 1000 - 700 = 300.
        totalInflow = receivedTotal + assetsTotal + patrimonyTotal + surplus;
        totalOutflow = doneActionTotal + paidHistoryTotal + deficit;
        balance = totalInflow - totalOutflow;
        // remaining compares only the stored assets figure with outflow; received amounts,
        // patrimony and surplus are left out.
        remaining = assetsTotal - totalOutflow;
    }

    // Reads the first column of the first row; the table's ok flag tells whether the query succeeded.
    private static double queryValue(BaseTable table, String sql, double fallback) {
        // ok is set true before the query, so a failure left by an earlier query on the same table
        // cannot zero this result. An empty result returns the fallback and leaves ok true.
        double result;
        try {
            table.ok = true;
            table.sqlText = sql;
            Cursor cursor = table.runStoredQuery();
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
                cursor.close();
                table.ok = true;
            } else {
                result = fallback;
            }
        } catch (Exception ex) {
            table.ok = false;
            table.errorMessage = ex.getMessage();
            result = fallback;
        }
        return result;
    }

    /**
     * runStoredQuery sets actionStore.ok, which the check below reads.
     */
    public final double countActions(int done) {
        // Unlike queryValue, this does not reset ok first and leaves ok untouched on an exception;
        // a thrown error gives 0 directly. The SQL is built from the int argument, so done 1 gives
        // WHERE TBACTION_DONE=1.
        double count;
        try {
            actionStore.sqlText = "SELECT COUNT(*) FROM TBACTION WHERE TBACTION_DONE=" + done + " ";
            Cursor cursor = actionStore.runStoredQuery();
            if (cursor.moveToFirst()) {
                count = cursor.getDouble(0);
            } else {
                count = 0.0D;
            }
            cursor.close();
        } catch (Exception ex) {
            count = 0.0D;
        }
        count = !actionStore.ok ? 0.0D : count;
        return count;
    }

    public final double sumActionValues(int done) {
        // queryValue records success in actionStore.ok, which the next line reads to force 0 on
        // failure.
        double total = queryValue(actionStore, "SELECT SUM(TBACTION_VALUE) FROM TBACTION WHERE TBACTION_DONE=" + done + " ", 0.0D);
        total = !actionStore.ok ? 0.0D : total;
        return total;
    }

}
