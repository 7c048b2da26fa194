/*
 * Serializable survey row with code, label, score, count, ratio, timestamps and three text fields,
 * all public. clearNote and clearRemark set an empty string rather than null, while a new record
 * leaves every string null until set.
 */
package app.divorce.model;

import java.io.Serializable;

public final class SurveyRecord implements Serializable
{
    public String code;
    public String label;
    public int score;
    public long updatedTime;
    public int count;

    public double ratio;

    public String title;
    public String note;
    public String remark;

    public long id;

    public SurveyRecord()
    {
    }

    /**
     * Callers reading note after this get "" instead of null.
     */
    public final void clearNote()
    {
        this.note = "";
    }

    public final void clearRemark()
    {
        this.remark = "";
    }

    //setter
    public final void setCode(String s)
    {
        this.code = s;
    }

    public final void setLabel(String s)
    {
        this.label = s;
    }

    public final void setUpdatedTime(long n)
    {
        this.updatedTime = n;
    }

    public final void setTitle(String s)
    {
        this.title = s;
    }

    public final void setCount(int n)
    {
        this.count = n;
    }

    public final void setScore(int n)
    {
        this.score = n;
    }

    public final void setRatio(double d)
    {
        this.ratio = d;
    }
}
