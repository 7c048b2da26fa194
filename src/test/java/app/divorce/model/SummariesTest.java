/*
 * Checks the figures that FinancialSummary, ProcessSummary, AnswerStats and RecommendationList
 * derive from stored rows and scenery answers, and how AppSettings and SceneryPreferences default,
 * load and persist. Rows go in through the SummaryRows helpers or the table classes and
 * preferences are saved first. Only then is the model under test constructed, so each assertion
 * checks what its constructor computed from storage. The counts are exact because each test sees
 * only the rows it wrote itself.
 */
package app.divorce.model;

import static com.dradavik.divorceplanning.activity.SummaryRows.action;
import static com.dradavik.divorceplanning.activity.SummaryRows.debit;
import static com.dradavik.divorceplanning.activity.SummaryRows.history;
import static com.dradavik.divorceplanning.activity.SummaryRows.income;
import static com.dradavik.divorceplanning.activity.SummaryRows.patrimony;
import static com.dradavik.divorceplanning.activity.SummaryRows.scenery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.preference.PreferenceManager;
import app.database.ProcessTable;
import app.database.SwotTable;
import app.util.CurrencyUtils;
import com.dradavik.divorceplanning.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summaries computed from rows and preferences written here, and the two preference models. */
@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    /**
     * Robolectric's application context, passed to every table and preferences object so that the
     * writes made here are what the models read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts one process row whose score acts as the process type and whose ratio acts as its
     * value; process(1, 300) and process(1, 700) give countType1 2 and sumType1 1000. The returned
     * row id is what the history helper takes as the owning process.
     */
    private long process(int type, double value) {
        ProcessTable table = new ProcessTable(context);
        SurveyRecord record = new SurveyRecord();
        // All text fields get the same placeholder; only score and ratio affect the summaries.
        record.title = record.code = record.label = record.note = record.remark = "P";
        record.score = type;
        record.ratio = value;
        table.setProcess(record);
        table.insert();
        return table.getRowId();
    }

    /**
     * Saves the scenery value text that FinancialSummary reads as assetsTotal; the tests store
     * both a CurrencyUtils-formatted amount and a plain literal.
     */
    private void sceneryValue(String value) {
        SceneryPreferences scenery = scenery();
        scenery.value = value;
        scenery.save();
    }

    @Test
    public void financialSummaryPutsADebitSurplusIntoTheOutflow() {
        // Two pending actions (100 + 50) and one done action (200) give pending 2 and 150, done 1
        // and 200.
        action(100, 0);
        action(50, 0);
        action(200, 1);
        // The value 9999 enters none of the asserted totals; this process only owns the history
        // rows.
        long processId = process(0, 9999);
        history(processId, "P", 300);
        // A payment of zero is not counted, so paidCount stays 1 with a total of 300.
        history(processId, "P", 0);
        history(processId, "R", 1000);
        income(3000);
        debit(3500);
        patrimony(20000);
        sceneryValue(CurrencyUtils.format("en", 10000));

        FinancialSummary summary = new FinancialSummary(context, "en");
        assertEquals(2, summary.pendingActionCount, 0);
        assertEquals(150, summary.pendingActionTotal, 0);
        assertEquals(1, summary.doneActionCount, 0);
        assertEquals(200, summary.doneActionTotal, 0);
        assertEquals(1, summary.paidCount, 0);
        assertEquals(300, summary.paidHistoryTotal, 0);
        assertEquals(1, summary.receivedCount, 0);
        assertEquals(1000, summary.receivedTotal, 0);
        assertEquals(1, summary.incomeCount, 0);
        assertEquals(3000, summary.incomeTotal, 0);
        assertEquals(1, summary.debitCount, 0);
        assertEquals(3500, summary.debitTotal, 0);
        assertEquals(1, summary.patrimonyCount, 0);
        assertEquals(20000, summary.patrimonyTotal, 0);
        // netDifference is income minus debit: 3000 - 3500 = -500.
        assertEquals(-500, summary.netDifference, 0);
        assertEquals(10000, summary.assetsTotal, 0);
        // Because debit exceeds income, the 500 surplus joins the done actions (200) and the
        // payments (300) as outflow, 1000 in all.
        assertEquals(200 + 300 + 500, summary.totalOutflow, 0);
        // balance = received 1000 + assets 10000 + patrimony 20000 - outflow 1000 = 30000.
        assertEquals(1000 + 10000 + 20000 - 1000, summary.balance, 0);
        // remaining leaves out received money and patrimony: assets 10000 - outflow 1000.
        assertEquals(10000 - 1000, summary.remaining, 0);
    }

    @Test
    public void financialSummaryCountsAnIncomeSurplusAsInflow() {
        income(800);
        debit(300);
        // A grouped English literal with cents, read as 1000.5; hence the small tolerance below.
        sceneryValue("1,000.50");

        FinancialSummary summary = new FinancialSummary(context, "en");
        assertEquals(500, summary.netDifference, 0);
        // With income above debit the surplus is not outflow but is added to balance, 1000.5 + 500
        // = 1500.5, while remaining stays at the assets value.
        assertEquals(0, summary.totalOutflow, 0);
        assertEquals(1000.5 + 500, summary.balance, 0.001);
        assertEquals(1000.5, summary.remaining, 0.001);
    }

    @Test
    public void processSummaryBalancesEachTypeAgainstItsPaidHistory() {
        long divorce = process(0, 5000);
        history(divorce, "P", 1000);
        history(divorce, "P", 200);
        history(divorce, "R", 800);
        process(1, 300);
        process(1, 700);
        // Type 5 is outside the tracked types: the totals count 3 processes and 6000, not 4 and
        // 105999.
        process(5, 99999);

        ProcessSummary summary = new ProcessSummary(context, "en");
        assertEquals(1, summary.countType0, 0);
        assertEquals(2, summary.countType1, 0);
        assertEquals(0, summary.countType2, 0);
        assertEquals(5000, summary.sumType0, 0);
        assertEquals(1000, summary.sumType1, 0);
        // Only P rows reduce a type's balance: 1000 + 200 = 1200 paid, the R 800 is ignored, so
        // 5000 - 1200 = 3800.
        assertEquals(1200, summary.historyType0, 0);
        assertEquals(0, summary.historyType1, 0);
        assertEquals(3800, summary.balanceType0, 0);
        assertEquals(1000, summary.balanceType1, 0);
        assertEquals(3, summary.totalCount, 0);
        assertEquals(6000, summary.totalSum, 0);
        assertEquals(1200, summary.totalHistory, 0);
        // The per-type balances add up, 3800 + 1000 = 4800, which also equals totalSum 6000 minus
        // totalHistory 1200.
        assertEquals(4800, summary.totalBalance, 0);
    }

    @Test
    public void answerStatsCountsTypesAndScoresStrengthsAgainstWeaknesses() {
        // With no answers stored, the total, the net score and the formatted percentage still come
        // out as 0 and 0.00 %.
        AnswerStats empty = new AnswerStats(context, "en");
        assertEquals(0, empty.total, 0);
        assertEquals(0, empty.getNetScore(), 0);
        assertEquals("0.00 %", empty.formatPercent(0));

        SwotTable table = new SwotTable(context);
        int[] kinds = {0, 0, 0, 1};
        // Three answers of kind 0 and one of kind 1, each with its own name and a blank label,
        // saved one at a time through the same SwotTable.
        for (int i = 0; i < kinds.length; i++) {
            DetailRecord record = new DetailRecord();
            record.setName("ANSWER " + i);
            record.setLabel("");
            record.setKind(kinds[i]);
            table.setSwot(record);
            table.save();
        }

        // Spanish output uses a decimal comma, so the same 75 reads 75,00 % below.
        AnswerStats stats = new AnswerStats(context, "es");
        assertEquals(3, stats.countFirst, 0);
        assertEquals(1, stats.countSecond, 0);
        assertEquals(4, stats.total, 0);
        // Each percentage is that kind's share of the total: 3 of 4 is 75 and 1 of 4 is 25.
        assertEquals(75, stats.firstPercent, 0);
        assertEquals(25, stats.secondPercent, 0);
        assertEquals("75,00 %", stats.formatPercent(0));
        // Index 4 yields an empty string rather than a percentage.
        assertEquals("", stats.formatPercent(4));
        // Three kind-0 answers against one kind-1 answer give a net score of 100.
        assertEquals(100, stats.getNetScore(), 0);
    }

    /**
     * Turns resource indexes into their strings, keeping the given order, so expected
     * recommendations can be written as indexes; the order matters because List equality compares
     * position by position.
     */
    private static List<String> pick(String[] array, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add(array[id]);
        return list;
    }

    @Test
    public void recommendationsFollowTheSceneryAnswers() {
        Resources resources = context.getResources();
        String[] titles = resources.getStringArray(R.array.SwotTitleOptions);
        String[] descriptions = resources.getStringArray(R.array.SwotDescriptionOptions);
        String[] personalities = resources.getStringArray(R.array.PersonalityOptions);
        // Titles and descriptions must pair up by index, and titles must be unique so that a
        // matched title identifies exactly one entry.
        assertEquals(titles.length, descriptions.length);
        assertEquals(titles.length, new HashSet<>(Arrays.asList(titles)).size());

        // The sample-data scenery: different sexes, party 1 with income type 0, party 2 without
        // income, an aggressive opponent on every trait.
        SceneryPreferences scenery = new SceneryPreferences(context);
        // Loading first keeps every field not set below at its stored or default value when save()
        // writes them.
        scenery.load();
        scenery.sex1 = "0";
        scenery.sex2 = "1";
        scenery.income1 = "0";
        scenery.income2 = "4";
        scenery.other11 = scenery.other14 = scenery.other15 = true;
        scenery.other22 = scenery.other23 = scenery.other26 = true;
        scenery.opponent1 = scenery.opponent2 = scenery.opponent3 = scenery.opponent4 = scenery.opponent5 = true;
        scenery.save();
        // Built after save(), so the list reads the answers just written.
        RecommendationList list = new RecommendationList(context, resources);
        assertEquals(pick(titles, 6, 12), list.getLevel0Titles());
        assertEquals(pick(descriptions, 6, 12), list.getLevel0Descriptions());
        assertEquals(pick(titles, 1, 10), list.getLevel1Titles());
        assertEquals(pick(titles, 4, 17, 21, 19), list.getLevel2Titles());
        assertEquals(pick(titles, 7, 8), list.getLevel3Titles());
        // Five opponent flags set give personality items 1 to 5.
        assertEquals(pick(personalities, 1, 2, 3, 4, 5), list.personalityItems);

        // Same sexes, party 1 without income, party 2 with an unstable income.
        scenery = new SceneryPreferences(context);
        // Unlike the first case, this object is never loaded, so save() writes its fields as
        // constructed; the empty personality list shows that none of the first case's opponent
        // answers carry over.
        scenery.sex1 = scenery.sex2 = "1";
        scenery.income1 = "4";
        scenery.income2 = "1";
        scenery.other21 = scenery.other24 = true;
        scenery.save();
        list = new RecommendationList(context, resources);
        assertEquals(pick(titles, 11), list.getLevel0Titles());
        assertEquals(pick(titles, 3), list.getLevel1Titles());
        assertEquals(pick(titles, 2, 9, 15), list.getLevel2Titles());
        assertEquals(pick(descriptions, 5), list.getLevel3Descriptions());
        assertTrue(list.personalityItems.isEmpty());
    }

    @Test
    public void appSettingsWritesDefaultsOnFirstUseOnly() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppSettings settings = new AppSettings(context);
        // On first construction nothing is stored, so these defaults apply, with the date being
        // today's in CurrencyUtils' display format.
        assertEquals("en", settings.appLanguage);
        assertEquals("1", settings.appSound);
        assertEquals("1.0.0", settings.appVersion);
        assertEquals(CurrencyUtils.currentDate(), settings.appDate);
        assertFalse(settings.securityEnabled);
        assertFalse(settings.questionsEnabled);
        // The defaults are also written to the default SharedPreferences, not only held in the
        // fields.
        assertEquals("en", preferences.getString("setting_app_language", null));
        assertEquals(settings.appDate, preferences.getString("setting_app_date", null));

        // commit() writes synchronously, so the next AppSettings sees the stored language, lock
        // flag and PIN instead of the defaults.
        preferences.edit().putString("setting_app_language", "pt")
                .putBoolean("setting_app_security_activate", true)
                .putString("setting_app_security_pin", "1234").commit();
        settings = new AppSettings(context);
        assertEquals("pt", settings.appLanguage);
        assertTrue(settings.securityEnabled);
        assertEquals("1234", settings.securityPin);
    }

    @Test
    public void sceneryPreferencesHaveDefaultsAndReadBackWhatWasSaved() {
        SceneryPreferences scenery = new SceneryPreferences(context);
        // The defaults match the sample scenery of the recommendation test: different sexes,
        // income types 0 and 4, other15 set.
        scenery.load();
        assertEquals("0", scenery.sex1);
        assertEquals("1", scenery.sex2);
        assertEquals("0", scenery.income1);
        assertEquals("4", scenery.income2);
        assertTrue(scenery.other15);
        assertFalse(scenery.other25);
        assertEquals("0", scenery.value);

        scenery.sex1 = "1";
        scenery.income2 = "2";
        scenery.other15 = false;
        scenery.other26 = true;
        scenery.question6 = true;
        scenery.opponent3 = true;
        // The value is stored as the text given, Spanish-style grouping included, and comes back
        // unchanged.
        scenery.value = "1.234,56";
        scenery.save();
        assertFalse(scenery.hasError);

        // A second instance proves the answers were persisted rather than merely kept in the first
        // object's fields.
        SceneryPreferences read = new SceneryPreferences(context);
        read.load();
        assertEquals("1", read.sex1);
        assertEquals("2", read.income2);
        assertFalse(read.other15);
        assertTrue(read.other26);
        assertTrue(read.question6);
        assertTrue(read.opponent3);
        assertFalse(read.opponent4);
        assertEquals("1.234,56", read.value);
        assertFalse(read.hasError);
    }
}
