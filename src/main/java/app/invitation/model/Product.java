package app.invitation.model;

import java.io.Serializable;

/**
 * A store product: a document of the Firestore "store" collection.
 */
public class Product implements Serializable {

    public String id;
    public String name;
    public String imageUrl;
    public String link;
    public String price;

    /**
     * Serializable so a Product can be put into an Intent or Bundle.
     */
    public Product(String id, String name, String imageUrl, String link, String price) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
        this.price = price;
    }
}
