/*
 * Serializable client record holding an id, first and last name, creation time as a long, an
 * active flag, address, phone, e-mail and note. Fields are public, and the accessors pass values
 * through unchanged.
 */
package app.divorce.model;

import java.io.Serializable;

public final class ClientRecord implements Serializable {

    /**
     * id has a getter but no setter, so it is assigned through the field.
     */
    public long id;
    public String firstName;
    public String lastName;
    public long created;
    /**
     * active has no accessor at all; code that needs it reads or writes the public field.
     */
    public boolean active;
    public String address;
    public String phone;
    public String email;
    public String note;

    public final String getEmail() {
        return email;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getPhone() {
        return phone;
    }

    public final long getId() {
        return id;
    }

    public final long getCreated() {
        return created;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getAddress() {
        return address;
    }

    public final String getNote() {
        return note;
    }

    public final void setEmail(String newEmail) {
        email = newEmail;
    }

    public final void setLastName(String newLastName) {
        lastName = newLastName;
    }

    public final void setPhone(String newPhone) {
        phone = newPhone;
    }

    public final void setCreated(long newCreated) {
        created = newCreated;
    }

    public final void setFirstName(String newFirstName) {
        firstName = newFirstName;
    }

    public final void setAddress(String newAddress) {
        address = newAddress;
    }

    public final void setNote(String newNote) {
        note = newNote;
    }

}
