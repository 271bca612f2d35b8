/*
 * Touch handler on a sticker's rotate handle that turns the sticker, which is the handle's parent,
 * around its on-screen center as the finger circles it. Press records the center, the current
 * rotation and the finger's angle. Each move sets the rotation to the new finger angle plus the
 * stored offset.
 */
package app.sticker.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class RotateTouchListener implements View.OnTouchListener {
    public final StickerView2 view;


    public RotateTouchListener(StickerView2 stickerView) {
        super();
        this.view = stickerView;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        StickerView2 viewParent = (StickerView2) v.getParent();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                if (viewParent != null) viewParent.requestDisallowInterceptTouchEvent(true);

                Rect rect = new Rect();
                viewParent.getGlobalVisibleRect(rect);
                view.centerX = rect.exactCenterX();
                view.centerY = rect.exactCenterY();
                view.startRotation = viewParent.getRotation();
                // Angle from the touch point toward the center, converted to degrees in the range
                // -180 to 180.
                view.startAngle = 180.0D * Math.atan2(view.centerY - event.getRawY(), view.centerX - event.getRawX()) / Math.PI;
                // The offset keeps the turn relative: rotation 30 with a start angle of 45 gives
                // -15, so a finger at 90 degrees sets the rotation to 75.
                view.angleOffset = view.startRotation - view.startAngle;

                break;
            case MotionEvent.ACTION_MOVE:
                if (viewParent != null) viewParent.requestDisallowInterceptTouchEvent(true);

                view.angleCurrent = 180.0D * Math.atan2(view.centerY - event.getRawY(), view.centerX - event.getRawX()) / Math.PI;

                viewParent.setRotation((float) (view.angleCurrent + view.angleOffset));
                viewParent.invalidate();
                viewParent.requestLayout();
                break;

            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }


        if (view.callback != null) {
            view.callback.onTouchEnd();
        }

        return true;
    }
}
