/*
 * Touch handler on a sticker's scale handle that resizes the sticker about its center. On press it
 * records the raw touch point and the sticker's size and margins in the sticker's fields. On each
 * move it projects the drag onto the sticker's rotated axes and grows both sides by the same
 * amount. The sticker's callback receives onTouchEnd after every event, not only on release.
 */
package app.sticker.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ResizeTouchListener implements View.OnTouchListener {
    public final StickerView2 view;

    public ResizeTouchListener(StickerView2 stickerView) {
        super();
        this.view = stickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        StickerView2 parent = (StickerView2) v.getParent();
        int xCur = (int) event.getRawX(), yCur = (int) event.getRawY();
        // The cast holds because StickerView2 installs FrameLayout.LayoutParams on itself.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                view.invalidate();
                view.touchStartX = xCur;
                view.touchStartY = yCur;
                view.startWidth = view.getWidth();
                view.startHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                view.startLeftMargin = params.leftMargin;
                view.startTopMargin = params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);

                float angle = (float) Math.toDegrees(Math.atan2(yCur - view.touchStartY, xCur - view.touchStartX));

                if (angle < 0) angle += 360;

                int xOffset = xCur - view.touchStartX;
                int yOffset = yCur - view.touchStartY;

                double distance = Math.sqrt((xOffset * xOffset) + (yOffset * yOffset));

                // Subtracting the sticker's rotation expresses the drag along the sticker's own
                // axes; with rotation 0, a drag of 20 to the right gives xOffset 20 and yOffset 0.
                xOffset = (int) (distance * Math.cos(Math.toRadians(angle - view.getRotation())));
                // the drag length again, from the raw x and y offsets
                distance = Math.sqrt((xCur - view.touchStartX) * (xCur - view.touchStartX) + (yOffset * yOffset));
                yOffset = (int) (distance * Math.sin(Math.toRadians(angle - view.getRotation())));

                // Offsets are doubled and the margins moved back by one offset, so both edges
                // move; startWidth 300 and xOffset 20 give width 340 and a leftMargin 20 smaller.
                int changeW = view.startWidth + xOffset * 2, changeH = view.startHeight + yOffset * 2;

                // Each axis is skipped on its own once its new size would not exceed minSize.
                if (changeW > view.minSize) {
                    params.width = changeW;
                    params.leftMargin = view.startLeftMargin - xOffset;
                }
                if (changeH > view.minSize) {
                    params.height = changeH;
                    params.topMargin = view.startTopMargin - yOffset;
                }

                view.setLayoutParams(params);
                // Fires the sticker's long-click handling on every move step.
                view.performLongClick();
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
