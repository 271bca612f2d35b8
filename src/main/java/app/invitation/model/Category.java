/*
 * Serializable key/value pair; the constructor's age argument is not stored.
 */
package app.invitation.model;

import java.io.Serializable;

public class Category implements Serializable {

    public String key;
    public String value;

    public Category(String key, int age, String value) {
        this.key = key;
        this.value = value;
    }


}
