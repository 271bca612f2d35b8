/*
 * Receives the Firestore templates collection and stores each document as a StickerDetail in
 * TemplateRepository's static map, keyed by document id. The sprite and sprite_metadata fields are
 * optional and become empty strings when absent. On failure the callback is told and the instance
 * is cleared so it can be rebuilt.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import app.invitation.model.StickerDetail;

public class TemplateQueryListener implements OnCompleteListener<QuerySnapshot> {

    public final TemplateRepository owner;

    public TemplateQueryListener(TemplateRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            for (DocumentSnapshot document : task.getResult().getDocuments()) {
                owner.templateIds.add(document.getId());
                ArrayList<String> images = (ArrayList<String>) document.get("images");
                String spriteKey = "";
                String spriteMetaKey = "";
                boolean hasSprite = document.contains("sprite");
                if (hasSprite) spriteKey = document.getString("sprite");
                boolean hasMeta = document.contains("sprite_metadata");
                if (hasMeta) spriteMetaKey = document.getString("sprite_metadata");

                String key = document.getId();
                TemplateRepository.templates.put(key, new StickerDetail(key, images, spriteKey, spriteMetaKey));
                TemplateRepository.loaded = true;
                // The callback runs inside the loop, once per document, with the map as filled so
                // far; an empty collection gives no call and leaves loaded false.
                owner.listener.onItemsLoaded(TemplateRepository.templates);
            }
        } else {
            owner.listener.onLoadFailed();
            // A failed query is dropped, so the next attachListener asks again.
            TemplateRepository.instance = null;
        }

    }
}
