/*
 * Base view for one movable sticker: a RelativeLayout with a gray border and four corner handles,
 * delete at top-start, flip at top-end, rotate at bottom-start and scale at bottom-end. The
 * constructor wires each handle to a listener object that holds this view and writes its gesture
 * state into this view's public fields. Dragging the body is handled in onTouchEvent. Subclasses
 * add the picture as a child after this constructor and supply flipping, the callback setter and a
 * bitmap of the content. setActive shows or hides the handles and border, and setLocked stops body
 * drags.
 */
package app.sticker.view;

import common.kit.utils.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import thank.you.greetings.R;

public abstract class StickerView2 extends RelativeLayout {
    public int type = 0;
    public ImageView scaleHandle;
    public ImageView rotateHandle;
    public ImageView flipHandle;
    public ImageView deleteHandle;

    public boolean isFlipped;

    public float width;
    public float height;
    /**
     * Difference between the view's position and the raw touch at press, kept so a drag moves the
     * view by the finger's travel instead of jumping under it; x 100 with a touch at 150 gives
     * -50, and a finger at 170 then puts x at 120.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    /**
     * Rotation gesture state that RotateTouchListener writes and reads: the screen center, angles
     * in degrees, and the offset between the rotation and the finger angle.
     */
    public float centerX;
    public float centerY;
    public double angleCurrent;
    public double startRotation;
    public double startAngle;
    public double angleOffset;

    /**
     * Smallest size a resize may reach, roughly 25 units after conversion by DensityUtils.dpToPx.
     */
    public final int minSize;

    /**
     * Holds the last value passed to setActive.
     */
    public boolean active = false;
    /**
     * raw touch position where a resize started
     */
    public int touchStartX;
    public int touchStartY;
    /**
     * size and margins of this view when a resize started
     */
    public int startWidth;
    public int startHeight;
    public int startLeftMargin;
    public int startTopMargin;

    /**
     * May be null; each use in these classes checks for null first.
     */
    public StickerCallback callback;

    /**
     * When true, onTouchEvent refuses body drags; the handle listeners do not check it.
     */
    public boolean locked;

    public StickerView2(Context context, int type) {
        super(context);
        this.type = type;
        this.width = DensityUtils.dpToPx(context, 200);
        this.height = DensityUtils.dpToPx(context, 200);
        this.minSize = DensityUtils.dpToPx(context, 25);
        // FrameLayout params are set here so setWidth and setHeight have params to edit and
        // ResizeTouchListener can cast them.
        this.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height));

        int handle_width = DensityUtils.dpToPx(getContext(), 30);
        int handle_height = DensityUtils.dpToPx(getContext(), 30);

        scaleHandle = new ImageView(context);
        scaleHandle.setImageDrawable(context.getDrawable(R.drawable.sticker_scale));

        rotateHandle = new ImageView(context);
        rotateHandle.setImageDrawable(context.getDrawable((R.drawable.sticker_rotate)));

        flipHandle = new ImageView(context);
        flipHandle.setImageDrawable(context.getDrawable((R.drawable.sticker_flip)));

        deleteHandle = new ImageView(context);
        deleteHandle.setImageDrawable(context.getDrawable((R.drawable.sticker_delete)));

        RelativeLayout.LayoutParams params_delete = new RelativeLayout.LayoutParams(handle_width, handle_height);
        params_delete.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_delete.addRule(RelativeLayout.ALIGN_PARENT_START);
        // These margins are raw pixels, unlike the dp-converted handle size.
        params_delete.setMargins(5, 5, 5, 5);
        deleteHandle.setLayoutParams(params_delete);
        // A high Z keeps each handle drawn above the picture that a subclass adds later.
        deleteHandle.setZ(100);

        RelativeLayout.LayoutParams params_rotate = new RelativeLayout.LayoutParams(handle_width, handle_height);
        params_rotate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_rotate.addRule(RelativeLayout.ALIGN_PARENT_START);
        params_rotate.setMargins(5, 5, 5, 5);
        rotateHandle.setLayoutParams(params_rotate);
        rotateHandle.setZ(100);

        RelativeLayout.LayoutParams params_flip = new RelativeLayout.LayoutParams(handle_width, handle_height);
        params_flip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_flip.addRule(RelativeLayout.ALIGN_PARENT_END);
        params_flip.setMargins(5, 5, 5, 5);
        flipHandle.setLayoutParams(params_flip);
        flipHandle.setZ(100);

        RelativeLayout.LayoutParams params_scale = new RelativeLayout.LayoutParams(handle_width, handle_height);
        params_scale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_scale.addRule(RelativeLayout.ALIGN_PARENT_END);
        params_scale.setMargins(5, 5, 5, 5);
        scaleHandle.setLayoutParams(params_scale);
        scaleHandle.setZ(100);

        this.addView(rotateHandle);
        this.addView(deleteHandle);
        this.addView(flipHandle);
        this.addView(scaleHandle);

        // Starts with the border shown, matching the visible handles, until setActive(false) is
        // called.
        this.setBackgroundResource(R.drawable.border_gray);
        rotateHandle.setOnTouchListener(new RotateTouchListener(StickerView2.this));
        scaleHandle.setOnTouchListener(new ResizeTouchListener(StickerView2.this));
        deleteHandle.setOnClickListener(new DeleteClickListener(StickerView2.this));
        flipHandle.setOnClickListener(new FlipClickListener(StickerView2.this));


    }

    public abstract void setStickerCallback(StickerCallback stickerCallback);

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(float width) {
        this.width = width;
        // Writes into the params set by the constructor; the cast to int drops any fraction.
        this.getLayoutParams().width = (int) width;
        invalidate();
    }

    public void setHeight(float height) {
        this.height = height;
        this.getLayoutParams().height = (int) height;
        invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            scaleHandle.setVisibility(VISIBLE);
            rotateHandle.setVisibility(VISIBLE);
            flipHandle.setVisibility(VISIBLE);
            deleteHandle.setVisibility(VISIBLE);
            this.setBackgroundResource(R.drawable.border_gray);
        } else {
            scaleHandle.setVisibility(GONE);
            rotateHandle.setVisibility(GONE);
            flipHandle.setVisibility(GONE);
            deleteHandle.setVisibility(GONE);
            // Resource 0 clears the background, so the border disappears.
            this.setBackgroundResource(0);
        }
    }

    public abstract void setFlipped(boolean flipped);

    public abstract void flip();

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public abstract Bitmap getDrawable();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on press means this view gets no further events from that gesture.
        if (locked) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffsetX = this.getX() - event.getRawX();
                dragOffsetY = this.getY() - event.getRawY();
                if (callback != null) {
                    callback.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero-duration animation moves the view at once to the finger position plus the
                // stored offset.
                this.animate().x(event.getRawX() + dragOffsetX).y(event.getRawY() + dragOffsetY).setDuration(0).start();
                if (callback != null) {
                    callback.onMove();
                }
                break;
            // Release and all other actions return false and send no callback.
            default:
                return false;
        }
        return true;
    }

}
