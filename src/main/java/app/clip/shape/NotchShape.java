/*
 * Clips a canvas so only the area below a notched edge stays drawable: the path traces raised
 * rectangular notches along the bottom, closes over the top, is lifted by progress times the
 * cached height, and is subtracted from the clip.
 */
package app.clip.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class NotchShape implements ClipShape
{
   public int width, height;

   @Override
   public void clip(Canvas canvas, float progress, View parent)
   {
      final int parentWidth = parent.getWidth();
      final int parentHeight = parent.getHeight();
      // Size comes from the parent while either field is zero, then stays fixed.
      if (width == 0 || height == 0)
      {
         width = parentWidth;
         height = parentHeight;
      }

      final Path path = new Path();

      int step = 24;
      // Each notch period is 48 px; width 100 gives ceil(100/48) = 3 periods, with notches raised
      // 24 px over x 24–48, 72–96 and 120–144.
      int total = (int) Math.ceil((double)width / (step*2));
      int notchLevelY = height - step;
      int notchWidth = step * 2;
      path.moveTo(0, height);
      for (int i = 0; i < total; i++)
      {
         int start = notchWidth * i + step;
         path.lineTo(start, height);
         path.lineTo(start, notchLevelY);

         int end = notchWidth * (i+1);
         path.lineTo(end, notchLevelY);
         path.lineTo(end, height);
      }

      // Closes along the right edge and the top
      path.lineTo(width, height);
      path.lineTo(width, 0);
      path.lineTo(0, 0);
      path.close();

      // Moving the clip edge up
      path.offset(0, -progress * this.height);

      // Clipping shape part
      canvas.clipPath(path, Region.Op.DIFFERENCE);
   }
}
