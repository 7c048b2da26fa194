/*
 * Serializable process record with an id, name, description, an integer type, category, status and
 * note. All are public fields with pass-through accessors.
 */
package app.divorce.model;

import java.io.Serializable;

public final class ProcessRecord implements Serializable {

    /**
     * id has a getter but no setter, so it is assigned through the field.
     */
    public long id;
    public String name;
    public String description;
    /**
     * type is an int, while category and status are strings; each is stored exactly as given.
     */
    public int type;
    public String category;
    public String status;
    public String note;

    public final String getDescription() {
        return description;
    }

    public final String getStatus() {
        return status;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getCategory() {
        return category;
    }

    public final String getNote() {
        return note;
    }

    public final int getType() {
        return type;
    }

    public final void setDescription(String newDescription) {
        description = newDescription;
    }

    public final void setStatus(String newStatus) {
        status = newStatus;
    }

    public final void setName(String newName) {
        name = newName;
    }

    public final void setCategory(String newCategory) {
        category = newCategory;
    }

    public final void setNote(String newNote) {
        note = newNote;
    }

    public final void setType(int newType) {
        type = newType;
    }

}
