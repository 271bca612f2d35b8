package app.clip.shape;

import android.graphics.Canvas;
import android.view.View;

/**
 * Strategy for clipping a view's canvas to a shaped edge at a given progress.
 */
public interface ClipShape
{
   /**
    * Clips to a defined shape.
    *
    * @param canvas The canvas to draw on.
    * @param progress The fraction of the view's height by which the clip edge is moved up.
    */
   void clip(Canvas canvas, float progress, View parent);
}
