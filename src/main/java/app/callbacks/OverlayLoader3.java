/*
 * Rebuilds a saved ready-made design on the editor's sticker view from a JSON object whose
 * "overlays" array lists image stickers, frames and text stickers. The work is queued through
 * three nested View.post calls and runs on the main thread. There the sticker view is first given
 * the image view's height, then each overlay gets a matrix from nine stored values and is added to
 * the sticker view. Entries that fail are skipped with a toast. Whatever happens, the activity's
 * designLoaded flag is set and its loading dialog closed, so a later run adds nothing.
 */
package app.callbacks;

import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import thank.you.greetings.R;

import app.resources.FontTable;
import common.kit.utils.DensityUtils;
import wedding.card.maker.sticker.DelegatingDrawableSticker;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;
import wedding.card.maker.sticker.TextSticker;

public class OverlayLoader3 implements Runnable {
    public final JSONObject overlayData;
    public final GreetingsMakerReadyMadeActivity2 activity;

    public OverlayLoader3(GreetingsMakerReadyMadeActivity2 activity, JSONObject overlayData) {
        this.activity = activity;
        this.overlayData = overlayData;
    }

    @Override
    public void run() {
        // Each post queues the next step behind that view's pending work on the main thread. The
        // innermost step therefore runs after those messages, by which time a layout pass has
        // normally given imageView its height.
        activity.findViewById(R.id.rl_parent).post(new Runnable() {
            @Override
            public void run() {
                activity.stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // designLoaded is set in the finally block. A second run of this
                                // loader returns here instead of adding every overlay again.
                                if (activity.designLoaded) return;
                                // The cast requires RelativeLayout params on the sticker view.
                                // Only the height is copied from the image view; the width stays
                                // as laid out.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.stickerView.getLayoutParams();
                                layoutParams.height = activity.imageView.getHeight();
                                activity.stickerView.setLayoutParams(layoutParams);
                                try {
                                    // A missing "overlays" array, or a missing required key in any
                                    // entry, throws: the array to the outer catch, an entry to the
                                    // catch in the loop, which skips only that entry with a toast.
                                    JSONArray overlays = overlayData.getJSONArray("overlays");
                                    for (int i = 0; i < overlays.length(); i++) {
                                        try {
                                            JSONObject overlay = overlays.getJSONObject(i);

                                            String overlayType = overlay.getString("overlay_type");
                                            // The matrix comes from keys "0" to "8", each a number
                                            // stored as a string, in the row-major order
                                            // Matrix.setValues expects. Any missing key or
                                            // non-numeric string throws and drops the whole entry.
                                            float[] values = new float[9];
                                            for (int j = 0; j < 9; j++) {
                                                // the translation entries (2 and 5) go through the density conversion
                                                if (j == 2 || j == 5) {
                                                    float value = Float.parseFloat(overlay.getString("" + j));
                                                    values[j] = DensityUtils.dpToPx(activity, value);
                                                } else {
                                                    // Scale, skew and perspective entries are used as
                                                    // stored, with no conversion.
                                                    values[j] = Float.parseFloat(overlay.getString("" + j));
                                                }
                                            }
                                            Matrix matrix = new Matrix();
                                            matrix.setValues(values);
                                            if (overlayType.equals("overlay_type_sticker")) {
                                                //Add sticker
                                                String uri = overlay.getString("overlay_remote_uri");
                                                // The value under overlay_remote_uri is read as a
                                                // file path for createFromPath. The cast assumes the
                                                // decoded drawable is a BitmapDrawable.
                                                BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri);
                                                DelegatingDrawableSticker sticker = new DelegatingDrawableSticker(drawable, 0, uri);
                                                activity.stickerView.addSticker(sticker);
                                                sticker.overlayType = "overlay_type_sticker";
                                                // Opacity is optional. A missing or non-integer
                                                // overlay_opacity is only logged; the sticker keeps
                                                // whatever opacity it had and the entry still loads.
                                                try {
                                                    sticker.setOpacity(Integer.parseInt(overlay.getString("overlay_opacity")));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Setting the matrix after addSticker leaves the
                                                // saved placement as the final one, whatever
                                                // position adding gave the sticker.
                                                sticker.matrix.set(matrix);
                                                activity.stickerView.invalidate();
                                            } else if (overlayType.equals("overlay_type_frame")) {
                                                //Add frame sticker
                                                String uri = overlay.getString("overlay_uri");
                                                BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri);
                                                DelegatingDrawableSticker sticker = new DelegatingDrawableSticker(drawable, 0, uri);
                                                activity.stickerView.addSticker(sticker);
                                                sticker.overlayType = "overlay_type_frame";
                                                try {
                                                    sticker.setOpacity(Integer.parseInt(overlay.getString("overlay_opacity")));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The frame colour filter is optional in the same
                                                // way as opacity: a parse failure is logged and the
                                                // rest of the frame still loads.
                                                try {
                                                    sticker.setFrameColorFilter(Integer.parseInt(overlay.getString("overlay_frame_color_filter")));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                sticker.matrix.set(matrix);
                                                activity.stickerView.invalidate();
                                            } else {
                                                //Add text sticker
                                                String text = overlay.getString("overlay_text");
                                                // Every overlay_type other than the sticker and
                                                // frame strings lands in this text branch.
                                                String font = overlay.getString("overlay_font");
                                                // The tag joins the current milliseconds and the
                                                // text, e.g. "<millis>_Happy". Two stickers with
                                                // equal text therefore get distinct tags unless both
                                                // are made in the same millisecond.
                                                String tag = System.currentTimeMillis() + "_" + text;
                                                TextSticker sticker = new TextSticker(activity, tag, text);
                                                sticker.setDrawable(activity.getDrawable(R.drawable.sticker_transparent_background));

                                                // Colour, the style flags, and the neon radius and
                                                // colour are required. A missing key or non-integer
                                                // value throws to the loop's catch, and the whole
                                                // text entry is dropped.
                                                int color = Integer.parseInt(overlay.getString("overlay_color"));
                                                // A flag is on only for the exact string "true";
                                                // "True", "1" or any other value reads as off.
                                                boolean bold = overlay.getString("overlay_bold").equals("true");
                                                boolean italic = overlay.getString("overlay_italic").equals("true");
                                                boolean underline = overlay.getString("overlay_underline").equals("true");
                                                boolean strikeThrough = overlay.getString("overlay_strike_through").equals("true");
                                                boolean fillStroke = overlay.getString("overlay_fill_stroke").equals("true");
                                                boolean neonLight = overlay.getString("overlay_neon_enabled").equals("true");
                                                int neonRadius = Integer.parseInt(overlay.getString("overlay_neon_radius"));
                                                int neonColor = Integer.parseInt(overlay.getString("overlay_neon_color"));

                                                sticker.text = text;
                                                // FontTable turns the font name into a font resource
                                                // id, and the name is passed on with the typeface.
                                                int fontId = FontTable.getFontId(font);
                                                Typeface typeface = ResourcesCompat.getFont(activity, fontId);
                                                sticker.setTypeface(typeface, font);
                                                sticker.setTextColor(color);
                                                sticker.setBold(bold);
                                                sticker.setItalic(italic);
                                                sticker.setUnderline(underline);
                                                sticker.setStrikeThrough(strikeThrough);
                                                sticker.setStroke(fillStroke);
                                                // The neon settings drive the sticker's shadow: the
                                                // enabled flag, the colour and the radius.
                                                sticker.setShadowEnabled(neonLight);
                                                sticker.setShadowColor(neonColor);
                                                sticker.setShadowRadius(neonRadius);
                                                try {
                                                    // Text size is optional. It goes through dpToPx like
                                                    // the translation entries, and on failure the
                                                    // sticker keeps its current size.
                                                    float textSize = Float.parseFloat(overlay.getString("overlay_text_size"));
                                                    sticker.setTextSize(DensityUtils.dpToPx(activity, textSize));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                sticker.resizeText();
                                                activity.stickerView.addSticker(sticker);
                                                sticker.matrix.set(matrix);
                                                sticker.resizeText();
                                                activity.stickerView.invalidate();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // The toast comes once per failed entry, so a design
                                            // with three broken overlays shows three toasts while
                                            // the good ones still load.
                                            Toast.makeText(activity, activity.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Deselecting at the end leaves no loaded overlay as the
                                    // current selection.
                                    if (activity.stickerView.getCurrentSticker() != null)
                                        activity.stickerView.deselectCurrentSticker();
                                } catch (Exception e) {
                                    // Reached for example when the "overlays" array itself is
                                    // missing or is not an array. Nothing is added and no toast is
                                    // shown.
                                    e.printStackTrace();
                                } finally {
                                    // The flag is set even after a failure, so later runs return
                                    // at the early check. The loading dialog is closed in every
                                    // case.
                                    activity.designLoaded = true;
                                    activity.loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
