/*
 * Restores a saved design's overlays onto GreetingsMakerActivity's stickerView on the UI thread,
 * after a chain of posts through four views. Each JSON overlay carries a type, a 3x3 transform
 * stored under the string keys "0" to "8", and fields that depend on the type. Image stickers and
 * frames are decoded from file paths into DelegatingDrawableSticker. Every other type becomes a
 * TextSticker styled from string fields. Every sticker gets its saved matrix and is added to the
 * view. When the work ends, no sticker is left selected, and the activity's loadingDialog is
 * closed on every path.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.res.ResourcesCompat;

import app.resources.FontTable;
import common.kit.utils.DensityUtils;
import wedding.card.maker.sticker.DelegatingDrawableSticker;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity;
import wedding.card.maker.sticker.TextSticker;

/**
 * Rebuilds stickers, frames and text overlays from a saved JSON design into the editor's sticker
 * view. The work runs once, guarded by designLoaded, and the loading dialog is always dismissed at
 * the end.
 */
public class OverlayLoader2 implements Runnable {

    /**
     * The editor whose stickerView, previewImage, designLoaded flag and loadingDialog this loader
     * reads and writes.
     */
    public final GreetingsMakerActivity activity;
    /**
     * The saved design. It must hold an "overlays" array, or the outer catch ends the load with no
     * overlay added.
     */
    public final JSONObject overlayJson;
    /**
     * Only densityDpi is read, and only for sticker and remote-uri bitmaps. Frame bitmaps keep the
     * density they were decoded with.
     */
    public final DisplayMetrics metrics;

    public OverlayLoader2(GreetingsMakerActivity activity,
                          JSONObject overlayJson,
                          DisplayMetrics metrics) {
        this.activity = activity;
        this.overlayJson = overlayJson;
        this.metrics = metrics;
    }

    @Override
    public void run() {
        // Each nested post hands the next step to the UI thread's queue through another view. The
        // load therefore runs on the UI thread after work already queued, whatever thread calls
        // run().
        activity.findViewById(R.id.greetings_maker_base).post(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.rl_parent).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.stickerView.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.previewImage.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // designLoaded makes this a one-time load; it is set in the
                                        // finally block, so a failed load is not retried either.
                                        if (!activity.designLoaded) {
                                            try {
                                                // getJSONArray throws JSONException when the key is
                                                // missing or is not an array. The outer catch then
                                                // skips every overlay, but the finally block still
                                                // sets the flag and closes the dialog.
                                                JSONArray overlays =
                                                        overlayJson.getJSONArray("overlays");

                                                // An exception on one overlay skips only that one,
                                                // with an error toast; the other overlays
                                                // stay on the view.
                                                for (int i = 0; i < overlays.length(); i++) {
                                                    try {
                                                        JSONObject overlay = overlays.getJSONObject(i);

                                                        // Overlay type can be sticker, remote uri, frame or text.
                                                        final String overlayType =
                                                                overlay.getString("overlay_type");

                                                        // Restore matrix
                                                        float[] matrixData = new float[9];
                                                        // The nine entries are read as strings and parsed to
                                                        // floats in the row-major order that
                                                        // Matrix.setValues expects. For example,
                                                        // "1","0","0","0","1","0","0","0","1" gives the
                                                        // identity. A missing key or a value that is not a
                                                        // number throws and skips the overlay.
                                                        for (int j = 0; j < 9; ++j) {
                                                            matrixData[j] = Float.parseFloat(
                                                                    overlay.getString("" + j));
                                                        }

                                                        Matrix overlayMatrix = new Matrix();
                                                        // setValues copies the array into the matrix, so the
                                                        // local array is not kept.
                                                        overlayMatrix.setValues(matrixData);

                                                        // Both types are rebuilt the same way. Both are then
                                                        // tagged overlay_type_sticker at the tag assignment
                                                        // below, so after loading, overlayType no longer
                                                        // tells them apart.
                                                        if (overlayType.equals("overlay_type_sticker")
                                                                ||
                                                                overlayType.equals("overlay_remote_uri")) {
                                                            // The uri is used directly as a file path for
                                                            // decodeFile. It is also passed to the sticker as
                                                            // its third argument.
                                                            String stickerUri = overlay.getString("overlay_uri");

                                                            // decodeFile returns null when the file is missing
                                                            // or cannot be decoded; the next line then throws
                                                            // and this overlay is skipped.
                                                            Bitmap bitmap = BitmapFactory.decodeFile(stickerUri);
                                                            // Tags the bitmap with the screen density.
                                                            // BitmapDrawable scales the intrinsic size by the
                                                            // resources' density over this one, so with equal
                                                            // densities the sticker keeps its pixel size.
                                                            bitmap.setDensity(metrics.densityDpi);
                                                            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

                                                            DelegatingDrawableSticker sticker =
                                                                    new DelegatingDrawableSticker(
                                                                            drawable, 0, stickerUri);

                                                            // The matrix is set after adding. Whatever
                                                            // addSticker leaves in sticker.matrix is replaced by
                                                            // the saved values.
                                                            activity.stickerView.addSticker(sticker);
                                                            sticker.overlayType = "overlay_type_sticker";

                                                            // A missing or non-integer opacity is only logged.
                                                            // The sticker stays on the view with the opacity it
                                                            // already had.
                                                            try {
                                                                sticker.setOpacity(
                                                                        Integer.parseInt(
                                                                                overlay.getString("overlay_opacity")));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            // Matrix.set copies the values, so the sticker's
                                                            // matrix and overlayMatrix stay separate objects.
                                                            sticker.matrix.set(overlayMatrix);

                                                            // Redraws after each overlay, so every sticker added
                                                            // so far is painted with its saved transform.
                                                            activity.stickerView.invalidate();

                                                        } else if (overlayType.equals("overlay_type_frame")) {
                                                            // This is a frame overlay
                                                            String frameUri = overlay.getString("overlay_uri");

                                                            // Unlike the sticker branch, no density is applied
                                                            // to this bitmap before it is wrapped.
                                                            Bitmap bitmap = BitmapFactory.decodeFile(frameUri);
                                                            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

                                                            DelegatingDrawableSticker frame =
                                                                    new DelegatingDrawableSticker(
                                                                            drawable, 0,
                                                                            frameUri);

                                                            // As with stickers, the frame is added first, and
                                                            // its opacity, color filter and matrix are applied
                                                            // afterwards.
                                                            activity.stickerView.addSticker(frame);
                                                            frame.overlayType = "overlay_type_frame";

                                                            try {
                                                                frame.setOpacity(
                                                                        Integer.parseInt(
                                                                                overlay.getString(
                                                                                        "overlay_opacity")));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            // The color filter is stored as a decimal int
                                                            // string. If it is missing or cannot be parsed, the
                                                            // error is only logged and the frame keeps its
                                                            // current filter.
                                                            try {
                                                                frame.setFrameColorFilter(
                                                                        Integer.parseInt(
                                                                                overlay.getString(
                                                                                        "overlay_frame_color_filter")));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            frame.matrix.set(overlayMatrix);

                                                            activity.stickerView.invalidate();

                                                        } else {
                                                            // Every overlay_type not matched above reaches this
                                                            // branch and is treated as text. If any of the
                                                            // required text keys read below is missing, the
                                                            // overlay is skipped with the error toast.
                                                            String text =
                                                                    overlay.getString("overlay_text");
                                                            String font =
                                                                    overlay.getString("overlay_font");

                                                            // The id joins the current millis and the text, for
                                                            // example "<millis>_Hello". Two overlays with the
                                                            // same text loaded in the same millisecond get the
                                                            // same id.
                                                            String textId = System.currentTimeMillis() + "_" + text;

                                                            TextSticker textSticker =
                                                                    new TextSticker(activity, textId, text);
                                                            textSticker.setDrawable(
                                                                    activity.getDrawable(
                                                                            R.drawable.sticker_transparent_background));

                                                            // Colors are stored as signed decimal ints. For
                                                            // example, "-16777216" is 0xFF000000, which is
                                                            // opaque black. A value outside the int range throws
                                                            // and skips the overlay.
                                                            int color =
                                                                    Integer.parseInt(
                                                                            overlay.getString(
                                                                                    "overlay_color"));
                                                            // Only the exact string "true" turns a flag on, so
                                                            // "True" or "1" read as false. A missing flag key
                                                            // throws instead.
                                                            boolean bold =
                                                                    (overlay.getString(
                                                                            "overlay_bold")).equals("true");
                                                            boolean italic =
                                                                    (overlay.getString(
                                                                            "overlay_italic")).equals("true");
                                                            boolean underline =
                                                                    (overlay.getString(
                                                                            "overlay_underline")).equals("true");
                                                            boolean strikethrough =
                                                                    (overlay.getString(
                                                                            "overlay_strike_through")).equals("true");
                                                            boolean stroke =
                                                                    (overlay.getString(
                                                                            "overlay_fill_stroke")).equals("true");
                                                            boolean neonEnabled =
                                                                    (overlay.getString(
                                                                            "overlay_neon_enabled")).equals("true");
                                                            // The neon radius and color are required even when
                                                            // neon is disabled. A missing or non-integer value
                                                            // skips the whole text overlay.
                                                            int neonShadowRadius = Integer.parseInt(
                                                                    overlay.getString(
                                                                            "overlay_neon_radius"));
                                                            int neonShadowColor =
                                                                    Integer.parseInt(
                                                                            overlay.getString(
                                                                                    "overlay_neon_color"));

                                                            // Assigned directly in addition to the text given to
                                                            // the constructor.
                                                            textSticker.text = text;

                                                            // FontTable.getFontId turns the saved font name into
                                                            // a resource id for ResourcesCompat.getFont. The
                                                            // name itself is also passed to the sticker.
                                                            textSticker.setTypeface(ResourcesCompat.getFont(activity,
                                                                    FontTable.getFontId(
                                                                            font)), font);
                                                            textSticker.setTextColor(color);
                                                            textSticker.setBold(bold);
                                                            textSticker.setItalic(italic);
                                                            textSticker.setUnderline(underline);
                                                            textSticker.setStrikeThrough(strikethrough);
                                                            textSticker.setStroke(stroke);
                                                            textSticker.setShadowEnabled(neonEnabled);
                                                            textSticker.setShadowColor(neonShadowColor);
                                                            textSticker.setShadowRadius(neonShadowRadius);

                                                            try {
                                                                // The saved size goes through DensityUtils.dpToPx
                                                                // before setTextSize. If the key is missing or the
                                                                // value is not a float, only a log entry is written
                                                                // and the sticker keeps its current size.
                                                                textSticker.setTextSize(
                                                                        DensityUtils.dpToPx(activity,
                                                                                Float.parseFloat(
                                                                                        overlay.getString(
                                                                                                "overlay_text_size"))));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            // Runs after every style and size setter above, so
                                                            // it works from the final font, flags and size.
                                                            textSticker.resizeText();

                                                            // Unlike the image branches, the text sticker is
                                                            // added only after it is fully styled.
                                                            activity.stickerView.addSticker(textSticker);

                                                            textSticker.matrix.set(overlayMatrix);

                                                            activity.stickerView.invalidate();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        // One toast per failed overlay, so three broken
                                                        // overlays show three toasts.
                                                        Toast.makeText(activity, activity.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // Adding stickers may leave one selected.
                                                // Deselecting it means the restored design opens
                                                // with no sticker selected.
                                                if (activity.stickerView.getCurrentSticker() != null) {
                                                    activity.stickerView.deselectCurrentSticker();
                                                }
                                            } catch (Exception e) {
                                                // Reached only for failures outside the per-overlay
                                                // catch, such as a missing "overlays" array.
                                                e.printStackTrace();
                                            } finally {
                                                // Set even after a failure, so a later run of this
                                                // loader does nothing.
                                                activity.designLoaded = true;
                                                // Closing the dialog in finally means the loading
                                                // dialog cannot stay open after an exception.
                                                activity.loadingDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
}
