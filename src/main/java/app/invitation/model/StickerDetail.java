package app.invitation.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerDetail implements Serializable {

    public String title;

    public ArrayList<String> remoteUris = new ArrayList<>();
    public String sprite;
    public String spriteMetadata;




    public StickerDetail(String title, ArrayList<String> remoteUris, String sprite, String spriteMetadata) {
        this.title = title;
        // The given list replaces the default and is not copied; passing null leaves remoteUris null.
        this.remoteUris = remoteUris;
        this.sprite = sprite;
        this.spriteMetadata = spriteMetadata;
    }


}
