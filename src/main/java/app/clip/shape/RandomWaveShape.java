/*
 * Clips a canvas so only the area below a drifting, randomly jittered wave stays drawable. Each
 * call advances a frame counter that slides the wave right, draws eight quadratic arcs whose
 * control points alternate below and above a baseline 20 px over the bottom, closes the path over
 * the top, lifts it by progress times height, and subtracts it from the clip.
 */
package app.clip.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import java.util.Random;

public class RandomWaveShape implements ClipShape
{
   /**
    * Incremented on every clip call; only its value modulo 128 is used.
    */
   public int frame = 0;
   public int width, height;
   public Path path;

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

      int frame = (this.frame++ % 128);
      float fixed = height - 20;
      float offset;

      // The wave shifts right with each frame and loops every 128 frames
      boolean off = (frame == 1 || frame == 128);
      // Horizontal slide of the wave; width 640 at frame 64 gives 640 / 128 * 64 = 320.
      float startX = width * 1.0f / (128) * frame;

      offset = off? 10:randomOffset();
      // Starting one width to the left keeps the wave covering x = 0 however far startX has slid
      // it.
      path.moveTo(-width, fixed);
      path.quadTo(-width + width * 1.0f / 8 + startX, fixed + offset, -width + width * 1.0f / 4 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(-width + width * 3.0f / 8 + startX, fixed - offset, -width + width * 1.0f / 2 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(-width + width * 5.0f / 8 + startX, fixed + offset, -width + width * 3.0f / 4 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(-width + width * 7.0f / 8 + startX, fixed - offset, -width + width  + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(width * 1.0f / 8 + startX, fixed + offset, width * 1.0f / 4 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(width * 3.0f / 8 + startX, fixed - offset, width * 1.0f / 2 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(width * 5.0f / 8 + startX, fixed + offset, width * 3.0f / 4 + startX, fixed);

      offset = off? 10:randomOffset();
      path.quadTo(width * 7.0f / 8 + startX, fixed - offset, width + startX, fixed);

      // Extends past the right edge and closes along the top
      path.lineTo(width + 100, fixed);
      path.lineTo(width + 100, 0);
      path.lineTo(0, 0);
      path.close();

      // Moving the clip edge up
      path.offset(0, -progress * height);

      // Clipping shape part
      canvas.clipPath(path, Region.Op.DIFFERENCE);
   }

   /**
    * nextFloat is in [0, 1), so the result lies between height / 25 and just under height / 25 +
    * 1; height 500 gives 20 to 21.
    */
   public final float randomOffset()
   {
      Random random = new Random();
      float offset = Math.abs(random.nextFloat());
      return offset % 11 + height * 1.0f / 25;
   }
}
