/*
 * Serializable result summary holding counts (total, correct, wrong, skipped, answered), bonus and
 * penalty adjustments, a rank, an id, and name and subtitle text. Getters return the raw fields.
 * Setters exist only for skipped, answered, bonus and penalty. Nothing here computes one count
 * from another or checks that they agree, so total need not equal correct plus wrong plus skipped.
 */
package app.divorce.model;

import java.io.Serializable;

public final class ScoreSummary implements Serializable
{
    public String name;
    public String subtitle;
    public int total;
    public int correct;
    public int wrong;
    public int skipped;
    public int answered;
    public int bonus;
    public int penalty;
    public int rank;
    public long id;

    public ScoreSummary()
    {
    }

    public final int getTotal()
    {
        return this.total;
    }

    public final int getCorrect()
    {
        return this.correct;
    }

    public final int getWrong()
    {
        return this.wrong;
    }

    public final int getSkipped()
    {
        return this.skipped;
    }

    public final int getAnswered()
    {
        return this.answered;
    }

    public final int getBonus()
    {
        return this.bonus;
    }

    public final int getPenalty()
    {
        return this.penalty;
    }


    public final String getSubtitle()
    {
        return this.subtitle;
    }

    public final long getId()
    {
        return this.id;
    }

    public final String getName()
    {
        return this.name;
    }

    /**
     * Setters assign as given, with no range checks; negative values are kept.
     */
    public final void setSkipped(int n)
    {
        this.skipped = n;
    }

    public final void setAnswered(int n)
    {
        this.answered = n;
    }

    public final void setBonus(int n)
    {
        this.bonus = n;
    }

    public final void setPenalty(int n)
    {
        this.penalty = n;
    }
}
