/*
 * Hosts a stack of sticker views over a card, keeps them in a list that mirrors their drawing
 * order, and tracks which one is selected. Each addSticker overload deselects the others, attaches
 * and activates the new view, and installs a callback. That callback updates the selection or the
 * list on touch and delete, and forwards every event to the listener. The callbacks and
 * onTouchEvent cast that listener to GreetingsMakerActivity2.StickerOperationHandler, so it must
 * be set to that type before stickers are touched. saveToFile renders the whole frame at the
 * background's resolution into a JPEG.
 */
package wedding.card.maker.mysticker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import common.kit.utils.DensityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.sticker.view.FramedStickerView;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerView2;
import app.sticker.view.StickerCallback;
import app.sticker.view.OnStickerOperationListener;
import app.sticker.view.TextSticker2;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class StickerFrame extends FrameLayout {

    /**
     * Selected sticker. It is null after deselectAll or saveToFile, and is set by an add or by a
     * touch on a sticker.
     */
    public StickerView2 currentSticker;
    /**
     * Index 0 is drawn lowest, because moveSticker restacks children in this order. getStickers
     * hands out this same list, so outside changes alter the frame's own state.
     */
    public ArrayList<StickerView2> stickers = new ArrayList<>();
    public OnStickerOperationListener operationListener;

    public StickerFrame(Context context) {
        super(context);
    }

    public StickerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a framed sticker as the selected one. deselectAll runs first so the new sticker ends up
     * the only active one. The sticker must be in the list before any later deselectAll can reach
     * it. The plain and text overloads below repeat this body.
     */
    public void addSticker(final FramedStickerView sticker) {
        deselectAll();
        stickers.add(sticker);
        addView(sticker);
        sticker.setActive(true);
        sticker.setStickerCallback(new StickerCallback() {

            @Override
            public void onTouchStart() {
                // Touching a sticker makes it the sole active one before the handler is told of
                // the selection.
                deselectAll();
                currentSticker = sticker;
                currentSticker.setActive(true);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerSelected();
            }

            @Override
            public void onTouchEnd() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerTouchEnded();
            }

            @Override
            public void onFlip() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerFlipped();
            }

            @Override
            public void onDelete() {
                // The sticker is removed from both the list and the view tree, so getStickerCount
                // and restacking stay in step with what is shown.
                stickers.remove(sticker);
                removeView(sticker);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerDeleted();
            }

            @Override
            public void onMove() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerMoved();
            }
        });
        // Set here so a newly added sticker is current even if it is never touched.
        currentSticker = sticker;
        if (operationListener != null) {
            OnStickerOperationListener handler = (GreetingsMakerActivity2.StickerOperationHandler) operationListener;
        }
    }

    /**
     * Same steps as the framed overload, for a plain sticker.
     */
    public void addSticker(final PlainStickerView sticker) {
        deselectAll();
        stickers.add(sticker);
        addView(sticker);
        sticker.setActive(true);
        sticker.setStickerCallback(new StickerCallback() {

            @Override
            public void onTouchStart() {
                deselectAll();
                currentSticker = sticker;
                currentSticker.setActive(true);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerSelected();
            }

            @Override
            public void onTouchEnd() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerTouchEnded();
            }

            @Override
            public void onFlip() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerFlipped();
            }

            @Override
            public void onDelete() {
                stickers.remove(sticker);
                removeView(sticker);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerDeleted();
            }

            @Override
            public void onMove() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerMoved();
            }
        });
        currentSticker = sticker;
        if (operationListener != null) {
            OnStickerOperationListener handler = (GreetingsMakerActivity2.StickerOperationHandler) operationListener;
        }
    }

    /**
     * Same steps as the framed overload, for a text sticker.
     */
    public void addSticker(final TextSticker2 sticker) {
        deselectAll();
        stickers.add(sticker);
        addView(sticker);
        sticker.setActive(true);
        sticker.setStickerCallback(new StickerCallback() {

            @Override
            public void onTouchStart() {
                deselectAll();
                currentSticker = sticker;
                currentSticker.setActive(true);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerSelected();
            }

            @Override
            public void onTouchEnd() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerTouchEnded();
            }

            @Override
            public void onFlip() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerFlipped();
            }

            @Override
            public void onDelete() {
                stickers.remove(sticker);
                removeView(sticker);
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerDeleted();
            }

            @Override
            public void onMove() {
                ((GreetingsMakerActivity2.StickerOperationHandler) operationListener).onStickerMoved();
            }
        });
        currentSticker = sticker;
        if (operationListener != null) {
            OnStickerOperationListener handler = (GreetingsMakerActivity2.StickerOperationHandler) operationListener;
        }
    }

    /**
     * Clears the selection reference and turns off the active state of every listed sticker. With
     * no stickers, only the reference is cleared.
     */
    public void deselectAll() {
        currentSticker = null;
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).setActive(false);
        }
    }

    // Moves a sticker within the list and restacks the views in list order
    public void moveSticker(int from, int to) {
        // Bubbles the sticker one slot at a time, so the ones in between shift by one. With
        // [A,B,C,D] and from 0 to 2, the first swap gives [B,A,C,D] and the second gives
        // [B,C,A,D]. Equal indices change nothing, and an index outside the list makes
        // Collections.swap throw.
        if (from < to) {
            while (from < to) {
                Collections.swap(stickers, from, from + 1);
                from++;
            }
        } else {
            while (from > to) {
                Collections.swap(stickers, from, from - 1);
                from--;
            }
        }
        // Calling bringToFront on each sticker in list order leaves the last one on top, so
        // z-order matches list order.
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).bringToFront();
        }
    }

    /**
     * Locking only clears the selection; passing false does nothing.
     */
    public void setLocked(boolean locked) {
        if (locked) {
            deselectAll();
        }
    }

    public StickerView2 getCurrentSticker() {
        return currentSticker;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        operationListener = listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the frame receiving the gesture through ACTION_UP.
        // On release, it closes the format panel through the activity's back handling if the panel
        // is open. It then clears the selection through the activity's frame reference.
        if (event.getAction() == MotionEvent.ACTION_UP) {
                GreetingsMakerActivity2.StickerOperationHandler handler = (GreetingsMakerActivity2.StickerOperationHandler) operationListener;
                if (handler.activity.formatPanelOpen)
                    handler.activity.onBackPressed();

                handler.activity.stickerFrame.deselectAll();
        }
        return true;
    }

    // Draws the frame scaled onto a copy of the background and saves it as JPEG
    public void saveToFile(File file, Drawable backgroundDrawable) {
        currentSticker = null;
        // Canvas needs a mutable bitmap, and drawing on a copy leaves the drawable's own bitmap
        // untouched. The background must be a BitmapDrawable or the cast fails.
        Bitmap canvasBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap().copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(canvasBitmap);
        // Scales view coordinates up to the bitmap's size. A 2000x1000 background under a 1000x500
        // frame gives factors 2 and 2, so stickers land where they appear on screen.
        canvas.scale(((float) backgroundDrawable.getIntrinsicWidth()) / ((float) getWidth()), ((float) backgroundDrawable.getIntrinsicHeight()) / ((float) getHeight()));
        draw(canvas);
        // The RELATIVE_PATH column exists from API 29, so only there is the gallery copy written
        // through a ContentResolver row. Older versions go through the two helper calls below.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                FileOutputStream fileOut = new FileOutputStream(file);
                canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                fileOut.close();

                ContentResolver resolver = getContext().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                OutputStream galleryOut = resolver.openOutputStream(imageUri);

                canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, galleryOut);
                galleryOut.close();
            } catch (FileNotFoundException e) {
                // A FileNotFoundException from opening the gallery stream also lands here; since
                // the file already exists by then, it is only logged.
                e.printStackTrace();
                // the picture itself could not be written: the caller reports a failed save
                if (!file.exists()) throw new IllegalStateException(e);
            } catch (IOException | RuntimeException e) {
                // a failed gallery copy (no MediaStore row) does not fail the save; the file above is already written
                e.printStackTrace();
            }
        } else {
            try {
                // Exceptions of these two types from the helpers are logged and rethrown so the
                // caller sees the failure; other exceptions propagate unchanged.
                DensityUtils.saveBitmap(file, canvasBitmap);
                DensityUtils.addToGallery(getContext(), file);
            } catch (IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public ArrayList<StickerView2> getStickers() {
        return stickers;
    }
}
