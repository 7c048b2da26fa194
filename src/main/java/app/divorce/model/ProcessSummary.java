/*
 * Summarises processes of type 0, 1 and 2 by querying one ProcessTable in the constructor. For
 * each type it counts the processes, sums their value, and sums the paid ('P') history entries
 * linked to them. It stores value minus paid as that type's balance and adds all three types into
 * totals. Every query method resets the store's ok flag, runs its SQL, and returns 0 on an empty
 * result or any failure.
 */
package app.divorce.model;

import android.content.Context;
import android.database.Cursor;

import app.database.ProcessTable;

public final class ProcessSummary {

    /**
     * All three query methods share this store. Each overwrites its sqlText, ok and errorMessage,
     * so its state reflects only the most recent query.
     */
    public ProcessTable processStore;

    public double countType0;
    public double countType1;
    public double countType2;

    public double sumType0;
    public double sumType1;
    public double sumType2;

    public double historyType0;
    public double historyType1;
    public double historyType2;

    public double balanceType0;
    public double balanceType1;
    public double balanceType2;

    public double totalHistory;
    public double totalSum;
    public double totalBalance;
    public double totalCount;

    public final double countProcesses(int type) {
        double count;
        try {
            // ok is set true first so that a failure from a previous query does not zero this
            // count. The type is concatenated into the SQL, so 2 gives TBPROCES_TYPE = 2.
            processStore.ok = true;
            processStore.sqlText = "SELECT COUNT(*) FROM TBPROCES WHERE TBPROCES_TYPE = " + type + " ";
            Cursor cursor = processStore.runStoredQuery();
            if (cursor.moveToFirst()) {
                count = cursor.getDouble(0);
                cursor.close();
                processStore.ok = true;
            } else {
                count = 0;
            }
        } catch (Exception ex) {
            processStore.ok = false;
            processStore.errorMessage = ex.getMessage();
            count = 0;
        }
        if (!processStore.ok) {
            count = 0;
        }
        return count;
    }

    public final double sumHistoryByType(int type) {
        double total;
        try {
            processStore.ok = true;
            // The join keeps only history rows whose TBHISTOR_ID_PROCESS matches a process of the
            // given type and whose TBHISTOR_TYPE is 'P'.
            processStore.sqlText = "SELECT SUM(TBHISTOR.TBHISTOR_VALUE) FROM TBPROCES, TBHISTOR WHERE TBPROCES.TBPROCES_TYPE = " + type + " AND TBHISTOR.TBHISTOR_ID_PROCESS = TBPROCES.id AND TBHISTOR.TBHISTOR_TYPE = 'P' ";
            Cursor cursor = processStore.runStoredQuery();
            if (cursor.moveToFirst()) {
                total = cursor.getDouble(0);
                cursor.close();
                processStore.ok = true;
            } else {
                total = 0;
            }
        } catch (Exception ex) {
            processStore.ok = false;
            processStore.errorMessage = ex.getMessage();
            total = 0;
        }
        if (!processStore.ok) {
            total = 0;
        }
        return total;
    }

    public final double sumProcessValues(int type) {
        double total;
        try {
            processStore.ok = true;
            processStore.sqlText = "SELECT SUM(TBPROCES_VALUE) FROM TBPROCES WHERE TBPROCES_TYPE = " + type + " ";
            Cursor cursor = processStore.runStoredQuery();
            if (cursor.moveToFirst()) {
                total = cursor.getDouble(0);
                cursor.close();
                processStore.ok = true;
            } else {
                total = 0;
            }
        } catch (Exception ex) {
            processStore.ok = false;
            processStore.errorMessage = ex.getMessage();
            total = 0;
        }
        if (!processStore.ok) {
            total = 0;
        }
        return total;
    }

    public ProcessSummary(Context appContext, String tag) {
        // The store must be created before the query calls below, since each of those methods
        // reads processStore.
        processStore = new ProcessTable(appContext);
        countType0 = countProcesses(0);
        countType1 = countProcesses(1);
        countType2 = countProcesses(2);
        sumType0 = sumProcessValues(0);
        sumType1 = sumProcessValues(1);
        sumType2 = sumProcessValues(2);
        historyType0 = sumHistoryByType(0);
        historyType1 = sumHistoryByType(1);
        historyType2 = sumHistoryByType(2);
        // Balance per type is value minus paid history: a value sum of 5000 with 1200 paid leaves
        // 3800.
        balanceType0 = sumType0 - historyType0;
        balanceType1 = sumType1 - historyType1;
        balanceType2 = sumType2 - historyType2;
        totalCount = countType0 + countType1 + countType2;
        totalSum = sumType0 + sumType1 + sumType2;
        totalHistory = historyType0 + historyType1 + historyType2;
        // This equals the sum of the three per-type balances, since both totals are plain sums
        // over the same three types.
        totalBalance = totalSum - totalHistory;
    }

}
