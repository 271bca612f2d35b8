/*
 * Serializable holder of a template's remote uri, its json and its category; both constructors set
 * these same three fields.
 */
package app.invitation.model;

import java.io.Serializable;

public class TemplateItem implements Serializable {

    public String remoteUri;
    public String json;
    public String category;

    /**
     * The id argument is accepted but not stored.
     */
    public TemplateItem(String remoteUri, String json, String category, String id) {
        this.remoteUri = remoteUri;
        this.json = json;
        this.category = category;
    }



    public TemplateItem(String remoteUri, String json, String category) {
        this.category = category;
        this.json = json;
        this.remoteUri = remoteUri;
    }

}
