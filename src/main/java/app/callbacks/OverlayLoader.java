/*
 * Rebuilds a saved design's overlays on the ready-made editor from a JSON object holding an
 * "overlays" array. run posts through three nested view queues, parent layout, sticker view, then
 * image view, so the work runs on the main thread, then sizes the sticker view to the image's
 * height and adds one sticker per entry. Each entry carries a 3x3 matrix under keys "0" to "8" and
 * a type that picks an image sticker, a tinted frame or a styled text sticker. A bad entry shows a
 * toast and is skipped, and a load that runs ends by setting designLoaded and dismissing the
 * activity's loading dialog.
 */
package app.callbacks;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import thank.you.greetings.R;

import app.resources.FontTable;
import common.kit.utils.DensityUtils;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;
import wedding.card.maker.sticker.DrawableSticker;
import wedding.card.maker.sticker.ImageSticker;
import wedding.card.maker.sticker.TextSticker;

public class OverlayLoader implements Runnable {
    private final JSONObject overlayJson;
    private final GreetingsMakerReadyMadeActivity2 activity;

    public OverlayLoader(GreetingsMakerReadyMadeActivity2 activity, JSONObject overlayJson) {
        this.activity = activity;
        this.overlayJson = overlayJson;
    }

    @Override
    public void run() {
        // Each post queues its runnable behind work already pending on that view, so the innermost
        // block runs only after each of the three queues reaches it in turn.
        activity.findViewById(R.id.rl_parent).post(new Runnable() {
            @Override
            public void run() {
                activity.stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Guarded so overlays load only once; the finally block sets
                                // designLoaded, so a second run adds nothing.
                                if (!activity.designLoaded) {
                                    // The sticker area takes the image's height so overlay
                                    // positions line up with the picture; the cast requires the
                                    // sticker view's parent to be a RelativeLayout.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.stickerView.getLayoutParams();
                                    params.height = activity.imageView.getHeight();
                                    activity.stickerView.setLayoutParams(params);
                                    try {
                                        JSONArray array = overlayJson.getJSONArray("overlays");
                                        // Each entry has its own try, so a broken overlay costs
                                        // only itself and the loop goes on.
                                        for (int i = 0; i < array.length(); i++) {
                                            try {
                                                JSONObject element = array.getJSONObject(i);
                                                String type = element.getString("overlay_type");
                                                // Values are read as strings under keys "0" to "8"
                                                // in row-major order, the order Matrix.setValues
                                                // expects.
                                                float[] matrixValues = new float[9];
                                                for (int j = 0; j < 9; j++) {
                                                    // indices 2 and 5 hold the translation
                                                    if (j != 2 && j != 5) {
                                                        matrixValues[j] = Float.parseFloat(element.getString("" + j));
                                                    } else {
                                                        // Translations are stored in dp and converted to
                                                        // pixels for this screen; scale, skew and
                                                        // perspective values stay unitless and are used as
                                                        // read.
                                                        float value = Float.parseFloat(element.getString("" + j));
                                                        matrixValues[j] = DensityUtils.dpToPx(activity, value);
                                                    }
                                                }
                                                Matrix matrix = new Matrix();
                                                matrix.setValues(matrixValues);

                                                if (type.equals("overlay_type_sticker")) {
                                                    String uri = element.getString("overlay_remote_uri");
                                                    // The value is read as a local file path;
                                                    // createFromPath returns null when the file cannot
                                                    // be decoded.
                                                    BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri);
                                                    DrawableSticker sticker = new ImageSticker(drawable, 0, uri);
                                                    activity.stickerView.addSticker(sticker);
                                                    sticker.overlayType = type;
                                                    // Opacity is optional: a missing or non-integer
                                                    // value is logged and the sticker keeps its default.
                                                    try {
                                                        sticker.setOpacity(Integer.parseInt(element.getString("overlay_opacity")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The saved matrix is set after addSticker, so it is
                                                    // the placement that stays.
                                                    sticker.matrix.set(matrix);
                                                    activity.stickerView.invalidate();
                                                } else if (type.equals("overlay_type_frame")) {
                                                    // Frames take their image from overlay_uri, not from
                                                    // the key stickers use.
                                                    String uri = element.getString("overlay_uri");
                                                    BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri);
                                                    DrawableSticker frame = new ImageSticker(drawable, 0, uri);
                                                    activity.stickerView.addSticker(frame);
                                                    frame.overlayType = type;
                                                    try {
                                                        frame.setOpacity(Integer.parseInt(element.getString("overlay_opacity")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The color filter is optional as well and is parsed
                                                    // as a packed int color.
                                                    try {
                                                        frame.setFrameColorFilter(Integer.parseInt(element.getString("overlay_frame_color_filter")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    frame.matrix.set(matrix);
                                                    activity.stickerView.invalidate();
                                                } else {
                                                    // Any other type, unknown ones included, is built as
                                                    // text, so an entry lacking overlay_text throws and
                                                    // is skipped.
                                                    String text = element.getString("overlay_text");
                                                    String font = element.getString("overlay_font");
                                                    // The id joins the current time and the text, e.g.
                                                    // <millis>_Hello.
                                                    String id = System.currentTimeMillis() + "_" + text;
                                                    TextSticker sticker = new TextSticker(activity, id, text);
                                                    sticker.setDrawable(activity.getDrawable(R.drawable.sticker_transparent_background));
                                                    // From here the keys are required: a missing key or
                                                    // a non-integer color drops the whole entry. A flag
                                                    // counts as set only for the exact string "true".
                                                    int color = Integer.parseInt(element.getString("overlay_color"));
                                                    boolean bold = element.getString("overlay_bold").equals("true");
                                                    boolean italic = element.getString("overlay_italic").equals("true");
                                                    boolean underline = element.getString("overlay_underline").equals("true");
                                                    boolean strikeThrough = element.getString("overlay_strike_through").equals("true");
                                                    // overlay_fill_stroke drives the stroke setting, and
                                                    // the neon fields drive the shadow's enabled flag,
                                                    // color and radius.
                                                    boolean shadow = element.getString("overlay_fill_stroke").equals("true");
                                                    boolean neon = element.getString("overlay_neon_enabled").equals("true");
                                                    int neonDilation = Integer.parseInt(element.getString("overlay_neon_radius"));
                                                    int neonColor = Integer.parseInt(element.getString("overlay_neon_color"));
                                                    sticker.text = text;
                                                    // FontTable turns the saved font name into a font
                                                    // resource id, and the name is kept alongside the
                                                    // typeface.
                                                    sticker.setTypeface(ResourcesCompat.getFont(activity, FontTable.getFontId(font)), font);
                                                    sticker.setTextColor(color);
                                                    sticker.setBold(bold);
                                                    sticker.setItalic(italic);
                                                    sticker.setUnderline(underline);
                                                    sticker.setStrikeThrough(strikeThrough);
                                                    sticker.setStroke(shadow);
                                                    sticker.setShadowEnabled(neon);
                                                    sticker.setShadowColor(neonColor);
                                                    sticker.setShadowRadius(neonDilation);
                                                    try {
                                                        // Text size is optional and, like translations,
                                                        // stored in dp and converted to pixels.
                                                        float textSize = Float.parseFloat(element.getString("overlay_text_size"));
                                                        sticker.setTextSize(DensityUtils.dpToPx(activity, textSize));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Size is recomputed before the sticker is added and
                                                    // again once the saved matrix is in place.
                                                    sticker.resizeText();
                                                    activity.stickerView.addSticker(sticker);
                                                    sticker.matrix.set(matrix);
                                                    sticker.resizeText();
                                                    activity.stickerView.invalidate();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // One toast per failed entry, so several bad entries
                                                // show several toasts.
                                                Toast.makeText(activity, activity.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // If a sticker is left selected after the adds, it is
                                        // deselected so the design opens with nothing selected.
                                        if (activity.stickerView.getCurrentSticker() != null) {
                                            activity.stickerView.deselectCurrentSticker();
                                        }
                                    } catch (Exception e) {
                                        // Reached when the overlays array itself is missing or
                                        // unreadable; stickers already added stay.
                                        e.printStackTrace();
                                    } finally {
                                        // Runs even when the array fails, so the loading dialog
                                        // always closes and the guard above blocks any later load.
                                        activity.designLoaded = true;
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
}
