/*
 * Finishes the template pipeline once the sprite sheet for the dialog's category is decoded. It
 * cuts the sheet into frames with a SpriteController, using that category's sprite metadata from
 * the loaded map. It then puts a TemplateAdapter into the dialog's list. The adapter gets a
 * TemplateAdapterCallback, which passes picks back through this object.
 */
package app.dialog;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.HashMap;

import adapter.TemplateAdapter;
import app.invitation.model.StickerDetail;
import app.main.core.task.BitmapLoadTask.BitmapLoadCallback;

import wedding.card.maker.view.SpriteController;

public class TemplateBitmapCallback implements BitmapLoadCallback {

    public final TemplateCategoryCallback callback;
    public final HashMap<String, StickerDetail> map;

    public TemplateBitmapCallback(TemplateCategoryCallback callback,
                                  HashMap<String, StickerDetail> map) {
        this.callback = callback;
        this.map = map;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        TemplateCategoryDialog dialog = callback.task.dialog;
        SpriteController spriteController = new SpriteController(bitmap);
        // The map must hold an entry for dialog.category. The same key is looked up again for the
        // adapter below.
        spriteController.metadata = map.get(dialog.category).spriteMetadata;
        spriteController.parseFrames();
        TemplateAdapter adapter = new TemplateAdapter(dialog.getContext(),
                spriteController.frameCount(), spriteController,
                map.get(dialog.category),
                dialog,
                new TemplateAdapterCallback(this));
        dialog.templateList.setAdapter(adapter);
        // Two columns.
        dialog.templateList.setLayoutManager(new GridLayoutManager(dialog.getContext(), 2));
    }
}
