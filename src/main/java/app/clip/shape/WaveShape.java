/*
 * Clips a canvas so only the area below a regular wave stays drawable: 32 quadratic arcs alternate
 * below and above the bottom edge, then the path is closed over the top, lifted by progress times
 * height and subtracted from the clip.
 */
package app.clip.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class WaveShape implements ClipShape
{
   public Path path;
   public int width, height;

   @Override
   public void clip(Canvas canvas, float progress, View parent)
   {
      final int parentWidth = parent.getWidth();
      final int parentHeight = parent.getHeight();
      if (width == 0 || height == 0)
      {
         width = parentWidth;
         height = parentHeight;
      }

      path = new Path();

      float offset = width * 1.0f / (32 * 2);
      int curveHeight = 8;
      float x = offset, y = height + curveHeight;
      float ex = x + offset, ey = height;

      path.moveTo(0, height);

      for (int i = 0; i < 32; i++)
      {
         path.quadTo(x, y, ex, ey);
         x = ex + offset;
         // Control y alternates: height + 8 for the first arc, height − 8 for the second, and so
         // on, since i = 0 selects the upward value for the next arc.
         y = (i % 2 != 0 ? height + curveHeight : height - curveHeight);
         ex = x + offset;
      }

      // Extends past the right edge and closes along the top
      path.lineTo(width + 100, height);
      path.lineTo(width + 100, 0);
      path.lineTo(0, 0);
      path.close();

      // Moving the clip edge up
      path.offset(0, -progress * height);

      // Clipping shape part
      canvas.clipPath(path, Region.Op.DIFFERENCE);
   }
}
