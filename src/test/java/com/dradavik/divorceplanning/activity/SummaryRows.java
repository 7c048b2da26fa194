package com.dradavik.divorceplanning.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import app.database.ActionTable;
import app.database.AllyTable;
import app.database.HistoryTable;
import app.database.LawyerTable;
import app.database.ProcessTable;
import app.database.SwotTable;
import app.database.TargetTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.ClientRecord;
import app.divorce.model.DetailRecord;
import app.divorce.model.ProcessRecord;
import app.divorce.model.SceneryPreferences;
import app.divorce.model.SessionRecord;
import app.divorce.model.SurveyRecord;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Rows written through the app's own tables, and the screens that the summary tests follow. */
final class SummaryRows {

    static final int ALERT = Color.parseColor("#D32F2F");

    private SummaryRows() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SceneryPreferences scenery() {
        SceneryPreferences scenery = new SceneryPreferences(context());
        scenery.load();
        return scenery;
    }

    static void swot(int kind, int count) {
        SwotTable table = new SwotTable(context());
        for (int i = 0; i < count; i++) {
            DetailRecord record = new DetailRecord();
            record.name = "ANSWER " + kind + "." + i + "." + System.nanoTime();
            record.label = "";
            record.kind = kind;
            table.swot = record;
            table.insert();
        }
    }

    static long lawyer(String name) {
        LawyerTable table = new LawyerTable(context());
        ClientRecord record = new ClientRecord();
        record.firstName = name;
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
        record.score = type;
        record.ratio = value;
        record.updatedTime = lawyerId;
        table.setProcess(record);
        table.insert();
        return table.getRowId();
    }

    static void history(long processId, String category, double value) {
        HistoryTable table = new HistoryTable(context());
        AppointmentRecord record = new AppointmentRecord();
        record.title = record.location = record.description = "H";
        record.created = processId;
        record.category = category;
        record.amount = value;
        table.setHistory(record);
        table.insert();
    }

    static void action(double value, int done) {
        ActionTable table = new ActionTable(context());
        ActionRecord record = new ActionRecord();
        record.title = record.note = "A";
        record.value = value;
        record.done = done;
        table.setAction(record);
        table.insert();
    }

    /** Builds the screen that the activity started, passing over intents with no component. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int colour(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }
}
