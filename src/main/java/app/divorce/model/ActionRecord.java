/*
 * Holds one action as a serializable record: an id, a title, a note, a date as a long, an integer
 * done marker and a numeric value. Fields are public and the accessors read or write them
 * directly, with no checks.
 */
package app.divorce.model;

import java.io.Serializable;

public final class ActionRecord implements Serializable {

    public long id;
    public String title;
    public String note;
    /**
     * date can only be written through setDate; there is no getter, so readers use the field
     * itself.
     */
    public long date;
    public int done;
    public double value;

    public final String getNote() {
        return note;
    }

    public final int getDone() {
        return done;
    }

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final double getValue() {
        return value;
    }

    public final void setNote(String newNote) {
        note = newNote;
    }

    public final void setDone(int newDone) {
        done = newDone;
    }

    public final void setDate(long newDate) {
        date = newDate;
    }

    public final void setTitle(String newTitle) {
        title = newTitle;
    }

    public final void setValue(double newValue) {
        value = newValue;
    }
}
