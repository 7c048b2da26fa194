/*
 * Holds one scenario's settings, two groups of a sex string, an income string and six flags, plus
 * six question flags, five opponent flags and a value string, and moves them to and from the app's
 * default SharedPreferences under "scenery_" keys. The constructor sets every Boolean to false but
 * leaves the strings null. load overwrites every field with the stored value or a fixed default,
 * and save writes every field back. Neither method throws: a failure sets hasError and
 * errorMessage instead, so callers should check them after each call.
 */
package app.divorce.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class SceneryPreferences
{
    /**
     * The fields ending in 1 and the other1x flags form the first group, mirrored by the fields
     * ending in 2 and the other2x flags.
     */
    public String sex1;
    public String income1;
    public Boolean other11;
    public Boolean other12;
    public Boolean other13;
    public Boolean other14;
    public Boolean other15;
    public Boolean other16;
    public String sex2;
    public String income2;
    public Boolean other21;
    public Boolean other22;
    public Boolean other23;
    public Boolean other24;
    public Boolean other25;
    public Boolean other26;

    public Boolean question1;
    public Boolean question2;
    public Boolean question3;
    public Boolean question4;
    public Boolean question5;
    public Boolean question6;

    public Boolean opponent1;
    public Boolean opponent2;
    public Boolean opponent3;
    public Boolean opponent4;
    public Boolean opponent5;

    public String value;
    /**
     * Set only on failure; neither save nor load clears it, so once true it stays true for this
     * instance.
     */
    public Boolean hasError = false;
    public String errorMessage = "";

    public Context context;

    /**
     * The strings stay null until load or assignment, so calling save first writes null strings.
     */
    public SceneryPreferences(Context context)
    {
        other11 = false;
        other12 = false;
        other13 = false;
        other14 = false;
        other15 = false;
        other16 = false;
        other21 = false;
        other22 = false;
        other23 = false;
        other24 = false;
        other25 = false;
        other26 = false;

        question1 = false;
        question2 = false;
        question3 = false;
        question4 = false;
        question5 = false;
        question6 = false;

        opponent1 = false;
        opponent2 = false;
        opponent3 = false;
        opponent4 = false;
        opponent5 = false;

        this.context = context;
    }

    @SuppressWarnings("ChainedMethodCall")
    public final void save()
    {
        try
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putString("scenery_sex1", sex1);
            edit.putString("scenery_income1", income1);
            // putBoolean takes a primitive, so each Boolean is unboxed here; a field set to null
            // would throw NullPointerException, which the catch below records.
            edit.putBoolean("scenery_other11", other11);
            edit.putBoolean("scenery_other12", other12);
            edit.putBoolean("scenery_other13", other13);
            edit.putBoolean("scenery_other14", other14);
            edit.putBoolean("scenery_other15", other15);
            edit.putBoolean("scenery_other16", other16);
            edit.putString("scenery_sex2", sex2);
            edit.putString("scenery_income2", income2);
            edit.putBoolean("scenery_other21", other21);
            edit.putBoolean("scenery_other22", other22);
            edit.putBoolean("scenery_other23", other23);
            edit.putBoolean("scenery_other24", other24);
            edit.putBoolean("scenery_other25", other25);
            edit.putBoolean("scenery_other26", other26);

            edit.putBoolean("scenery_question1", question1);
            edit.putBoolean("scenery_question2", question2);
            edit.putBoolean("scenery_question3", question3);
            edit.putBoolean("scenery_question4", question4);
            edit.putBoolean("scenery_question5", question5);
            edit.putBoolean("scenery_question6", question6);

            edit.putBoolean("scenery_opponent1", opponent1);
            edit.putBoolean("scenery_opponent2", opponent2);
            edit.putBoolean("scenery_opponent3", opponent3);
            edit.putBoolean("scenery_opponent4", opponent4);
            edit.putBoolean("scenery_opponent5", opponent5);

            edit.putString("scenery_value", value);

            // apply queues an asynchronous write and commit then writes synchronously; commit's
            // boolean result is not checked.
            edit.apply();
            edit.commit();
        }
        catch (Exception e)
        {
            this.hasError = true;
            // Stored as cause and message joined by a slash; a cause-less exception yields "null/"
            // followed by the message.
            errorMessage = e.getCause() + "/" + e.getMessage();
        }
    }

    public final void load()
    {
        try
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // These defaults apply on first run or for missing keys: sex1 "0", income1 "0", sex2
            // "1" and income2 "4".
            sex1 = prefs.getString("scenery_sex1", "0");
            income1 = prefs.getString("scenery_income1", "0");
            other11 = prefs.getBoolean("scenery_other11", false);
            other12 = prefs.getBoolean("scenery_other12", false);
            other13 = prefs.getBoolean("scenery_other13", false);
            other14 = prefs.getBoolean("scenery_other14", false);
            // other15 is the only flag whose default is true.
            other15 = prefs.getBoolean("scenery_other15", true);
            other16 = prefs.getBoolean("scenery_other16", false);
            sex2 = prefs.getString("scenery_sex2", "1");
            income2 = prefs.getString("scenery_income2", "4");
            other21 = prefs.getBoolean("scenery_other21", false);
            other22 = prefs.getBoolean("scenery_other22", false);
            other23 = prefs.getBoolean("scenery_other23", false);
            other24 = prefs.getBoolean("scenery_other24", false);
            other25 = prefs.getBoolean("scenery_other25", false);
            other26 = prefs.getBoolean("scenery_other26", false);

            question1 = prefs.getBoolean("scenery_question1", false);
            question2 = prefs.getBoolean("scenery_question2", false);
            question3 = prefs.getBoolean("scenery_question3", false);
            question4 = prefs.getBoolean("scenery_question4", false);
            question5 = prefs.getBoolean("scenery_question5", false);
            question6 = prefs.getBoolean("scenery_question6", false);

            opponent1 = prefs.getBoolean("scenery_opponent1", false);
            opponent2 = prefs.getBoolean("scenery_opponent2", false);
            opponent3 = prefs.getBoolean("scenery_opponent3", false);
            opponent4 = prefs.getBoolean("scenery_opponent4", false);
            opponent5 = prefs.getBoolean("scenery_opponent5", false);

            // A missing value key yields "0", never null.
            value = prefs.getString("scenery_value", "0");
        }
        catch (Exception e)
        {
            this.hasError = true;
            errorMessage = e.getCause() + "/" + e.getMessage();
        }
    }
}
