/*
 * Handles a dialog button click in one of two ways, chosen by kind. For kind 0 it closes the
 * dialog and checks thirteen tables for rows. Only when all of them are empty does it write a
 * fixed demonstration data set: scenario preferences, a settings flag, ratings, an office with two
 * lawyers, allies, debits, income, assets, ten targets with their actions, four processes with
 * fifteen history events, and chart items. It then reports the outcome through MessageHelper.
 * Child rows are linked by reading the parent table's row id right after the parent insert, so the
 * order of inserts matters. Any other kind only closes the dialog for a list fragment.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import app.util.MessageHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.chart.ChartBuilder;

import com.dradavik.divorceplanning.activity.MainActivity;

import app.database.ActionTable;
import app.database.AllyTable;
import app.database.SwotTable;
import app.database.DebitTable;
import app.database.HistoryTable;
import app.database.IncomeTable;
import app.database.LawyerTable;
import app.database.OfficeTable;
import app.database.PatrimonyTable;
import app.database.ProcessTable;
import app.database.RatingTable;
import app.database.StrategyTable;
import app.database.TargetTable;
import app.divorce.model.ActionRecord;
import app.divorce.model.AppSettings;
import app.divorce.model.AppointmentRecord;
import app.divorce.model.ClientRecord;
import app.divorce.model.GoalRecord;
import app.divorce.model.NoteRecord;
import app.divorce.model.OfficeContact;
import app.divorce.model.ProcessRecord;
import app.divorce.model.RecommendationList;
import app.divorce.model.ScoreSummary;
import app.divorce.model.SceneryPreferences;
import app.divorce.model.SessionRecord;
import app.divorce.model.SurveyRecord;
import app.divorce.model.TaskRecord;
import app.listing.RecordListFragment;
import app.util.CurrencyUtils;


// Click handler shared by two dialogs: kind 0 fills an empty database with sample data,
// any other kind closes the dialog shown by the list fragment.
public final class SetupClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick. Only the value 0 runs the setup path; every other value,
   * negative ones included, falls to the default branch. The field is final, so the choice is
   * fixed when the listener is built.
   */
  public final int kind;
  /**
   * Its runtime type must match kind: a MainActivity for kind 0 and a RecordListFragment for any
   * other kind. onClick casts it without a check, so a mismatched pair throws ClassCastException
   * on the first click, not at construction.
   */
  public final Object target;
  /**
   * Dismissed in both branches. A null dialog would throw NullPointerException at dismiss, after
   * the click sound has already played.
   */
  public final AlertDialog dialog;

  /**
   * Only stores the three values and validates nothing. A wrong kind and target pairing or a null
   * dialog surfaces only when the button is clicked.
   */
  public SetupClickListener(Object target, AlertDialog dialog, int kind) {
    this.kind = kind;
    this.target = target;
    this.dialog = dialog;
  }

  /**
   * The clicked view is not read; the branch depends only on kind. All database work runs inside
   * this call, on the thread that delivers the click, so the result message appears only after the
   * last insert has returned.
   */
  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: {
        // The cast is unchecked. Passing any other object with kind 0 throws ClassCastException
        // here, before the sound plays or the dialog closes.
        MainActivity activity = (MainActivity) target;

        // The sound plays and the dialog is dismissed before the row counts and inserts, so the
        // dialog is already closing while the long seeding sequence runs.
        activity.playClickSound();
        dialog.dismiss();

        // The application context, not the activity, is handed to every table and helper below.
        // The resources object is later shared by ChartBuilder and RecommendationList.
        Resources resources = activity.getResources();
        Context applicationContext = activity.getApplicationContext();
        // Built before the empty check but used only inside the seeding branch, where its
        // swotTable field is assigned just before the addItems calls.
        ChartBuilder chartBuilder = new ChartBuilder(applicationContext, resources);
        // The && chain short-circuits and stops at the first table that has rows. For example, if
        // ActionTable reports 3 rows, the first comparison is false, the other twelve tables are
        // never queried, seeding is skipped and status becomes 17. The check uses <= 0, so a
        // negative count is treated the same as zero.
        boolean emptyDatabase =
            new ActionTable(applicationContext).countRows() <= 0
                && new AllyTable(applicationContext).countRows() <= 0
                && new SwotTable(applicationContext).countRows() <= 0
                && new DebitTable(applicationContext).countRows() <= 0
                && new HistoryTable(applicationContext).countRows() <= 0
                && new IncomeTable(applicationContext).countRows() <= 0
                && new LawyerTable(applicationContext).countRows() <= 0
                && new OfficeTable(applicationContext).countRows() <= 0
                && new PatrimonyTable(applicationContext).countRows() <= 0
                && new ProcessTable(applicationContext).countRows() <= 0
                && new RatingTable(applicationContext).countRows() <= 0
                && new StrategyTable(applicationContext).countRows() <= 0
                && new TargetTable(applicationContext).countRows() <= 0;

        // Seeding runs only on a fully empty database, so pressing the button again after a
        // successful run adds no duplicate rows. It just shows the non-zero status.
        if (emptyDatabase) {

          // The fields are assigned first and written by the single save call below. Any
          // assignment placed after save would not be stored by that call. Income and sex values
          // are kept as numeric text such as "0", "1" and "4", not as numbers.
          SceneryPreferences scenery = new SceneryPreferences(applicationContext);
          scenery.sex1 = "0";
          scenery.income1 = "0";
          scenery.other11 = true;
          scenery.other12 = false;
          scenery.other13 = false;
          scenery.other14 = true;
          scenery.other15 = true;
          scenery.other16 = false;
          scenery.sex2 = "1";
          scenery.income2 = "4";
          // Each of the six flags ending in 2 is the opposite of the matching flag ending in 1.
          // For example, other11 is true and other21 is false, and other12 is false while other22
          // is true.
          scenery.other21 = false;
          scenery.other22 = true;
          scenery.other23 = true;
          scenery.other24 = false;
          scenery.other25 = false;
          scenery.other26 = true;
          // The six question flags alternate true and false, starting with true. All five opponent
          // flags below are true.
          scenery.question1 = true;
          scenery.question2 = false;
          scenery.question3 = true;
          scenery.question4 = false;
          scenery.question5 = true;
          scenery.question6 = false;
          scenery.opponent1 = true;
          scenery.opponent2 = true;
          scenery.opponent3 = true;
          scenery.opponent4 = true;
          scenery.opponent5 = true;
          // Stored as the text "10000.00". It is not run through CurrencyUtils.parseAmount, unlike
          // the amounts in the table rows further down.
          scenery.value = "10000.00";
          scenery.save();

          // AppSettings is used here only for its context field, which selects the default
          // SharedPreferences store that receives the flag.
          AppSettings appSettings = new AppSettings(applicationContext);
          SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appSettings.context);
          SharedPreferences.Editor editor = preferences.edit();
          // Sets the setting_app_questions key to true in the default preferences. No other key is
          // written in this block.
          editor.putBoolean("setting_app_questions", true);
          editor.apply();
          editor.commit();

          // One ScoreSummary object serves all three rating rows. Each row overwrites every field,
          // then hands the object to the table before insert, so values from one row never carry
          // into the next.
          RatingTable ratingTable = new RatingTable(applicationContext);
          ScoreSummary ratingRecord = new ScoreSummary();
          // Every text value in the data set is passed through toUpperCase before it is stored, so
          // all sample text lands in the database in capitals.
          ratingRecord.name = "Matt Murdock".toUpperCase();
          ratingRecord.subtitle =
              "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
                  .toUpperCase();
          ratingRecord.rank = 100;
          ratingRecord.total = 1;
          ratingRecord.correct = 1;
          ratingRecord.wrong = 1;
          ratingRecord.skipped = 0;
          ratingRecord.answered = 1;
          ratingRecord.bonus = 1;
          ratingRecord.penalty = 1;
          // The table must hold the record before insert runs. Assigning the field directly here
          // and calling setRating for the third row both feed the same insert path.
          ratingTable.rating = ratingRecord;
          ratingTable.insert();

          // The second row replaces all nine values of the first. Its total and correct values
          // drop to 0, while wrong, answered, bonus and penalty stay at 1.
          ratingRecord.name = "Natasha Alianovna Romanova".toUpperCase();
          ratingRecord.subtitle =
              "Lorem ipsum dolor sit amet, ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat."
                  .toUpperCase();
          ratingRecord.rank = 30;
          ratingRecord.total = 0;
          ratingRecord.correct = 0;
          ratingRecord.wrong = 1;
          ratingRecord.skipped = 0;
          ratingRecord.answered = 1;
          ratingRecord.bonus = 1;
          ratingRecord.penalty = 1;
          ratingTable.rating = ratingRecord;
          ratingTable.insert();

          ratingRecord.name = "Steven Rogers".toUpperCase();
          ratingRecord.subtitle =
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur."
                  .toUpperCase();
          ratingRecord.rank = 90;
          ratingRecord.total = 1;
          // The third row takes its counters from CurrencyUtils.booleanToInt(true) instead of
          // integer literals. It also switches from direct field writes to setters on the same
          // object.
          ratingRecord.correct = CurrencyUtils.booleanToInt(true);
          ratingRecord.wrong = CurrencyUtils.booleanToInt(true);
          ratingRecord.setSkipped(CurrencyUtils.booleanToInt(true));
          ratingRecord.setAnswered(CurrencyUtils.booleanToInt(true));
          ratingRecord.setBonus(CurrencyUtils.booleanToInt(true));
          ratingRecord.setPenalty(CurrencyUtils.booleanToInt(true));
          ratingTable.setRating(ratingRecord);
          ratingTable.insert();

          // The office is inserted before either lawyer, because each lawyer row reads
          // officeTable.getRowId() to point at it.
          OfficeTable officeTable = new OfficeTable(applicationContext);
          OfficeContact officeContact = new OfficeContact();
          officeContact.setName("Nelson and Murdock Law Office".toUpperCase());
          officeContact.setAddress("Downtown, 100 Sample Street\nSample City, SC".toUpperCase());
          // These four setters take no argument. Whatever they store is decided inside
          // OfficeContact.
          officeContact.setEmail();
          officeContact.setZip();
          officeContact.setPhone();
          officeContact.setFax();
          officeTable.setOffice(officeContact);
          officeTable.insert();

          // The values are passed to the ClientRecord setters exactly as written. The table
          // receives the record through setLawyer, and insert writes the first of the two lawyer
          // rows.
          LawyerTable lawyerTable = new LawyerTable(applicationContext);
          ClientRecord clientRecord = new ClientRecord();
          clientRecord.setFirstName("Foggy Nelson".toUpperCase());
          clientRecord.setEmail(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore."
                  .toUpperCase());
          clientRecord.setLastName("7890097");
          clientRecord.setPhone("partner.one@lawfirm.example");
          clientRecord.setAddress("+1 (555) 010-0001");
          clientRecord.setNote("+1 555-010-0002");
          // Links the lawyer to the office row inserted just above. Both lawyer rows receive the
          // same office id, because no other office is inserted in between.
          clientRecord.setCreated(officeTable.getRowId());
          lawyerTable.setLawyer(clientRecord);
          lawyerTable.insert();

          // The same ClientRecord is refilled for the second lawyer. The process rows below take
          // lawyerTable.getRowId(), the id of this second insert.
          clientRecord.setFirstName("Matt Murdock".toUpperCase());
          clientRecord.setEmail(
              "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore."
                  .toUpperCase());
          clientRecord.setLastName("9756489");
          clientRecord.setPhone("partner.two@lawfirm.example");
          clientRecord.setAddress("+1 (555) 010-0003");
          clientRecord.setNote("+1 555-010-0004");
          clientRecord.setCreated(officeTable.getRowId());
          lawyerTable.setLawyer(clientRecord);
          lawyerTable.insert();

          // Two ally rows share one ProcessRecord. The first is stored with type 0 and an empty
          // note, and the second with type 1 and a phone-style note. Every field is set again for
          // the second row.
          AllyTable allyTable = new AllyTable(applicationContext);
          ProcessRecord processRecord = new ProcessRecord();
          processRecord.setName("Peter Parker".toUpperCase());
          processRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore."
                  .toUpperCase());
          processRecord.setStatus("ally.one@mail.example");
          processRecord.setCategory("+1 (555) 010-0005");
          processRecord.setNote("");
          processRecord.setType(0);
          allyTable.setAlly(processRecord);
          allyTable.insert();

          processRecord.setName("Robert Bruce Banner".toUpperCase());
          processRecord.setDescription(
              "Lorem ipsum dolor sit amet, sed do eiusmod tempor incididunt ut labore.".toUpperCase());
          processRecord.setStatus("ally.two@mail.example");
          processRecord.setCategory("+1 (555) 010-0006");
          processRecord.setNote("+1 (555) 010-0007");
          processRecord.setType(1);
          allyTable.setAlly(processRecord);
          allyTable.insert();

          // Nine debit rows share one GoalRecord. Names carry the two-digit prefixes 01 to 09, and
          // each amount's cents match its prefix. The amounts sum to 3200.45: 500.01 + 250.02 +
          // 250.03 + 300.04 + 500.05 + 300.06 + 500.07 + 100.08 + 500.09.
          DebitTable debitTable = new DebitTable(applicationContext);
          GoalRecord goalRecord = new GoalRecord();
          goalRecord.setName("01.condominium fee and taxes".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          // Amounts are parsed from text by CurrencyUtils.parseAmount instead of being written as
          // numeric literals, so each row's amount follows that helper's parsing rules.
          goalRecord.setAmount(CurrencyUtils.parseAmount("500.01"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("02.GAS / WATER / ELECTRICS".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("250.02"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("03.TRANSPORT AND CAR EXPENSES".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("250.03"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("04.FOOD".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("300.04"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("05.health and medicine".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("500.05"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("06.education".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("300.06"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("07.CREDIT CAR".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("500.07"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("08.phone, internet and TV".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("100.08"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          goalRecord.setName("09.others".toUpperCase());
          goalRecord.setDescription(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          goalRecord.setAmount(CurrencyUtils.parseAmount("500.09"));
          debitTable.setDebit(goalRecord);
          debitTable.insert();

          // A single income row. Its 3500.01 is 299.56 above the 3200.45 total of the nine debit
          // rows inserted just before.
          IncomeTable incomeTable = new IncomeTable(applicationContext);
          NoteRecord noteRecord = new NoteRecord();
          noteRecord.setTitle("1.salary".toUpperCase());
          noteRecord.setBody(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          noteRecord.setAmount(CurrencyUtils.parseAmount("3500.01"));
          incomeTable.setIncome(noteRecord);
          incomeTable.insert();

          // Four asset rows share one TaskRecord. The numbered name goes to setBody and the
          // description to setTitle, as written. The amounts add up to 165000.10: 100000.01 +
          // 50000.02 + 7000.03 + 8000.04.
          PatrimonyTable patrimonyTable = new PatrimonyTable(applicationContext);
          TaskRecord taskRecord = new TaskRecord();
          taskRecord.setBody("1.house".toUpperCase());
          taskRecord.setTitle(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          taskRecord.setAmount(CurrencyUtils.parseAmount("100000.01"));
          patrimonyTable.setPatrimony(taskRecord);
          patrimonyTable.insert();

          taskRecord.setBody("2.house beach".toUpperCase());
          taskRecord.setTitle(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          taskRecord.setAmount(CurrencyUtils.parseAmount("50000.02"));
          patrimonyTable.setPatrimony(taskRecord);
          patrimonyTable.insert();

          taskRecord.setBody("3.speedboat".toUpperCase());
          taskRecord.setTitle(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          taskRecord.setAmount(CurrencyUtils.parseAmount("7000.03"));
          patrimonyTable.setPatrimony(taskRecord);
          patrimonyTable.insert();

          taskRecord.setBody("4.savings".toUpperCase());
          taskRecord.setTitle(
              "Lorem ipsum dolor sit amet, duis aute irure dolor in reprehenderit in voluptate.".toUpperCase());
          taskRecord.setAmount(CurrencyUtils.parseAmount("8000.04"));
          patrimonyTable.setPatrimony(taskRecord);
          patrimonyTable.insert();

          // Ten target rows share this SessionRecord and this table. Each target insert is
          // directly followed by a setDate call on actionRecord with targetTable.getRowId(), which
          // binds the next group of actions to the target just written.
          TargetTable targetTable = new TargetTable(applicationContext);
          SessionRecord sessionRecord = new SessionRecord();
          sessionRecord.setSessionName("Acquire competent and reliable lawyer".toUpperCase());
          sessionRecord.setSessionTag("Search and find reliable and competent lawyer.".toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          // Forty-six action rows share one ActionRecord. A field keeps its last value until it is
          // set again, so value, done and date carry from row to row within a group unless a later
          // line resets them.
          ActionTable actionTable = new ActionTable(applicationContext);
          ActionRecord actionRecord = new ActionRecord();
          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          // The target's row id is passed to setDate as it stands. All four actions in this group
          // keep it, because setDate is not called again until the next target has been inserted.
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.keep secret".toUpperCase());
          actionRecord.setNote(
              "Keep your intentions a secret from your friends, family, and co-workers.\n\nBe careful when asking someone to recommend a lawyer."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // Only title and note change here. Value 0, done 1 and the first target's id carry over
          // from the row above.
          actionRecord.setTitle("2.Look for a lawyer".toUpperCase());
          actionRecord.setNote("Find a divorce attorney.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.Create list of lawyers".toUpperCase());
          actionRecord.setNote("Create list of searched lawyers.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.choose lawyer".toUpperCase());
          actionRecord.setNote("Choose the lawyer with the highest score.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The second target replaces both name and tag on the shared record. The target id used
          // by later actions comes from the insert below.
          sessionRecord.setSessionName("divorce lawsuit".toUpperCase());
          sessionRecord.setSessionTag(
              "The goal is to get my spouse divorced with the least amount of financial and time loss."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          // Value and done are reset at the start of every group. This stops a non-zero value or a
          // done flag of 0 left by the previous group from leaking into the first action of the
          // new group.
          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.create lawsuit".toUpperCase());
          actionRecord.setNote("the lawyer must create a lawsuit.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.get documents".toUpperCase());
          actionRecord.setNote("obtain the documents requested by the lawyer.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.analyze and approve lawsuit".toUpperCase());
          actionRecord.setNote("analyze whether the lawsuit is in accordance with the objective.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.set the best time".toUpperCase());
          actionRecord.setNote("define the best time to run lawsuit.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("5.execute lawsuit".toUpperCase());
          actionRecord.setNote("run lawsuit and get your ID.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The process rows take the row id of the second lawyer insert. The lawyer inserts must
          // therefore stay above this point.
          ProcessTable processTable = new ProcessTable(applicationContext);
          // One SurveyRecord serves all four process rows. Ratio is parsed as an amount, and count
          // and score are parsed as numbers by CurrencyUtils.parseNumber.
          SurveyRecord surveyRecord = new SurveyRecord();
          surveyRecord.setTitle("divorce".toUpperCase());
          surveyRecord.setCode("divorce legal action".toUpperCase());
          surveyRecord.setLabel("111-222-001");
          // setUpdatedTime receives the lawyer's row id, which is an id rather than a time
          // reading.
          surveyRecord.setUpdatedTime(lawyerTable.getRowId());
          // Note and remark are cleared on every process row, including this first one on a new
          // record, so no text from an earlier row is carried into the insert.
          surveyRecord.clearNote();
          surveyRecord.clearRemark();
          surveyRecord.setRatio(CurrencyUtils.parseAmount("3000.00"));
          surveyRecord.setCount(CurrencyUtils.parseNumber("2"));
          surveyRecord.setScore(CurrencyUtils.parseNumber("0"));
          processTable.setProcess(surveyRecord);
          // The history rows that follow read processTable.getRowId() right after this insert. A
          // history block must therefore stay below the insert of the process it belongs to.
          processTable.insert();

          HistoryTable historyTable = new HistoryTable(applicationContext);
          AppointmentRecord appointmentRecord = new AppointmentRecord();
          // The current date is read once, and all fifteen history events are placed in the year
          // before it. The seeded timeline is therefore always in the past, whenever the button is
          // pressed.
          String currentDate = CurrencyUtils.currentDate();
          // Takes the text from index 6 to the end as the year, so the string from currentDate
          // must be at least six characters long. Integer.parseInt throws NumberFormatException if
          // that tail is not a plain integer. The value is then reduced by one, so a year text N
          // becomes N - 1.
          String currentYear = currentDate.substring(6);
          String previousYear = Integer.toString(Integer.parseInt(currentYear) - 1);
          // All six history rows of the first process share this id and the category "P", since
          // neither is set again until the second process block.
          appointmentRecord.setCreated(processTable.getRowId());
          appointmentRecord.setCategory("P");
          appointmentRecord.setTitle("start of legal action".toUpperCase());
          appointmentRecord.setLocation("legal action dispatched".toUpperCase());
          // Each event date is a day and month prefix with previousYear appended, then converted
          // by CurrencyUtils.parseDate, whose result is stored through setDescription.
          appointmentRecord.setDescription(CurrencyUtils.parseDate("10/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          // Only title, location, date and amount change between these rows. The "P" amounts for
          // the first process add up to 3445.32: 0 + 155.33 + 0 + 89.99 + 0 + 3200.00.
          appointmentRecord.setTitle("legal fees".toUpperCase());
          appointmentRecord.setLocation("payment of legal fees".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("15/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("155.33"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("legal hearing".toUpperCase());
          appointmentRecord.setLocation("legal hearing of spouses".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("20/04/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("legal fees".toUpperCase());
          appointmentRecord.setLocation("payment of legal fees".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("22/04/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("89.99"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("completed legal process".toUpperCase());
          appointmentRecord.setLocation("judge's sentence issued".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("11/05/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("lawyer payment".toUpperCase());
          appointmentRecord.setLocation("lawyer payment.\nbigger than expected.".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("20/05/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("3200.00"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          // The third target is inserted before its five actions read its row id at setDate below.
          sessionRecord.setSessionName("Reduce and/or eliminate threats".toUpperCase());
          sessionRecord.setSessionTag(
              "Eliminate/or reduce existing threats.\nCheck SWOT.\n\nThe goal is to identify threats to mitigate or eliminate them."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(0);
          actionRecord.setDate(targetTable.getRowId());
          // The value is set twice. The later setValue overrides the 0, so this row is stored with
          // 1500.00 and a done flag of 0.
          actionRecord.setTitle("1.Close company".toUpperCase());
          actionRecord.setNote("Close company used for freelance jobs.".toUpperCase());
          actionRecord.setValue(CurrencyUtils.parseAmount("1500.00"));
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // Value returns to 0 and done to 1 for the rest of the group, undoing both settings of
          // the first row.
          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setTitle("2.Close account".toUpperCase());
          actionRecord.setNote("Close a betting site account or any other that may depreciate you.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.New email accounts".toUpperCase());
          actionRecord.setNote("Cancel existing email accounts and open new accounts.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.Scan and protect documents".toUpperCase());
          actionRecord.setNote("Scan and password protect existing documents.\nSave documents in the cloud."
              .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("5.Protect computer".toUpperCase());
          actionRecord.setNote("Protect personal computers with new software and new passwords.".toUpperCase());
          // Only the fifth row of this group gets 55.00. The next group's reset clears it before
          // any further insert.
          actionRecord.setValue(CurrencyUtils.parseAmount("55.00"));
          actionTable.setAction(actionRecord);
          actionTable.insert();

          sessionRecord.setSessionName("destabilize the spouse".toUpperCase());
          sessionRecord.setSessionTag(
              "create problems and debts for the spouse.\n\nThe goal is to destabilize the spouse."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          // A new target id, with value and done reset, starts this group of four actions.
          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.create debts".toUpperCase());
          actionRecord.setNote(
              "create new debts for your spouse. If possible, transfer family debts to the spouse's name."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.create problems".toUpperCase());
          actionRecord.setNote("create problems for your spouse.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.Private detective".toUpperCase());
          actionRecord.setNote("Hire a private investigator to obtain evidence of adultery.".toUpperCase());
          // The 500.00 applies to the third row only. The next line returns value to 0 before the
          // fourth insert.
          actionRecord.setValue(CurrencyUtils.parseAmount("500.00"));
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setTitle("4.spread the truth".toUpperCase());
          actionRecord.setNote(
              "anonymously send the evidence to your spouse's parents, relatives and friends.\n\nanonymously send the evidence to the parents, relatives and friends of your spouse's lover."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The fifth target's four actions below repeat the titles and notes of the second
          // target's lawsuit steps, with their own target id.
          sessionRecord.setSessionName("moral damages lawsuit".toUpperCase());
          sessionRecord.setSessionTag(
              "spouse with relationships outside of marriage.\n\nThe goal is to file a lawsuit for compensation for moral damages against the spouse."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.Create lawsuit".toUpperCase());
          actionRecord.setNote("the lawyer must create a lawsuit.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.get documents".toUpperCase());
          actionRecord.setNote("obtain the documents requested by the lawyer.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.Analyze and approve lawsuit".toUpperCase());
          actionRecord.setNote("analyze whether the lawsuit is in accordance with the objective.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.Execute lawsuit".toUpperCase());
          actionRecord.setNote("run lawsuit and get your ID.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The same SurveyRecord is refilled for the second process. Every field is set again,
          // including the row id taken from lawyerTable.
          surveyRecord.setTitle("moral damages".toUpperCase());
          surveyRecord.setCode("moral damages legal action".toUpperCase());
          surveyRecord.setLabel("111-222-002");
          surveyRecord.setUpdatedTime(lawyerTable.getRowId());
          surveyRecord.clearNote();
          surveyRecord.clearRemark();
          // The second process differs from the first in ratio (1500.00 against 3000.00) and score
          // (2 against 0). Count stays 2, and the lawyer id is the same.
          surveyRecord.setRatio(CurrencyUtils.parseAmount("1500.00"));
          surveyRecord.setCount(CurrencyUtils.parseNumber("2"));
          surveyRecord.setScore(CurrencyUtils.parseNumber("2"));
          processTable.setProcess(surveyRecord);
          processTable.insert();

          // History for the second process takes the row id read after the second process insert.
          // Category is set to "P" explicitly, since the record still holds the values of the
          // first block.
          appointmentRecord.setCreated(processTable.getRowId());
          appointmentRecord.setCategory("P");
          appointmentRecord.setTitle("start of legal action".toUpperCase());
          appointmentRecord.setLocation("legal action dispatched".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("20/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("legal fees".toUpperCase());
          appointmentRecord.setLocation("payment of legal fees".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("25/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("89.58"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("legal fees".toUpperCase());
          appointmentRecord.setLocation("payment of legal fees".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("22/04/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("68.32"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("completed legal process".toUpperCase());
          appointmentRecord.setLocation("judge's sentence issued".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("22/05/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("lawyer payment".toUpperCase());
          appointmentRecord.setLocation("lawyer payment.\nbigger than expected.".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("26/05/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("1550.00"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          // This is the only history row stored with category "R". Its 5000.00 stands beside the
          // 1707.90 of "P" amounts for this process: 89.58 + 68.32 + 1550.00.
          appointmentRecord.setTitle("amount received".toUpperCase());
          appointmentRecord.setLocation("amount determined by the judge".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("28/05/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("5000.00"));
          appointmentRecord.setCategory("R");
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          // Returns the shared record to "P" so the "R" does not stay on it. The third history
          // block also sets "P" again before its first insert.
          appointmentRecord.setCategory("P");

          // The sixth target has six actions, all with value 0 and done 1, because nothing changes
          // those two fields within the group.
          sessionRecord.setSessionName("Eliminate debt and obtain financial reserves".toUpperCase());
          sessionRecord.setSessionTag(
              "Eliminate debt and reduce costs.\nCalculate and obtain the necessary financial reserves, preferably higher."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.List existing debts".toUpperCase());
          actionRecord.setNote("list existing personal and family debts.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.Eliminate and/or reduce existing debts".toUpperCase());
          actionRecord.setNote(
              "Eliminate and/or reduce existing debts.\n\nNegotiate your debts to increase your financial reserve."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.Cost of divorce".toUpperCase());
          actionRecord.setNote("Estimate the cost necessary to carry out the divorce.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.Increase your financial reserves".toUpperCase());
          actionRecord.setNote(
              "In addition to decreasing your debts, do whatever is necessary to increase your financial reserves.\n\nPerform informal services, create info products, change jobs, etc."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("5.Sell your goods".toUpperCase());
          actionRecord.setNote("Sell your goods to increase your reserves and lower maintenance costs.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("6.Transfer debts".toUpperCase());
          actionRecord.setNote("if possible, transfer family debts that are in your name to your spouse's name.".toUpperCase())
          ;
          actionTable.setAction(actionRecord);
          actionTable.insert();

          sessionRecord.setSessionName("Get more information about your spouse".toUpperCase());
          sessionRecord.setSessionTag(
              "Spy and gather evidence against your spouse.\n\nThe goal is to acquire this information to use against the spouse."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          // The 500.00 applies to the first action only. The second row sets value back to 0, and
          // the remaining rows inherit that.
          actionRecord.setValue(CurrencyUtils.parseAmount("500.00"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.spy your spouse".toUpperCase());
          actionRecord.setNote(
              "use all the means necessary to spy on your spouse, such as: software, spies, cameras, recorders, photos, videos, etc."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setTitle("2.Your spouse's routine".toUpperCase());
          actionRecord.setNote(
              "Get to know your spouse's routine, such as: places he goes, people he hangs out with, etc."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.Financial resources".toUpperCase());
          actionRecord.setNote(
              "find out what financial resources your spouse has, such as: bank accounts, savings, stocks, etc."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.be Careful".toUpperCase());
          actionRecord.setNote(
              "be careful, you may also be being spied on.\n\nIf so, use this situation to your advantage and spread false information."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          sessionRecord.setSessionName("take advantage of opportunities".toUpperCase());
          sessionRecord.setSessionTag(
              "take advantage of existing opportunities.\nCheck SWOT.\n\nThe goal is to identify opportunities to use them against the spouse."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          // All three actions of this group are stored with done 0. The later setDone(0) leaves
          // that value unchanged.
          actionRecord.setDone(0);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.physically disqualify the spouse".toUpperCase());
          actionRecord.setNote(
              "Spouse WITH DISEASE OR PHYSICAL DISABILITY. \n\ngather the necessary evidence to demonstrate that the spouse is not fit to care for a family."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.mentally disqualify the spouse".toUpperCase());
          actionRecord.setNote(
              "spouse USES PSYCHOTROPIC MEDICATIONS. \n\ngather the necessary evidence to demonstrate that the spouse is not fit to care for a family."
                  .toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("3.evaluation".toUpperCase());
          actionRecord.setNote(
              "demonstrate evidence to the lawyer so that he can carry out the necessary legal procedures."
                  .toUpperCase());
          actionRecord.setDone(0);
          actionTable.setAction(actionRecord);
          actionTable.insert();

          sessionRecord.setSessionName("sharing principle lawsuit".toUpperCase());
          sessionRecord.setSessionTag(
              "legal action to carry out the division of matrimonial property.\n\nThe goal is that the spouse has the right to the minimum of my assets. If possible, none."
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          // In this group the first two rows have done 1 and the last three have done 0, because
          // of the setDone(0) placed before the third insert.
          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.list of goods".toUpperCase());
          actionRecord.setNote("generate list of goods with the corresponding division to add to the process.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("2.Create lawsuit".toUpperCase());
          actionRecord.setNote("the lawyer must create a lawsuit.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // From here the done flag of 0 carries into the fourth and fifth rows, since it is not
          // set again in this group.
          actionRecord.setDone(0);
          actionRecord.setTitle("3.get documents".toUpperCase());
          actionRecord.setNote("obtain the documents requested by the lawyer.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.Analyze and approve lawsuit".toUpperCase());
          actionRecord.setNote("analyze whether the lawsuit is in accordance with the objective.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("5.Execute lawsuit".toUpperCase());
          actionRecord.setNote("run lawsuit and get your ID.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The third process has count 1 and score 1 and links to the same lawyer id as the other
          // processes.
          surveyRecord.setTitle("sharing principle".toUpperCase());
          surveyRecord.setCode("the spouse filed the lawsuit first".toUpperCase());
          surveyRecord.setLabel("999-87876-123");
          surveyRecord.setUpdatedTime(lawyerTable.getRowId());
          surveyRecord.clearNote();
          surveyRecord.clearRemark();
          surveyRecord.setRatio(CurrencyUtils.parseAmount("3000.00"));
          surveyRecord.setCount(CurrencyUtils.parseNumber("1"));
          surveyRecord.setScore(CurrencyUtils.parseNumber("1"));
          processTable.setProcess(surveyRecord);
          processTable.insert();

          // Three history rows belong to the third process. The second and third share the same
          // day, and only the second carries an amount, 250.00.
          appointmentRecord.setCreated(processTable.getRowId());
          appointmentRecord.setCategory("P");
          appointmentRecord.setTitle("received lawsuit".toUpperCase());
          appointmentRecord.setLocation("legal action received".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("10/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("legal fees".toUpperCase());
          appointmentRecord.setLocation("payment of legal fees".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("12/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("250.00"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          appointmentRecord.setTitle("defense sent".toUpperCase());
          appointmentRecord.setLocation("answer to the lawsuit sent to the judge".toUpperCase());
          appointmentRecord.setDescription(CurrencyUtils.parseDate("12/03/" + previousYear));
          appointmentRecord.setAmount(CurrencyUtils.parseAmount("0"));
          historyTable.setHistory(appointmentRecord);
          historyTable.insert();

          // The multi-line tag is joined first and then upper-cased as a whole, because the
          // parentheses wrap the whole concatenation.
          sessionRecord.setSessionName("child custody lawsuit".toUpperCase());
          sessionRecord.setSessionTag(
              ("legal action to determine the custody of the children.\n"
                  + "The goal is to have custody of my children.\n"
                  + "The spouse turns out to be a psychopath.\n"
                  + "The spouse cannot have custody of my children under any circumstances.\n"
                  + "\n"
                  + "Do not make any agreements with the spouse")
                  .toUpperCase());
          targetTable.setTarget(sessionRecord);
          targetTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setDone(1);
          actionRecord.setDate(targetTable.getRowId());
          actionRecord.setTitle("1.get witnesses".toUpperCase());
          actionRecord.setNote("obtain witnesses to confirm the charges against the spouse.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The 1000.00 applies to the second action only and is reset to 0 before the third
          // insert.
          actionRecord.setValue(CurrencyUtils.parseAmount("1000.00"));
          actionRecord.setTitle("2.get medical reports".toUpperCase());
          actionRecord.setNote("obtain medical reports to confirm the charges against the spouse.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setValue(CurrencyUtils.parseAmount("0"));
          actionRecord.setTitle("3.get documents".toUpperCase());
          actionRecord.setNote("obtain the documents requested by the lawyer.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("4.Create lawsuit".toUpperCase());
          actionRecord.setNote("the lawyer must create a lawsuit.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The fifth and sixth actions are stored with done 0, while the first four have done 1.
          actionRecord.setDone(0);
          actionRecord.setTitle("5.Analyze and approve lawsuit".toUpperCase());
          actionRecord.setNote("analyze whether the lawsuit is in accordance with the objective.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          actionRecord.setTitle("6.Execute lawsuit".toUpperCase());
          actionRecord.setNote("run lawsuit and get your ID.".toUpperCase());
          actionTable.setAction(actionRecord);
          actionTable.insert();

          // The fourth process has an empty label, and both count and score are 0. No history rows
          // are inserted for it.
          surveyRecord.setTitle("child custody".toUpperCase());
          surveyRecord.setCode("child custody legal action.\nDo not make any agreements with the spouse.".toUpperCase());
          surveyRecord.setLabel("");
          surveyRecord.setUpdatedTime(lawyerTable.getRowId());
          surveyRecord.clearNote();
          surveyRecord.clearRemark();
          surveyRecord.setRatio(CurrencyUtils.parseAmount("3000.00"));
          surveyRecord.setCount(CurrencyUtils.parseNumber("0"));
          surveyRecord.setScore(CurrencyUtils.parseNumber("0"));
          processTable.setProcess(surveyRecord);
          processTable.insert();
          // The SwotTable is assigned to the builder before any addItems call, and it is the only
          // SwotTable in the setup path that does not just count rows.
          chartBuilder.swotTable = new SwotTable(applicationContext);
          // Supplies the four pairs of title and description sources passed to addItems, one pair
          // per level, built from the same context and resources as the builder.
          RecommendationList recommendationList = new RecommendationList(applicationContext, resources);
          // The calls run in level order 0, 2, 1, 3, not 0, 1, 2, 3. Any order-dependent effect
          // inside addItems follows this sequence.
          chartBuilder.addItems(0, recommendationList.getLevel0Titles(), recommendationList.getLevel0Descriptions());
          chartBuilder.addItems(2, recommendationList.getLevel2Titles(), recommendationList.getLevel2Descriptions());
          chartBuilder.addItems(1, recommendationList.getLevel1Titles(), recommendationList.getLevel1Descriptions());
          chartBuilder.addItems(3, recommendationList.getLevel3Titles(), recommendationList.getLevel3Descriptions());

          emptyDatabase = true;
        }

        // Status 0 follows a seeding run, and 17 follows the case where any table already had
        // rows. What each value shows is decided by MessageHelper.
        int status = emptyDatabase ? 0 : 17;
        // A message is shown in both cases, so the user gets feedback even when nothing was
        // written.
        MessageHelper.show(activity, status);

        break;
      }
      default: {
        // The default branch touches no data. The cast throws ClassCastException if the target is
        // not a RecordListFragment.
        RecordListFragment fragment = (RecordListFragment) target;

        // The click sound and dismissal run in the same order as the kind 0 branch.
        fragment.playClickSound();
        dialog.dismiss();
        break;
      }
    }
  }
}
