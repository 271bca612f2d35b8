/*
 * Clips a canvas so only the area below a zigzag edge stays drawable: 32 straight segments cross
 * the width, the path closes over the top, is lifted by progress times height and subtracted from
 * the clip.
 */
package app.clip.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class ZigzagShape implements ClipShape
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

      float offset = width * 1.0f / (32);
      float baseY = height - offset;
      float x = offset, y = baseY + offset;

      path.moveTo(0, baseY);

      // Width 320 gives offset 10: points (0, h−10), (10, h), (20, h+10), (30, h), (40, h+10) and
      // so on, ending at (320, h+10).
      for (int i = 0; i < 32; i++)
      {
         path.lineTo(x, y);
         x += offset;
         y = (i % 2 == 0 ? y + offset : y - offset);
      }

      // Extends past the right edge and closes along the top
      path.lineTo(width + 100, baseY);
      path.lineTo(width + 100, 0);
      path.lineTo(0, 0);
      path.close();

      // Moving the clip edge up
      path.offset(0, -progress * height);

      // Clipping shape part
      canvas.clipPath(path, Region.Op.DIFFERENCE);
   }
}
