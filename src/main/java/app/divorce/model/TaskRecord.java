/*
 * Serializable task record with an id, title, body and a double amount, held in public fields with
 * pass-through accessors. There is no setter for id, so it is assigned directly.
 */
package app.divorce.model;

import java.io.Serializable;

public final class TaskRecord implements Serializable {

    public long id;
    public String title;
    public String body;
    public double amount;

    public final String getTitle() {
        return title;
    }

    public final long getId() {
        return id;
    }

    public final String getBody() {
        return body;
    }

    public final double getAmount() {
        return amount;
    }

    public final void setTitle(String newTitle) {
        title = newTitle;
    }

    public final void setBody(String newBody) {
        body = newBody;
    }

    public final void setAmount(double newAmount) {
        amount = newAmount;
    }

}
