/*
 * Serializable appointment record with an id, title, description, creation time as a long,
 * location, amount and category. All are public fields with plain pass-through accessors.
 */
package app.divorce.model;

import java.io.Serializable;

public final class AppointmentRecord implements Serializable {

    /**
     * id has a getter but no setter, so it is assigned through the field.
     */
    public long id;
    public String title;
    public String description;
    /**
     * created can be set but has no getter; read the field directly.
     */
    public long created;
    public String location;
    public double amount;
    public String category;

    public final String getDescription() {
        return description;
    }

    public final String getLocation() {
        return location;
    }

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getCategory() {
        return category;
    }

    public final double getAmount() {
        return amount;
    }

    public final void setDescription(String newDescription) {
        description = newDescription;
    }

    public final void setLocation(String newLocation) {
        location = newLocation;
    }

    public final void setCreated(long newCreated) {
        created = newCreated;
    }

    public final void setTitle(String newTitle) {
        title = newTitle;
    }

    public final void setCategory(String newCategory) {
        category = newCategory;
    }

    public final void setAmount(double newAmount) {
        amount = newAmount;
    }

}
