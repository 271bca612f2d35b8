package app.clip.shape;

import android.graphics.Canvas;
import android.view.View;

public class RectShape implements ClipShape
{
   /**
    * With top 0 and bottom 200, progress 0.25 keeps y 150 to 200, and progress 1 keeps the full
    * height.
    */
   @Override
   public void clip(Canvas canvas, float progress, View parent)
   {
      // Moving the clip edge up and clipping shape part
      canvas.clipRect(0f, (1 - progress) * (parent.getBottom() - parent.getTop()), parent.getRight(), parent.getBottom());
   }
}
