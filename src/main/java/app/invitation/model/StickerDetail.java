package app.invitation.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerDetail implements Serializable {

    public String title;

    public ArrayList<String> remoteUris = new ArrayList<>();
    public String date;
    public String time;




    public StickerDetail(String title, ArrayList<String> items, String date, String time) {
        this.title = title;
        // The given list replaces the default and is not copied; passing null leaves items null.
        this.remoteUris = items;
        this.date = date;
        this.time = time;
    }


}
