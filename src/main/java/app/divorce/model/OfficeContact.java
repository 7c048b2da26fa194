/*
 * Serializable office contact with an id, an active flag, name, address, phone, fax, e-mail and
 * zip. Name and address are set from arguments. The setters for e-mail, phone, fax and zip take no
 * argument and assign built-in constants.
 */
package app.divorce.model;

import java.io.Serializable;

public final class OfficeContact implements Serializable {

    /**
     * id and active have no accessors; use the public fields.
     */
    public long id;
    public boolean active;
    public String name;
    public String address;
    public String phone;
    public String fax;
    public String email;
    public String zip;

    public final String getAddress() {
        return address;
    }

    public final String getEmail() {
        return email;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getFax() {
        return fax;
    }

    public final String getZip() {
        return zip;
    }

    public final void setAddress(String newAddress) {
        address = newAddress;
    }

    // Sets a fixed e-mail value.
    public final void setEmail() {
        // Any earlier value, including one written straight to the public field, is overwritten.
        email = "contact@firm.example";
    }

    public final void setName(String newName) {
        name = newName;
    }

    // Sets a fixed phone value.
    public final void setPhone() {
        phone = "+1 (555) 010-0001";
    }

    // Sets a fixed fax value.
    public final void setFax() {
        fax = "+1 (555) 010-0002";
    }

    // Sets a fixed zip value.
    public final void setZip() {
        zip = "11211";
    }
}
