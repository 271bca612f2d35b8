/*
 * Clips a canvas so only the area below a scalloped edge stays drawable: eight downward-bowing
 * arcs span the width along the bottom, the path closes over the top, is lifted by progress times
 * height, and is subtracted from the clip.
 */
package app.clip.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class ScallopShape implements ClipShape
{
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

      final Path path = new Path();

      // Each arc spans two offsets, so eight arcs end exactly at width; width 320 gives arc ends
      // at 40, 80, and so on up to 320.
      float offset = width * 1.0f / (8 * 2);
      int curveHeight = 16 * 2;
      float x = offset, y = height + curveHeight;
      float ex = x + offset, ey = height;

      path.moveTo(0, height);

      for (int i = 0; i < 8; i++)
      {
         path.quadTo(x, y, ex, ey);
         x = ex + offset;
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
