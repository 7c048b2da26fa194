package app.divorce.model;

import java.io.Serializable;

/**
 * Serializable goal record with an id, name, description and a double amount. Fields are public
 * and the accessors read or write them directly; there is no setter for id.
 */
public final class GoalRecord implements Serializable {

    public long id;
    public String name;
    public String description;
    public double amount;

    public final String getDescription() {
        return description;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final double getAmount() {
        return amount;
    }

    public final void setDescription(String newDescription) {
        description = newDescription;
    }

    public final void setName(String newName) {
        name = newName;
    }

    public final void setAmount(double newAmount) {
        amount = newAmount;
    }

}
