package app.invitation.model;

import java.io.Serializable;

public class TemplateItem implements Serializable {

    public String remoteUri;
    public String json;
    public String category;

    /**
     * The title argument is accepted but not stored.
     */
    public TemplateItem(String first, String second, String third, String title) {
        this.remoteUri = first;
        this.json = second;
        this.category = third;
    }



    public TemplateItem(String first, String second, String third) {
        this.category = third;
        this.json = second;
        this.remoteUri = first;
    }

}
