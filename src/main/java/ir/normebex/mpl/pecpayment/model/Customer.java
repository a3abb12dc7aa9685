/*
 * Plain mutable record of a customer's name, phone, email and address. Fields start null and each
 * setter stores its argument as given, null included, so readers must handle missing values.
 */
package ir.normebex.mpl.pecpayment.model;

public final class Customer {
    private String address;
    private String email;
    private String name;
    private String phone;

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String str) {
        this.address = str;
    }
}
