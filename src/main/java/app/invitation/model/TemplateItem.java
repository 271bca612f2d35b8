package app.invitation.model;

import java.io.Serializable;

public class TemplateItem implements Serializable {

    public String first;
    public String second;
    public String third;

    /**
     * The title argument is accepted but not stored.
     */
    public TemplateItem(String first, String second, String third, String title) {
        this.first = first;
        this.second = second;
        this.third = third;
    }



    public TemplateItem(String first, String second, String third) {
        this.third = third;
        this.second = second;
        this.first = first;
    }

}
