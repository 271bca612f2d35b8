/*
 * Keeps the stickers in a copy-on-write list and draws them in order, then draws a border along
 * the current sticker's mapped corners and its icons. ACTION_DOWN first tests the icons at the
 * current sticker's corners and then the stickers from top to bottom. The start matrix, centre,
 * distance and angle saved there are what each move rebuilds from, for a drag or
 * zoomAndRotateCurrentSticker. ACTION_UP reports a drag, a click, a double tap or a tap on empty
 * space through operationListener. createBitmap renders the same stickers off screen for saving.
 */
package wedding.card.maker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The editor canvas: draws its stickers in layer order (first = bottom), and for the current
 * sticker a border and the corner icons. Drag moves the touched sticker, the icons delete, flip,
 * copy and scale/rotate it. While locked, the border and icons are hidden and touches ignored.
 */
public class StickerView extends View {

    /**
     * Callbacks for the editor; onStickerZoomFinished is invoked by ScaleIconEvent rather than by
     * this class.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onEmptyAreaClicked();
    }

    /**
     * While true, onDraw skips the border and icons and onTouchEvent falls through to View's
     * default handling.
     */
    public boolean locked = false;
    public OnStickerOperationListener operationListener;

    /**
     * Copy-on-write, so clearing from another thread or rendering in createBitmap can overlap with
     * onDraw; each loop iterates over a snapshot.
     */
    private final List<Sticker> stickers = new CopyOnWriteArrayList<>();
    /**
     * One set of icons serves every sticker: placeIcons moves them to the current sticker's
     * corners before each draw or hit test.
     */
    private List<DrawableSticker> icons = new ArrayList<>();
    /**
     * Null when nothing is selected; it may still name a sticker no longer in the list, which
     * onDraw checks for.
     */
    private Sticker currentSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of an icon's circle in pixels; a hit test accepts 1.5 times this distance.
     */
    private final float iconRadius;
    /**
     * How far the pointer must move before a touch counts as a drag rather than a click.
     */
    private final int touchSlop;

    // Touch state of the gesture in progress.
    private DrawableSticker touchedIcon;
    /**
     * The sticker under the down point, or null when the touch began on an icon or on empty space.
     */
    private Sticker touchedSticker;
    private boolean moved;
    private float downX, downY;
    /**
     * The touched sticker's matrix at ACTION_DOWN; each move rebuilds from it instead of adding
     * deltas, so rounding errors do not accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    private float[] downCenter = new float[2];
    /**
     * Pointer distance and angle from the sticker centre when an icon went down; zooming scales
     * and rotates relative to them.
     */
    private float downDistance, downAngle;
    /**
     * The last clicked sticker and its event time, used to detect a double tap across two clicks.
     */
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 14 dp in pixels, so the icons have the same physical size on any screen.
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
        iconPaint.setColor(Color.parseColor("#99000000"));
    }

    public void setIcons(List<? extends DrawableSticker> icons) {
        // Copied so later changes to the caller's list do not alter the icons.
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void updateIcons() {
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Adds the sticker centred (pictures scaled to half the view, text only shrunk to fit), selects it and reports it. */
    public void addSticker(Sticker sticker) {
        // Any earlier placement is discarded, so an added sticker is always recentred.
        sticker.matrix.reset();
        float width = getWidth();
        float height = getHeight();
        // Before layout the view has zero size, so the sticker is added unscaled at the origin.
        if (width > 0 && height > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // Example: in a 1000x800 view a 400x400 picture gets min(2.5, 2) = 2, halved to 1, and
            // sits at (300, 200); 1200x100 text gets min(1, 0.83) = 0.83.
            float scale = Math.min(width / sticker.getWidth(), height / sticker.getHeight());
            scale = sticker instanceof TextSticker ? Math.min(1f, scale) : scale / 2f;
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((width - sticker.getWidth() * scale) / 2f, (height - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public boolean removeCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return false;
        }
        // Only the list changes; the removed sticker object is still passed to the listener.
        stickers.remove(sticker);
        currentSticker = null;
        if (operationListener != null) {
            operationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /** May be called from a worker thread. */
    public void removeAllStickers() {
        // postInvalidate is used because invalidate may only be called on the UI thread.
        stickers.clear();
        currentSticker = null;
        postInvalidate();
    }

    public void deselectCurrentSticker() {
        currentSticker = null;
        invalidate();
    }

    public void swapLayers(int from, int to) {
        // Out-of-range indices are ignored; index 0 is the bottom layer.
        if (from >= 0 && to >= 0 && from < stickers.size() && to < stickers.size()) {
            Collections.swap(stickers, from, to);
            invalidate();
        }
    }

    public void setStickerVisible(int index, boolean visible) {
        if (index >= 0 && index < stickers.size()) {
            Sticker sticker = stickers.get(index);
            sticker.visible = visible;
            // A hidden sticker cannot stay selected, so its border and icons disappear with it.
            if (!visible && sticker == currentSticker) {
                currentSticker = null;
            }
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        // preScale mirrors in the sticker's own coordinates about its centre, so it flips in place
        // whatever its rotation, and a second flip restores it.
        sticker.matrix.preScale(-1f, 1f, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        sticker.flipped = !sticker.flipped;
        if (operationListener != null) {
            operationListener.onStickerFlipped(sticker);
        }
        invalidate();
    }

    /** Scales and rotates the current sticker around its centre, following the pointer from where it went down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        Sticker sticker = currentSticker;
        // downDistance is zero when the icon went down exactly on the centre; the scale below
        // divides by it, so the move is ignored.
        if (sticker == null || downDistance <= 0) {
            return;
        }
        float dx = event.getX() - downCenter[0];
        float dy = event.getY() - downCenter[1];
        // Example: pressed 100 px right of the centre, then moved to 150 px straight below it
        // gives scale 1.5 and a 90 degree turn about the centre.
        float scale = (float) Math.hypot(dx, dy) / downDistance;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Starting again from the down matrix on each move makes the result depend only on the
        // current pointer position.
        sticker.matrix.set(downMatrix);
        sticker.matrix.postScale(scale, scale, downCenter[0], downCenter[1]);
        sticker.matrix.postRotate(angle - downAngle, downCenter[0], downCenter[1]);
        invalidate();
    }

    /**
     * The picture as shown: the background fitted and centred in the view (as the editors' image
     * view shows it) and the visible stickers over it, without border or icons, cut to the
     * background's area (the whole view when there is no background). May run off the UI thread.
     */
    public Bitmap createBitmap(Drawable background) {
        Rect area = new Rect(0, 0, getWidth(), getHeight());
        if (background != null && background.getIntrinsicWidth() > 0 && background.getIntrinsicHeight() > 0) {
            // Fit-centre example: a 1000x800 view and a 2000x1000 background give scale 0.5, so
            // the area is 1000x500 with its top at 150.
            float scale = Math.min((float) getWidth() / background.getIntrinsicWidth(), (float) getHeight() / background.getIntrinsicHeight());
            int width = Math.round(background.getIntrinsicWidth() * scale);
            int height = Math.round(background.getIntrinsicHeight() * scale);
            area.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() - width) / 2 + width, (getHeight() - height) / 2 + height);
        }
        Bitmap bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting the canvas keeps the stickers in view coordinates while the bitmap holds only
        // the area.
        canvas.translate(-area.left, -area.top);
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
            // A bitmap background is scaled straight into the area, with filtering.
            canvas.drawBitmap(((BitmapDrawable) background).getBitmap(), null, area, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else if (background != null) {
            // Other drawables are drawn through a new instance where possible, so setBounds does
            // not move the one shown on screen.
            Drawable copy = background.getConstantState() != null
                    ? background.getConstantState().newDrawable().mutate() : background;
            copy.setBounds(area);
            copy.draw(canvas);
        }
        // Stickers are drawn in list order; the border and icons from onDraw are not part of this
        // picture.
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        Sticker sticker = currentSticker;
        // The selection is drawn only when it is unlocked, visible and still in the list.
        if (locked || sticker == null || !sticker.visible || !stickers.contains(sticker)) {
            return;
        }
        // The four lines join left top to right top, left top to left bottom, right top to right
        // bottom and left bottom to right bottom, so the border follows any rotation.
        float[] c = sticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        placeIcons(c);
        for (DrawableSticker icon : icons) {
            canvas.drawCircle(icon.x, icon.y, iconRadius, iconPaint);
            // The icon drawable spans 70% of the circle's radius, leaving a dark ring around it.
            int r = (int) (iconRadius * 0.7f);
            icon.drawable.setBounds((int) icon.x - r, (int) icon.y - r, (int) icon.x + r, (int) icon.y + r);
            icon.drawable.draw(canvas);
        }
    }

    private void placeIcons(float[] corners) {
        for (DrawableSticker icon : icons) {
            // Positions outside 0 to 3 are clamped to the nearest corner.
            int corner = Math.max(0, Math.min(3, icon.position));
            icon.x = corners[corner * 2];
            icon.y = corners[corner * 2 + 1];
        }
    }

    private DrawableSticker findIcon(float x, float y) {
        if (currentSticker == null || !currentSticker.visible) {
            return null;
        }
        // Icons are placed again here because the sticker may have moved since the last draw.
        placeIcons(currentSticker.getMappedCorners());
        for (DrawableSticker icon : icons) {
            // Icons are tested in list order, so where two overlap the earlier one wins.
            if (Math.hypot(icon.x - x, icon.y - y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the top layer down, so where stickers overlap the one drawn last wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked, touches go to View's default handling and no sticker changes.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                touchedSticker = null;
                // An icon takes priority over any sticker beneath it.
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    // findIcon returns non-null only when currentSticker is set, so this
                    // dereference holds.
                    downMatrix.set(currentSticker.matrix);
                    downCenter = currentSticker.getMappedCenter();
                    downDistance = (float) Math.hypot(x - downCenter[0], y - downCenter[1]);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - downCenter[1], x - downCenter[0]));
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionDown(this, event);
                    }
                } else {
                    touchedSticker = findSticker(x, y);
                    if (touchedSticker != null) {
                        // Touching a sticker selects it at once, before any move.
                        currentSticker = touchedSticker;
                        downMatrix.set(touchedSticker.matrix);
                        if (operationListener != null) {
                            operationListener.onStickerTouchedDown(touchedSticker);
                        }
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true for the rest of the gesture, even if the
                // pointer comes back.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, event);
                    }
                } else if (touchedSticker != null && moved && !touchedSticker.locked) {
                    touchedSticker.matrix.set(downMatrix);
                    // The offset from the down point is applied to the saved matrix, so the
                    // sticker follows the finger exactly.
                    touchedSticker.matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionUp(this, event);
                    }
                } else if (touchedSticker != null) {
                    if (moved) {
                        if (operationListener != null) {
                            operationListener.onStickerDragFinished(touchedSticker);
                        }
                    } else if (operationListener != null) {
                        long now = event.getEventTime();
                        // A double tap is two clicks on the same sticker within the system
                        // timeout; the second is still reported as a click first.
                        boolean doubleTap = touchedSticker == lastClicked
                                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
                        lastClicked = touchedSticker;
                        lastClickTime = now;
                        operationListener.onStickerClicked(touchedSticker);
                        if (doubleTap) {
                            operationListener.onStickerDoubleTapped(touchedSticker);
                        }
                    }
                } else if (!moved) {
                    currentSticker = null;
                    if (operationListener != null) {
                        operationListener.onEmptyAreaClicked();
                    }
                }
                touchedIcon = null;
                touchedSticker = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports nothing and keeps the selection; moves already
                // applied remain.
                touchedIcon = null;
                touchedSticker = null;
                return true;
            default:
                return true;
        }
    }
}
