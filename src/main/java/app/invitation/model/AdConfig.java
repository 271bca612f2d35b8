/*
 * Serializable holder of text fields; the constructor keeps name, date, note and extra, puts its
 * place argument into adFree and drops font and color.
 */
package app.invitation.model;

import java.io.Serializable;

public class AdConfig implements Serializable {


    public String name;
    public String date;
    public String adFree;
    public String note;
    public String extra;


    public AdConfig(String font, String name, String date, String place, String note, String color, String extra) {
        this.name = name;
        this.date = date;
        this.adFree = place;
        this.note = note;
        this.extra = extra;
    }
}
