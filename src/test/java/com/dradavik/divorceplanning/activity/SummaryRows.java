/*
 * Writes rows for the summary tests through the app's own table classes, one helper per table.
 * Each helper fills a record, hands it to a new table object and inserts it. Fields the summaries
 * use take the caller's arguments, and every other text field gets filler so the insert has
 * values. lawyer and process return the new row id, so history and process rows can point to them.
 * All helpers use the Robolectric application context, so the rows go where the screens under test
 * read.
 */
package com.dradavik.divorceplanning.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import app.database.ActionTable;
import app.database.AllyTable;
import app.database.DebitTable;
import app.database.HistoryTable;
import app.database.IncomeTable;
import app.database.LawyerTable;
import app.database.PatrimonyTable;
import app.database.ProcessTable;
import app.database.SwotTable;
import app.database.TargetTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.ClientRecord;
import app.divorce.model.DetailRecord;
import app.divorce.model.GoalRecord;
import app.divorce.model.NoteRecord;
import app.divorce.model.ProcessRecord;
import app.divorce.model.SceneryPreferences;
import app.divorce.model.SessionRecord;
import app.divorce.model.SurveyRecord;
import app.divorce.model.TaskRecord;
import org.robolectric.RuntimeEnvironment;

/** Rows written through the app's own tables, for the summary tests here and in app.divorce.model. */
public final class SummaryRows {

    /**
     * SwotChecksTest expects this colour on negative balances only.
     */
    static final int ALERT = Color.parseColor("#D32F2F");

    private SummaryRows() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Loads the stored scenery values so that a test can change one and save it back.
     */
    public static SceneryPreferences scenery() {
        SceneryPreferences scenery = new SceneryPreferences(context());
        scenery.load();
        return scenery;
    }

    static void swot(int kind, int count) {
        SwotTable table = new SwotTable(context());
        for (int i = 0; i < count; i++) {
            DetailRecord record = new DetailRecord();
            // nanoTime makes each name distinct, even for repeated calls with the same kind and
            // index.
            record.name = "ANSWER " + kind + "." + i + "." + System.nanoTime();
            record.label = "";
            // kind selects which of the four answer types the row counts as; SwotChecksTest uses 0
            // to 3.
            record.kind = kind;
            table.swot = record;
            table.insert();
        }
    }

    static long lawyer(String name) {
        LawyerTable table = new LawyerTable(context());
        ClientRecord record = new ClientRecord();
        record.firstName = name;
        // Every text field takes the name, so one argument completes a lawyer row.
        record.lastName = record.email = record.phone = record.address = record.note = name;
        table.setLawyer(record);
        table.insert();
        return table.getRowId();
    }

    static void ally(String name) {
        AllyTable table = new AllyTable(context());
        ProcessRecord record = new ProcessRecord();
        record.name = name;
        record.description = record.status = record.category = record.note = "";
        table.setAlly(record);
        table.insert();
    }

    static void target(String name) {
        TargetTable table = new TargetTable(context());
        SessionRecord record = new SessionRecord();
        record.sessionName = name;
        record.sessionTag = "PLAN";
        table.setTarget(record);
        table.insert();
    }

    static long process(String title, int type, double value, long lawyerId) {
        ProcessTable table = new ProcessTable(context());
        SurveyRecord record = new SurveyRecord();
        record.title = title;
        record.code = record.label = record.note = record.remark = "";
        // score carries the process type, ratio its value and updatedTime the lawyer id. In the
        // legal check, type 0, 1 or 2 selects the row the process is counted in.
        record.score = type;
        record.ratio = value;
        record.updatedTime = lawyerId;
        table.setProcess(record);
        table.insert();
        // The returned row id lets history rows point at this process.
        return table.getRowId();
    }

    public static void history(long processId, String category, double value) {
        HistoryTable table = new HistoryTable(context());
        AppointmentRecord record = new AppointmentRecord();
        record.title = record.location = record.description = "H";
        // created carries the process id. In SwotChecksTest, category "P" counts as paid and "R"
        // as received.
        record.created = processId;
        record.category = category;
        record.amount = value;
        table.setHistory(record);
        table.insert();
    }

    public static void action(double value, int done) {
        ActionTable table = new ActionTable(context());
        ActionRecord record = new ActionRecord();
        record.title = record.note = "A";
        record.value = value;
        // In the financial check, done 0 counts as pending and 1 as done.
        record.done = done;
        table.setAction(record);
        table.insert();
    }

    public static void income(double value) {
        IncomeTable table = new IncomeTable(context());
        NoteRecord record = new NoteRecord();
        record.title = record.body = "I";
        record.amount = value;
        table.setIncome(record);
        table.insert();
    }

    public static void debit(double value) {
        DebitTable table = new DebitTable(context());
        GoalRecord record = new GoalRecord();
        record.name = record.description = "D";
        record.amount = value;
        table.setDebit(record);
        table.insert();
    }

    public static void patrimony(double value) {
        PatrimonyTable table = new PatrimonyTable(context());
        TaskRecord record = new TaskRecord();
        record.title = record.body = "H";
        record.amount = value;
        table.setPatrimony(record);
        table.insert();
    }

    /**
     * Reads the colour the screen gave a text view, for comparison with ALERT.
     */
    static int colour(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }
}
