package app.divorce.model;

import java.io.Serializable;

/**
 * Serializable record with getters and setters. flag has no accessor and is read through the public
 * field.
 */
public final class DetailRecord implements Serializable {

    public long id;
    public int kind;
    public String name;
    public String label;
    public int flag;

    public final String getLabel() {
        return label;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getKind() {
        return kind;
    }

    public final void setName(String newName) {
        name = newName;
    }

    public final void setLabel(String newLabel) {
        label = newLabel;
    }

    public final void setKind(int newKind) {
        kind = newKind;
    }

}
