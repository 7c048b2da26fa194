/*
 * Counts TBANSWOT rows for each type code 0 to 3 once, in the constructor, and derives each type's
 * share of the total and a signed net score from those counts. The constructor creates its own
 * SwotTable, runs countByType four times, then fills total and the four percentages, so later
 * reads only use stored fields and never re-query. getNetScore sets types 0 and 2 against types 1
 * and 3. formatPercent renders a stored percentage through CurrencyUtils together with label.
 */
package app.divorce.model;

import android.content.Context;
import android.database.Cursor;

import app.database.BaseTable;
import app.database.SwotTable;
import app.util.CurrencyUtils;

public final class AnswerStats
{
    public double countFirst;
    public double countSecond;
    public double countThird;
    public double countFourth;
    public double total;

    public double firstPercent;
    public double secondPercent;
    public double thirdPercent;
    public double fourthPercent;

    public final String label;
    public SwotTable db;

    public AnswerStats(Context _mContext, String _label)
    {
        label = _label;
        db = new SwotTable(_mContext);

        countFirst = countByType(0);
        countSecond = countByType(1);
        countThird = countByType(2);
        countFourth = countByType(3);

        // A failed or empty query counts as 0, so total can be 0; percentOf then returns 0 for
        // every type.
        total = countFirst + countSecond + countThird + countFourth;

        firstPercent = percentOf(countFirst, total);
        secondPercent = percentOf(countSecond, total);
        thirdPercent = percentOf(countThird, total);
        fourthPercent = percentOf(countFourth, total);
    }

    /**
     * Returns count as a percentage of _sum, for example 3 of 12 gives 25.0. A zero sum returns 0
     * instead of dividing, which in double arithmetic would give NaN for 0/0.
     */
    public static double percentOf(double count, double _sum)
    {
        if ((_sum == 0) || (count == 0))
        {
            return 0;
        }

        return count * 100.0 / _sum;
    }

    public final double getNetScore()
    {
        double forward = countFirst + countThird;
        double backward = countSecond + countFourth;
        double sum = backward + forward;
        double dev = forward - backward;

        if (dev == 0)
        {
            return 0;
        }

        if (sum == 0)
        {
            return 0;
        }

        // Example: first 3 and third 1 give forward 4, second 1 and fourth 0 give backward 1, so
        // dev 3 over sum 5, times 200, gives 120. Because dev can never exceed sum in size, the
        // result lies between -200 and 200.
        double areaScore = dev / sum * 2.0 * 100.0;

        //±200で頭打ちにする
        double v = 200;
        if (areaScore > v)
        {
            return v;
        }

        if (areaScore < -v)
        { return -v; }

        return areaScore;
    }

    /**
     * Type 0 to 3 selects first to fourth percent; any other value returns an empty string.
     */
    public final String formatPercent(int type)
    {
        switch (type)
        {
            case 0:
                return CurrencyUtils.format(label, firstPercent) + " %";
            case 1:
                return CurrencyUtils.format(label, secondPercent) + " %";
            case 2:
                return CurrencyUtils.format(label, thirdPercent) + " %";
            case 3:
                return CurrencyUtils.format(label, fourthPercent) + " %";
        }

        return "";
    }

    /**
     * Returns 0 whenever the query throws or finds no row, so callers cannot tell a failure from a
     * true zero count except through db.ok and db.errorMessage.
     */
    @SuppressWarnings("ChainedMethodCall")
    public final double countByType(int type)
    {
        //一致する件数を取得する
        double count;

        BaseTable table = db;

        try
        {
            // Resets ok before each query so a failure in an earlier call does not make this one
            // return 0.
            table.ok = true;
            table.sqlText = "SELECT COUNT(*) FROM TBANSWOT WHERE TBANSWOT_TYPE = " + type + " ";
            Cursor cursor = table.runStoredQuery();
            if (cursor.moveToFirst())
            {
                count = cursor.getDouble(0);
                cursor.close();

                table.ok = true;
            }
            else
            {
                count = 0;
            }
        }
        catch (Exception e)
        {
            table.ok = false;
            table.errorMessage = e.getMessage();
            count = 0;
        }

        // table and db are the same object, so ok here reflects this query's outcome.
        if (!db.ok)
        {
            return 0;
        }

        return count;
    }
}
