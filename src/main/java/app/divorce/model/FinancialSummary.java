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

/**
 * Every figure is computed once in the constructor. The fields are snapshots and do not change
 * when the tables change later.
 */
public final class FinancialSummary {

    public final Context context;
    public ProcessTable processStore;
    public ActionTable actionStore;
    public HistoryTable historyStore;
    public PatrimonyTable taskStore;
    public IncomeTable clientStore;
    public DebitTable paymentStore;

    public double pendingActionCount;
    public double doneActionCount;

    public double pendingActionTotal;
    public double doneActionTotal;

    public double totalOutflow;
    public double netDifference;

    public double assetsTotal;
    public double paidCount;
    public double paidHistoryTotal;

    public double taskSpent;
    public double taskTotal;
    public double clientTotal;
    public double paymentSpent;
    public double clientSpent;
    public double paymentTotal;

    public double receivedTotal;
    public double receivedCount;
    public double balance;
    public double remaining;

    public FinancialSummary(Context appContext, String tag) {
        context = appContext;
        actionStore = new ActionTable(context);
        processStore = new ProcessTable(context);
        clientStore = new IncomeTable(context);
        historyStore = new HistoryTable(context);
        paymentStore = new DebitTable(context);
        taskStore = new PatrimonyTable(context);
        // Action counts and sums are split by the done flag, 0 and 1.
        pendingActionCount = countActions(0);
        doneActionCount = countActions(1);
        pendingActionTotal = sumActionValues(0);
        doneActionTotal = sumActionValues(1);
        // If the query returns no row, queryValue leaves ok true and -1 is kept. Only a thrown
        // error resets the count to 0.
        paidCount = queryValue(historyStore, "SELECT COUNT(*) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'P' AND TBHISTOR_VALUE > 0 ", -1.0D);
        if (!historyStore.ok) {
            paidCount = 0;
        }
        paidHistoryTotal = queryValue(processStore, "SELECT SUM(TBPROCES_VALUE) FROM TBPROCES ", 0.0D);
        if (!processStore.ok) {
            paidHistoryTotal = 0;
        }
        // paidHistoryTotal keeps this history sum; the TBPROCES sum assigned above is replaced
        // here.
        paidHistoryTotal = queryValue(historyStore, "SELECT SUM(TBHISTOR_VALUE) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'P' ", 0.0D);
        if (!historyStore.ok) {
            paidHistoryTotal = 0;
        }
        clientTotal = clientStore.rowCount();
        if (!clientStore.ok) {
            clientTotal = 0;
        }
        clientSpent = clientStore.sumIncome();
        if (!clientStore.ok) {
            clientSpent = 0;
        }
        paymentTotal = paymentStore.rowCount();
        if (!paymentStore.ok) {
            paymentTotal = 0;
        }
        paymentSpent = paymentStore.sumDebits();
        if (!paymentStore.ok) {
            paymentSpent = 0;
        }
        // Positive when income exceeds debits. The sign decides below whether the difference
        // counts as inflow or outflow.
        netDifference = clientSpent - paymentSpent;
        taskTotal = taskStore.rowCount();
        if (!taskStore.ok) {
            taskTotal = 0;
        }
        taskSpent = taskStore.getTotalValue();
        if (!taskStore.ok) {
            taskSpent = 0;
        }

        SceneryPreferences sharedData;
        sharedData = new SceneryPreferences(context);
        sharedData.load();
        // A preferences load error counts as zero assets instead of stopping the summary.
        if (sharedData.hasError) {
            assetsTotal = 0;
        } else {
            assetsTotal = CurrencyUtils.toDouble(sharedData.value);
        }

        receivedTotal = queryValue(historyStore, "SELECT SUM(TBHISTOR_VALUE) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'R' ", 0.0D);
        if (!historyStore.ok) {
            receivedTotal = 0;
        }
        receivedCount = queryValue(historyStore, "SELECT COUNT(*) FROM TBHISTOR WHERE TBHISTOR_TYPE = 'R' ", -1.0D);
        if (!historyStore.ok) {
            receivedCount = 0;
        }
        double receivedValue;
        double flowBalance;
        double payValue;
        // Splits netDifference into two non-negative parts: a deficit goes to outflow and a
        // surplus goes to inflow. Example: income 300 and debits 500 give netDifference -200,
        // receivedValue 0 and flowBalance 200.
        if (netDifference < 0) {
            receivedValue = (double) 0;
            flowBalance = Math.abs(netDifference);
        } else {
            receivedValue = netDifference;
            flowBalance = (double) 0;
        }
        payValue = receivedTotal + assetsTotal + taskSpent + receivedValue;
        totalOutflow = doneActionTotal + paidHistoryTotal + flowBalance;
        // balance is all inflows minus all outflows. remaining compares only assets with outflow.
        // Example: assets 1000 and outflow 400 give remaining 600.
        balance = payValue - totalOutflow;
        remaining = assetsTotal - totalOutflow;
    }

    // Reads the first column of the first row; the table's ok flag tells whether the query succeeded.
    private static double queryValue(BaseTable table, String sql, double fallback) {
        double result;
        try {
            // ok is reset first, so a failure from an earlier query does not carry over into this
            // result.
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

    /**
     * Returns 0 when the query throws or actionStore.ok is false.
     */
    public final double sumActionValues(int done) {
        double total = queryValue(actionStore, "SELECT SUM(TBACTION_VALUE) FROM TBACTION WHERE TBACTION_DONE=" + done + " ", 0.0D);
        total = !actionStore.ok ? 0.0D : total;
        return total;
    }

}
