/*
 * Runs each table class against the Robolectric database. Each test fills a record, inserts it,
 * reads it back through a loader or a cursor, checks the duplicate-name queries and sums, then
 * updates and deletes. Reads often expect rows in a fixed order, so inserted values are chosen to
 * sort differently from insertion order. deleteLeavesNoRow and text are shared helpers.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import app.divorce.model.ActionRecord;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.ClientRecord;
import app.divorce.model.DetailRecord;
import app.divorce.model.GoalRecord;
import app.divorce.model.NoteRecord;
import app.divorce.model.OfficeContact;
import app.divorce.model.OptionItem;
import app.divorce.model.ProcessRecord;
import app.divorce.model.ScoreSummary;
import app.divorce.model.SessionRecord;
import app.divorce.model.SurveyRecord;
import app.divorce.model.TaskRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each table through insert, select, update and delete as the screens use them (a new table object
 * after every update or delete, which close the database), plus the duplicate checks and loaders.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Deletes row id and checks that the table is empty afterwards. */
    private static void deleteLeavesNoRow(BaseTable table, BaseTable reopened, long id) {
        // The caller's new table argument is built before this delete runs; the count through it
        // is taken only afterwards.
        table.deleteById(id);
        assertTrue(table.ok);
        assertEquals(0, reopened.rowCount());
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow fails on a missing column instead of returning -1, so a renamed
        // column fails the assertion directly.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void incomeRowsLoadUpdateDeleteAndCheckDuplicateNames() {
        IncomeTable table = new IncomeTable(context);
        NoteRecord income = new NoteRecord();
        income.title = "1.SALARY";
        income.body = "MONTHLY";
        income.amount = 3500.01;
        table.setIncome(income);
        table.insert();
        // The id of the SALARY row; the second insert reuses the same record object with a new
        // title and amount.
        long id = table.getRowId();
        income.title = "2.RENT";
        income.amount = 500;
        table.insert();

        table.loadItems();
        assertTrue(table.ok);
        // Both rows are expected, with the first insert at index 0.
        assertEquals(2, table.getItems().size());
        NoteRecord first = (NoteRecord) table.getItems().get(0);
        assertEquals(id, first.id);
        assertEquals("1.SALARY", first.title);
        assertEquals("MONTHLY", first.body);
        assertEquals(3500.01, first.amount, 0.001);
        // 3500.01 + 500 = 4000.01.
        assertEquals(4000.01, table.sumIncome(), 0.001);

        // The duplicate check ignores case and surrounding spaces, and excluding id 0, which no
        // row has, excludes nothing.
        assertTrue(table.existIncome(0L, " 1.salary "));
        // Excluding the row's own id means its own name is not a duplicate, as when a row is
        // edited without being renamed.
        assertFalse(table.existIncome(id, "1.SALARY"));
        assertFalse(table.existIncome(0L, "3.BONUS"));

        // The loaded record keeps its id, so setting it and calling update(id) rewrites that same
        // row.
        first.amount = 10;
        table.setIncome(first);
        table.update(id);
        assertTrue(table.ok);
        table = new IncomeTable(context);
        table.loadItems();
        assertEquals(10, ((NoteRecord) table.getItems().get(0)).amount, 0.001);

        table.deleteById(id);
        table = new IncomeTable(context);
        table.loadItems();
        // Only the RENT row is left after the delete.
        assertEquals(1, table.getItems().size());
        assertEquals("2.RENT", ((NoteRecord) table.getItems().get(0)).title);
    }

    @Test
    public void historyRowsBelongToTheirProcessAndDuplicateNamesAreCheckedPerProcess() {
        HistoryTable table = new HistoryTable(context);
        AppointmentRecord record = new AppointmentRecord();
        // created is the value that setProcess filters on later: two rows get 7 and one gets 8.
        record.created = 7;
        record.title = "HEARING";
        record.location = "COURT";
        record.description = "2024-05-20";
        record.amount = 150;
        record.category = "P";
        table.setHistory(record);
        table.insert();
        long id = table.getRowId();
        record.title = "FILING";
        record.description = "2024-03-10";
        table.insert();
        record.created = 8;
        record.title = "OTHER PROCESS";
        table.insert();

        table.setProcess(7);
        Cursor cursor = table.queryHistory();
        // Only the two rows of process 7 come back; the process-8 row is left out.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // title is read back as TBHISTOR_NAME, location as TBHISTOR_DESCRIPTION and category as
        // TBHISTOR_TYPE.
        assertEquals("FILING", text(cursor, "TBHISTOR_NAME"));
        cursor.moveToNext();
        assertEquals("HEARING", text(cursor, "TBHISTOR_NAME"));
        assertEquals("COURT", text(cursor, "TBHISTOR_DESCRIPTION"));
        assertEquals("P", text(cursor, "TBHISTOR_TYPE"));
        cursor.close();

        // " hearing " finds HEARING within process 7 despite case and spaces.
        assertTrue(table.existHistory(0L, "hearing "));
        assertFalse(table.existHistory(id, "HEARING"));
        // OTHER PROCESS exists only under process 8, so it is a duplicate there and not in process
        // 7.
        assertFalse(table.existHistory(0L, "OTHER PROCESS"));
        table.setProcess(8);
        assertTrue(table.existHistory(0L, "OTHER PROCESS"));

        // created last held 8, so it is set back to 7 and the updated row is still found under
        // process 7.
        record.created = 7;
        record.title = "HEARING MOVED";
        table.setHistory(record);
        table.update(id);
        table = new HistoryTable(context);
        table.setProcess(7);
        assertTrue(table.existHistory(0L, "HEARING MOVED"));

        table.deleteById(id);
        table = new HistoryTable(context);
        table.setProcess(7);
        // One of the two process-7 rows remains.
        assertEquals(1, table.queryHistory().getCount());
    }

    @Test
    public void lawyerRowsKnowTheirProcessesAndDocumentsAreUnique() {
        LawyerTable table = new LawyerTable(context);
        ClientRecord lawyer = new ClientRecord();
        lawyer.firstName = "MATT";
        // lastName is the value existDocument checks later, and the text in phone is what the
        // loader returns in phone.
        lawyer.lastName = "DOC-1";
        lawyer.created = 3;
        lawyer.email = "DESCRIPTION";
        lawyer.phone = "matt@law.example";
        lawyer.address = "555-0100";
        lawyer.note = "555-0101";
        table.setLawyer(lawyer);
        table.insert();
        long mattId = table.getRowId();
        lawyer.firstName = "FOGGY";
        lawyer.lastName = "DOC-2";
        table.insert();
        long foggyId = table.getRowId();

        // With no process rows yet, the count is 0 and the lawyer field stays null.
        assertEquals(0, table.getMostInvolvedCount(), 0);
        assertTrue(table.ok);
        assertNull(table.lawyer);

        ProcessTable processes = new ProcessTable(context);
        SurveyRecord process = new SurveyRecord();
        process.title = "P";
        process.code = "";
        process.label = "";
        process.note = "";
        process.remark = "";
        // updatedTime links a process to a lawyer id: one process for MATT and two for FOGGY,
        // because the last insert repeats the same record.
        process.updatedTime = mattId;
        processes.setProcess(process);
        processes.insert();
        process.updatedTime = foggyId;
        processes.insert();
        processes.insert();

        table.loadLawyers();
        // FOGGY is expected at index 0 and marked active while processes refer to him.
        assertEquals(2, table.lawyers.size());
        ClientRecord foggy = (ClientRecord) table.lawyers.get(0);
        assertEquals("FOGGY", foggy.firstName);
        assertEquals("DOC-2", foggy.lastName);
        assertEquals(3, foggy.created);
        assertEquals("matt@law.example", foggy.phone);
        assertTrue(foggy.active);

        // FOGGY has 2 processes to MATT's 1, so the highest count is 2 and the lawyer field is set
        // to FOGGY.
        assertEquals(2, table.getMostInvolvedCount(), 0);
        assertEquals(foggyId, table.lawyer.id);
        assertEquals("FOGGY", table.lawyer.firstName);

        // Excluding MATT, DOC-2 is found once, on FOGGY; excluding FOGGY, it is not found.
        assertEquals(1, table.existDocument(mattId, "DOC-2"), 0);
        assertEquals(0, table.existDocument(foggyId, "DOC-2"), 0);
        assertTrue(table.ok);

        // With every process deleted, no lawyer is referred to any more, and the next load marks
        // FOGGY inactive.
        new ProcessTable(context).deleteAll();
        table = new LawyerTable(context);
        table.loadLawyers();
        assertFalse(((ClientRecord) table.lawyers.get(0)).active);

        foggy.firstName = "FRANKLIN";
        table.setLawyer(foggy);
        table.update(foggyId);
        table = new LawyerTable(context);
        table.loadLawyers();
        assertEquals("FRANKLIN", ((ClientRecord) table.lawyers.get(0)).firstName);
        // Deleting MATT leaves only the renamed FRANKLIN row.
        table.deleteById(mattId);
        assertEquals(1, new LawyerTable(context).rowCount());
    }

    @Test
    public void officeRowsAreActiveWhileALawyerRefersToThem() {
        OfficeTable table = new OfficeTable(context);
        OfficeContact office = new OfficeContact();
        office.name = "NELSON";
        office.address = "HELL'S KITCHEN";
        // The no-argument setters fill the remaining fields; only zip and fax are compared after
        // the read.
        office.setEmail();
        office.setZip();
        office.setPhone();
        office.setFax();
        table.setOffice(office);
        table.insert();
        long id = table.getRowId();

        table.loadOffices();
        OfficeContact read = (OfficeContact) table.offices.get(0);
        assertEquals("HELL'S KITCHEN", read.address);
        assertEquals(office.zip, read.zip);
        assertEquals(office.fax, read.fax);
        // No lawyer refers to the office yet, so it loads as inactive.
        assertFalse(read.active);

        LawyerTable lawyers = new LawyerTable(context);
        ClientRecord lawyer = new ClientRecord();
        lawyer.firstName = lawyer.lastName = lawyer.email = lawyer.phone = lawyer.address = lawyer.note = "X";
        // The lawyer's created holds the office id, and that reference alone makes loadOffices
        // report the office as active.
        lawyer.created = id;
        lawyers.setLawyer(lawyer);
        lawyers.insert();
        table.loadOffices();
        assertTrue(((OfficeContact) table.offices.get(0)).active);

        read.name = "NELSON AND MURDOCK";
        table.setOffice(read);
        // read still carries the row id from the load, and update(id) rewrites that row with the
        // new name.
        table.update(id);
        table = new OfficeTable(context);
        table.loadOffices();
        assertEquals("NELSON AND MURDOCK", ((OfficeContact) table.offices.get(0)).name);
        deleteLeavesNoRow(table, new OfficeTable(context), id);
    }

    @Test
    public void targetsCountTheirActionsAndActionsAreMarkedDone() {
        TargetTable targets = new TargetTable(context);
        SessionRecord target = new SessionRecord();
        target.sessionName = "KEEP THE HOUSE";
        target.sessionTag = "PLAN";
        targets.setTarget(target);
        targets.insert();
        long targetId = targets.getRowId();

        ActionTable actions = new ActionTable(context);
        ActionRecord action = new ActionRecord();
        // An action's date holds the id of its target; the third insert points at targetId + 1,
        // where no target exists, so the target counts only two actions.
        action.date = targetId;
        action.note = "";
        action.title = "B VALUE THE HOUSE";
        action.value = 500;
        actions.setAction(action);
        actions.insert();
        action.title = "A TALK TO A LAWYER";
        // done stays 1 for the third insert as well, because the same record object is reused.
        action.done = 1;
        actions.insert();
        action.date = targetId + 1;
        actions.insert();

        targets.loadTargets();
        SessionRecord read = (SessionRecord) targets.targets.get(0);
        assertEquals(targetId, read.id);
        // Two actions refer to the target, and one of them is done.
        assertEquals(2, read.actionCount);
        assertEquals(1, read.doneActionCount);

        // strategyId limits loadItems to this target's actions; "A TALK..." is expected first and
        // "B VALUE..." second.
        actions.strategyId = targetId;
        actions.loadItems();
        assertEquals(2, actions.items.size());
        ActionRecord first = (ActionRecord) actions.items.get(0);
        assertEquals("A TALK TO A LAWYER", first.title);
        ActionRecord second = (ActionRecord) actions.items.get(1);
        assertEquals(500, second.value, 0);
        second.done = 1;
        actions.setAction(second);
        // markDone writes done for the B action, so the target's done count rises from 1 to 2.
        actions.markDone();
        assertTrue(actions.ok);
        targets.loadTargets();
        assertEquals(2, ((SessionRecord) targets.targets.get(0)).doneActionCount);

        actions = new ActionTable(context);
        second.title = "C SELL THE CAR";
        actions.setAction(second);
        actions.update(second.id);
        actions = new ActionTable(context);
        actions.strategyId = targetId;
        actions.loadItems();
        // The renamed C action is still expected at index 1.
        assertEquals("C SELL THE CAR", ((ActionRecord) actions.items.get(1)).title);
        actions.deleteById(second.id);
        // Three actions were inserted and one deleted, which leaves 2, including the one under
        // targetId + 1.
        assertEquals(2, new ActionTable(context).rowCount());

        read.sessionName = "SELL THE HOUSE";
        targets.setTarget(read);
        targets.update(targetId);
        targets = new TargetTable(context);
        targets.loadTargets();
        assertEquals("SELL THE HOUSE", ((SessionRecord) targets.targets.get(0)).sessionName);
        // The target is deleted through deleteLeavesNoRow, which expects the target table to be
        // empty.
        deleteLeavesNoRow(targets, new TargetTable(context), targetId);
    }

    @Test
    public void processAllySwotAndPatrimonyRowsReadBackTheirFields() {
        ProcessTable processes = new ProcessTable(context);
        SurveyRecord process = new SurveyRecord();
        process.title = "DIVORCE";
        process.code = "DESCRIPTION";
        process.score = 2;
        process.count = 1;
        process.label = "0001-2024";
        process.ratio = 1500.5;
        // updatedTime is read back unchanged as 4; no lawyer row with that id is needed for it.
        process.updatedTime = 4;
        process.note = "2024-01-01";
        process.remark = "2024-12-31";
        processes.setProcess(process);
        processes.insert();
        long processId = processes.getRowId();
        processes.loadProcesses();
        SurveyRecord readProcess = (SurveyRecord) processes.processes.get(0);
        assertEquals(processId, readProcess.id);
        assertEquals(2, readProcess.score);
        assertEquals(1, readProcess.count);
        assertEquals("0001-2024", readProcess.label);
        assertEquals(1500.5, readProcess.ratio, 0);
        assertEquals(4, readProcess.updatedTime);
        assertEquals("2024-12-31", readProcess.remark);
        // count goes from 1 to 2 through update and is read back through a new object.
        readProcess.count = 2;
        processes.setProcess(readProcess);
        processes.update(processId);
        processes = new ProcessTable(context);
        processes.loadProcesses();
        assertEquals(2, ((SurveyRecord) processes.processes.get(0)).count);
        deleteLeavesNoRow(processes, new ProcessTable(context), processId);

        AllyTable allies = new AllyTable(context);
        ProcessRecord ally = new ProcessRecord();
        ally.name = "SISTER";
        ally.type = 3;
        ally.description = "FAMILY";
        // status holds the mail text, while category and note hold the two phone numbers.
        ally.status = "sister@mail.example";
        ally.category = "555-0102";
        ally.note = "555-0103";
        allies.setAlly(ally);
        allies.insert();
        long allyId = allies.getRowId();
        allies.loadItems();
        ProcessRecord readAlly = (ProcessRecord) allies.items.get(0);
        assertEquals(3, readAlly.type);
        assertEquals("sister@mail.example", readAlly.status);
        assertEquals("555-0103", readAlly.note);
        readAlly.name = "BROTHER";
        allies.setAlly(readAlly);
        allies.update(allyId);
        allies = new AllyTable(context);
        allies.loadItems();
        assertEquals("BROTHER", ((ProcessRecord) allies.items.get(0)).name);
        deleteLeavesNoRow(allies, new AllyTable(context), allyId);

        SwotTable swots = new SwotTable(context);
        DetailRecord swot = new DetailRecord();
        swot.setName("STABLE INCOME");
        swot.setLabel("KEEP IT");
        swot.setKind(2);
        swots.setSwot(swot);
        // save is used here instead of insert; the two saves of the same object are expected to
        // make two rows, since one row remains after one delete.
        swots.save();
        long swotId = swots.getRowId();
        swot.setName("NEW PARTNER");
        swots.save();
        // " stable income" matches STABLE INCOME regardless of case and the leading space.
        assertTrue(swots.isNameDuplicate(0L, " stable income"));
        assertFalse(swots.isNameDuplicate(swotId, "STABLE INCOME"));
        swots.loadItems();
        // NEW PARTNER is expected at index 0 and STABLE INCOME at index 1.
        DetailRecord readSwot = (DetailRecord) swots.items.get(1);
        assertEquals(swotId, readSwot.id);
        assertEquals(2, readSwot.kind);
        readSwot.label = "CHANGED";
        swots.setSwot(readSwot);
        swots.update(swotId);
        swots = new SwotTable(context);
        swots.loadItems();
        assertEquals("CHANGED", ((DetailRecord) swots.items.get(1)).label);
        swots.deleteById(swotId);
        assertEquals(1, new SwotTable(context).rowCount());

        PatrimonyTable patrimonies = new PatrimonyTable(context);
        TaskRecord patrimony = new TaskRecord();
        patrimony.body = "1.HOUSE";
        patrimony.title = "FAMILY HOUSE";
        patrimony.amount = 250000;
        patrimonies.setPatrimony(patrimony);
        patrimonies.insert();
        long patrimonyId = patrimonies.getRowId();
        // body "0.CAR" is expected to load before "1.HOUSE", which puts the house at index 1.
        patrimony.body = "0.CAR";
        patrimony.amount = 9000.5;
        patrimonies.insert();
        // 250000 + 9000.5 = 259000.5.
        assertEquals(259000.5, patrimonies.getTotalValue(), 0.001);
        patrimonies.loadPatrimonies();
        assertTrue(patrimonies.ok);
        TaskRecord house = (TaskRecord) patrimonies.patrimonies.get(1);
        assertEquals(patrimonyId, house.id);
        assertEquals("1.HOUSE", house.body);
        assertEquals("FAMILY HOUSE", house.title);
        house.amount = 1;
        patrimonies.setPatrimony(house);
        patrimonies.update(patrimonyId);
        patrimonies = new PatrimonyTable(context);
        // With the house at 1: 1 + 9000.5 = 9001.5, read through a new object.
        assertEquals(9001.5, patrimonies.getTotalValue(), 0.001);
        patrimonies.deleteById(patrimonyId);
        assertEquals(1, new PatrimonyTable(context).rowCount());
    }

    @Test
    public void ratingStrategyAndDebitRowsAreReadThroughTheirCursors() {
        RatingTable ratings = new RatingTable(context);
        ScoreSummary rating = new ScoreSummary();
        rating.name = "MATT";
        rating.subtitle = "GOOD";
        rating.rank = 80;
        rating.correct = 1;
        // Between them, correct and setPenalty(1) must leave 1 in both TBRATING_CRITERION2 and
        // TBRATING_CRITERION7.
        rating.setPenalty(1);
        ratings.setRating(rating);
        ratings.insert();
        long ratingId = ratings.getRowId();
        Cursor cursor = ratings.queryOrdered("TBRATING_NAME");
        cursor.moveToFirst();
        assertEquals(80, cursor.getInt(cursor.getColumnIndexOrThrow("TBRATING_SCORE")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("TBRATING_CRITERION2")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("TBRATING_CRITERION7")));
        rating.rank = 40;
        // setRating is not called again; the update is expected to see the changed rank on the
        // object already set, and the score reads 40.
        ratings.update(ratingId);
        ratings = new RatingTable(context);
        cursor = ratings.selectAll();
        cursor.moveToFirst();
        assertEquals(40, cursor.getInt(cursor.getColumnIndexOrThrow("TBRATING_SCORE")));
        deleteLeavesNoRow(ratings, new RatingTable(context), ratingId);

        StrategyTable strategies = new StrategyTable(context);
        OptionItem strategy = new OptionItem();
        strategy.label = "MEDIATION";
        strategy.code = "FIRST";
        strategy.order = 2;
        // The record is assigned to the public field directly, and the later update reuses it
        // after label changes.
        strategies.strategy = strategy;
        strategies.insert();
        long strategyId = strategies.getRowId();
        strategy.label = "LITIGATION";
        strategies.update(strategyId);
        cursor = new StrategyTable(context).selectAll();
        cursor.moveToFirst();
        assertEquals("LITIGATION", text(cursor, "TBSTRATE_NAME"));
        // order is read back from TBSTRATE_STATUS.
        assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("TBSTRATE_STATUS")));
        strategies = new StrategyTable(context);
        deleteLeavesNoRow(strategies, new StrategyTable(context), strategyId);

        DebitTable debits = new DebitTable(context);
        GoalRecord debit = new GoalRecord();
        debit.name = "B.GAS";
        debit.description = "";
        debit.amount = 250.02;
        debits.setDebit(debit);
        debits.insert();
        long debitId = debits.getRowId();
        debit.name = "A.CONDOMINIUM";
        debit.amount = 500.01;
        debits.insert();
        // 250.02 + 500.01 = 750.03.
        assertEquals(750.03, debits.sumDebits(), 0.001);
        cursor = debits.queryOrdered("TBDEBITS_NAME");
        cursor.moveToFirst();
        // Ordered by name, A.CONDOMINIUM comes before B.GAS.
        assertEquals("A.CONDOMINIUM", text(cursor, "TBDEBITS_NAME"));
        debit.amount = 1;
        // debit now holds A.CONDOMINIUM with amount 1 and is written into the B.GAS row's id, so
        // the sum becomes 500.01 + 1 = 501.01.
        debits.update(debitId);
        assertEquals(501.01, new DebitTable(context).sumDebits(), 0.001);
        debits = new DebitTable(context);
        debits.deleteAll();
        assertTrue(debits.ok);
        // deleteAll leaves no rows, which a new object confirms.
        assertEquals(0, new DebitTable(context).countRows(), 0);
    }
}
