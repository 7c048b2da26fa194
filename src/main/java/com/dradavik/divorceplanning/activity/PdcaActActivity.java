/*
 * Read-only summary screen that onCreate builds in a single pass. It turns the stored
 * SceneryPreferences answers into a scenario text and a litigious or consensual verdict. It also
 * shows the main lawyer and the witnesses, lists targets and processes, rates the answer
 * statistics into one of five bands, and shows the assets, outflow and remaining totals. List taps
 * open TargetDetailActivity or ProcessDetailActivity in operation "R" with a plain startActivity,
 * so nothing on this screen is refreshed when they close. Missing or failed data shows the
 * divorce_alert text, usually in the alert colour.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.adapters.ProcessAdapter;
import app.adapters.TargetAdapter;
import app.database.AllyTable;
import app.database.LawyerTable;
import app.database.ProcessTable;
import app.database.TargetTable;
import app.divorce.model.AnswerStats;
import app.divorce.model.AppSettings;
import app.divorce.model.ClientRecord;
import app.divorce.model.FinancialSummary;
import app.divorce.model.ProcessRecord;
import app.divorce.model.SceneryPreferences;
import app.ui.ActivityResultListener;
import app.ui.BaseActivity;
import app.ui.MultiActionListener;

import app.util.CurrencyUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PdcaActActivity extends BaseActivity implements TargetAdapter.ItemClickListener, ProcessAdapter.ItemClickListener
{
	/**
	 * Loaded once in onCreate; its question, other26 and opponent flags drive both the scenario
	 * text and the verdict.
	 */
	public SceneryPreferences situation;
	public ArrayList lawyers = new ArrayList();
	public ArrayList witnesses = new ArrayList();
	public TargetTable targetTable;
	public ArrayList targetList = new ArrayList();
	/**
	 * Colour string read from a colour resource and later passed to Color.parseColor for every
	 * alert.
	 */
	public String alertColor;
    public RecyclerView targetsRecyclerView, processesRecyclerView;

    public ProcessTable processTable;
    public ArrayList processList = new ArrayList();
	public TextView defenderName;
	public ClientRecord lawyer;
    public TextView testimonyName;
    public TextView targetAlert;
    public TextView processAlert;
    public TextView swot1, swot2, swot3, swot4;
	public TextView swotName;
	public TextView budget1, budget2, budget3;

    @Override
    public void onItemClick(View view, int position, String actionParameter)
    {
		playClickSound();
		// "1" opens the target at that position, and any other value is handled as a process tap,
		// so the two adapters' listeners must report different parameters.
		if (actionParameter.equals("1"))
		{
			Intent intent = new Intent(getApplicationContext(), TargetDetailActivity.class);
			intent.putExtra("OPERATION", "R");
			intent.putExtra("MODE", (Serializable)targetList.get(position));
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(), ProcessDetailActivity.class);
			intent.putExtra("OPERATION", "R");
			intent.putExtra("MODE", (Serializable)processList.get(position));
			startActivity(intent);
		}
    }

	@Override
	public void attachBaseContext(Context newBase)
	{
		AppSettings appSettings=new AppSettings(newBase);
		Context localizedContext=createLocaleContext(newBase, appSettings.appLanguage);
		super.attachBaseContext(localizedContext);
	}

	public boolean isLitigiousCriteria()
	{
		// Counts the true flags among opponent1 to opponent5, and four or more make the case
		// litigious. For example, opponent1, 2 and 5 give 3 and false; adding opponent4 gives 4
		// and true.
		int unfavorables = 0;
		if (situation.opponent1) unfavorables ++;
		if (situation.opponent2) unfavorables ++;
		if (situation.opponent3) unfavorables ++;
		if (situation.opponent4) unfavorables ++;
		if (situation.opponent5) unfavorables ++;
		if (unfavorables>=4) return true;
		return false;
	}

    /**
     * The suppression is needed because getString is called with colour resource ids.
     */
    @SuppressLint("ResourceType")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		preventScreenshots();
        setContentView(R.layout.activity_pdca_act);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setupToolbar(toolbar);
        ActionBar appBar = getSupportActionBar();
        appBar.setTitle(R.string.pdca_action);
		TextView tv;
		//Load prefs
		situation = new SceneryPreferences(getApplicationContext());
		situation.load();
		// finish only schedules the close, so the rest of onCreate still runs with whatever
		// situation holds.
		if (situation.hasError)
		{
			showError(getLocalClassName()+" pointer:1"+" ["  + situation.errorMessage + "]");
			finish();
		}
		//Codes
        alertColor = getResources().getString(R.color.colorTextAlert);
		getResources().getString(R.color.colorIndex4);
		//Activity resume
		String text = "";
		tv = findViewById(R.id.textSituation);
		// For question n the code takes index n of Situation1Options when the answer is true and
		// index n of Situation2Options when it is false; indexes 6 and 7 of Situation2Options are
		// the other26 and opponent lines.
		String[] wrkScenery1=getResources().getStringArray(R.array.Situation1Options);
		String[] wrkScenery2=getResources().getStringArray(R.array.Situation2Options);
		if (situation.question1)
		{
            text += "-" + wrkScenery1[1] + "\n";
			if (situation.question2)
			{
                text += "-" + wrkScenery1[2] + "\n";
			} else {
                text += "-" + wrkScenery2[2] + "\n";
			}
		} else {
			text += "-" + wrkScenery2[1] + "\n";
		}
		// question3 and question4 follow the same nesting as question1 and question2.
		if (situation.question3)
		{
            text += "-" + wrkScenery1[3] + "\n";
			if (situation.question4)
			{
				text += "-" + wrkScenery1[4] + "\n";
			} else {
				text += "-" + wrkScenery2[4] + "\n";
			}
		} else {
            text += "-" + wrkScenery2[3] + "\n";
		}
		if (situation.question5)
		{
            text += "-" + wrkScenery1[5] + "\n";
		} else {
            text += "-" + wrkScenery2[5] + "\n";
		}
		if (situation.other26)
		{
			text += "-" + wrkScenery2[6] + "\n";
		}
		if (isLitigiousCriteria())
		{
			text += "-" + wrkScenery2[7] + "\n";
		}
        tv.setText(text);
		//Validation
		tv = findViewById(R.id.textResult);
		// Any one of these makes the case litigious: a pair whose first answer is true and second
		// false (1/2, 3/4, 5/6), other26, or four or more opponent flags. question6 is tested here
		// though the scenario text never shows it.
		if ((situation.question1 && !situation.question2) ||
			(situation.question3 && !situation.question4) ||
			(situation.question5 && !situation.question6) ||
			situation.other26 ||
			isLitigiousCriteria())
		{
			tv.setText(getResources().getString(R.string.divorce_type_litigious));
		} else {
			tv.setText(getResources().getString(R.string.divorce_type_consensual));
		}
		//Defender
		defenderName = findViewById(R.id.textDefender);
		text = "";
		// The defender text has three outcomes. It is the alert when the table or its load fails
		// or there are no lawyers, the first name when there is one lawyer, and otherwise a first
		// name plus a line "+N" counting the others, so 3 lawyers give "name\n+2".
		LawyerTable lawyerTable = new LawyerTable(getApplicationContext());
		if (!lawyerTable.ok)
		{
			text=getResources().getString(R.string.divorce_alert);
		}
		else
		{
			lawyerTable.loadLawyers();
			if (!lawyerTable.ok)
			{
				defenderName.setTextColor(Color.parseColor(alertColor));
				text=getResources().getString(R.string.divorce_alert);
			}
			else
			{
				lawyers=lawyerTable.lawyers;
				int count=lawyers.size();
				if (count==0)
				{
					defenderName.setTextColor(Color.parseColor(alertColor));
					text=getResources().getString(R.string.divorce_alert);
				}
				else
				{
					if (count==1)
					{
						text=((ClientRecord)lawyers.get(0)).firstName;
					}
					else
					{
						text=((ClientRecord)lawyers.get(0)).firstName+"\n+" + String.valueOf(count-1);
						// Prefer the lawyer with the most processes
						lawyerTable.getMostInvolvedCount();
						// If the lookup works but yields no lawyer, the first lawyer's name stays;
						// if it fails, the whole text becomes the alert.
						if (lawyerTable.ok)
						{
							lawyer=lawyerTable.lawyer;
							if (lawyer!=null) text=lawyer.firstName+"\n+" + String.valueOf(count-1);
						}
						if (!lawyerTable.ok)
						{
							defenderName.setTextColor(Color.parseColor(alertColor));
							text=getResources().getString(R.string.divorce_alert);
						}
					}
				}
			}
		}
        defenderName.setText(text);
		//Testimony
		text = "";
        testimonyName = findViewById(R.id.textWitnesses);
		// Witnesses follow the defender pattern, using the name of each AllyTable item cast to
		// ProcessRecord and with no most-involved lookup.
		AllyTable allyTable = new AllyTable(getApplicationContext());
		if (!allyTable.ok)
		{
			text = getResources().getString(R.string.divorce_alert);
		}
		else
		{
			allyTable.loadItems();
			if (!allyTable.ok)
			{
				testimonyName.setTextColor(Color.parseColor(alertColor));
				text=getResources().getString(R.string.divorce_alert);
			}
			else
			{
				witnesses=allyTable.items;
				int count=witnesses.size();
				if (count==0)
				{
					testimonyName.setTextColor(Color.parseColor(alertColor));
					text=getResources().getString(R.string.divorce_alert);
				}
				else
				{
					if (count==1)
					{
						text=((ProcessRecord)witnesses.get(0)).name;
					}
					else
					{
						text=((ProcessRecord)witnesses.get(0)).name+"\n+" + String.valueOf(count-1);
					}
				}
			}
		}
        testimonyName.setText(text);
		//Targets
		targetTable = new TargetTable(getApplicationContext());
		// On a failed load the error is shown and finish is called, but the list below is still
		// bound to the unchanged targetList.
		if (!targetTable.ok)
		{
			showError(getLocalClassName()+" pointer:1"+" ["  + targetTable.errorMessage + "]");
			finish();
		}
		else
		{
			targetTable.loadTargets();
			if (!targetTable.ok)
			{
				showError(getLocalClassName()+" pointer:2"+" ["  + targetTable.errorMessage + "]");
				finish();
			}
			else targetList=targetTable.targets;
		}
		targetsRecyclerView = findViewById(R.id.rvList1);
		TargetAdapter targetAdapter = new TargetAdapter(targetList);
		targetAdapter.clickListener = new ActivityResultListener(this,1);
		targetsRecyclerView.setAdapter(targetAdapter);
		targetsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		targetsRecyclerView.setHasFixedSize(true);
		targetAlert = findViewById(R.id.textAlert1);
		// The alert text stands in for an empty list; INVISIBLE keeps its space when the list has
		// rows.
		if (targetList.size() == 0)
		{
			targetAlert.setVisibility(View.VISIBLE);
		}else {
			targetAlert.setVisibility(View.INVISIBLE);
		}
		//Processes
		processTable = new ProcessTable(getApplicationContext());
		if (!processTable.ok)
		{
			showError(getLocalClassName()+" pointer:3"+" ["  + processTable.errorMessage + "]");
			finish();
		}
		else
		{
			processTable.loadProcesses();
			if (!processTable.ok)
			{
				showError(getLocalClassName()+" pointer:4"+" ["  + processTable.errorMessage + "]");
				finish();
			}
			else processList=processTable.processes;
		}
		processesRecyclerView = findViewById(R.id.rvList2);
		ProcessAdapter processAdapter = new ProcessAdapter(processList);
		processAdapter.clickListener = new MultiActionListener(2, this);
		processesRecyclerView.setAdapter(processAdapter);
		processesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		processesRecyclerView.setHasFixedSize(true);
		processAlert = findViewById(R.id.textAlert2);
		if (processList.size() == 0) processAlert.setVisibility(View.VISIBLE);
		else processAlert.setVisibility(View.INVISIBLE);
		//SWOT
        swot1 = findViewById(R.id.textSwot1);
        swot2 = findViewById(R.id.textSwot2);
        swot3 = findViewById(R.id.textSwot3);
        swot4 = findViewById(R.id.textSwot4);
        swotName = findViewById(R.id.textSwotName);
		// The four AnswerStats percentages fill the four SWOT fields in index order 0 to 3.
		AnswerStats answerStats = new AnswerStats(getApplicationContext(), getAppLanguage());
		swot1.setText(answerStats.formatPercent(0));
		swot2.setText(answerStats.formatPercent(1));
		swot3.setText(answerStats.formatPercent(2));
		swot4.setText(answerStats.formatPercent(3));
		// When total is exactly 0.0, the alert text replaces the band name.
		if (answerStats.total == 0.0) {
			swotName.setTextColor(Color.parseColor(alertColor));
			swotName.setText(getResources().getString(R.string.divorce_alert));
		}
		else
		{
			// Bands: above 100 is index5, above 30 to 100 is index4, -30 to 30 is index3, -100 to
			// below -30 is index2, and anything else is index1.
			double value = answerStats.getNetScore();
			if (value > 100)
			{
				swotName.setText(getApplicationContext().getResources().getString(R.string.action_index5));
			}
			else if (value > 30 && value <= 100) {
				swotName.setText(getApplicationContext().getResources().getString(R.string.action_index4));
			} else if (value <= 30 && value >= -30) {
				swotName.setText(getApplicationContext().getResources().getString(R.string.action_index3));
			} else if (value < -30 && value >= -100) {
				swotName.setText(getApplicationContext().getResources().getString(R.string.action_index2));
			} else {
				swotName.setText(getApplicationContext().getResources().getString(R.string.action_index1));
			}
			// Only the two lowest bands, below -30, use the alert colour. For example, -30 gives
			// index3 in the normal colour, -30.5 gives index2 in the alert colour, and -150 gives
			// index1 in the alert colour.
			if (answerStats.getNetScore() < -30) {
				swotName.setTextColor(Color.parseColor(alertColor));
			}
		}
		//Balance
		budget1 = findViewById(R.id.textBudget1);
		budget2 = findViewById(R.id.textBudget2);
		budget3 = findViewById(R.id.textBudget3);
		boolean alert=false;
		// The app language drives both FinancialSummary and the currency formatting of all three
		// totals.
		String storedValue = getAppLanguage();
		FinancialSummary financialSummary = new FinancialSummary(getApplicationContext(), storedValue);
		budget1.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.assetsTotal));
		budget2.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.totalOutflow));
		budget3.setText(CurrencyUtils.formatAmount(storedValue, financialSummary.remaining));
		// Only a negative remaining value is flagged; zero keeps the normal colour.
		if (financialSummary.remaining<0) alert=true;
		if (alert) budget3.setTextColor(Color.parseColor(alertColor));
	}
}
