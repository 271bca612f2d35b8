/*
 * Paints a repeating two-color checkerboard. createPattern draws one tile of two by two cells into
 * a bitmap and installs it as a repeating shader on paint. draw then fills the canvas with that
 * paint, and setAlpha and setColorFilter act on the same paint.
 */
package ui.colorpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Drawable that fills its bounds with a repeating two-color checkerboard pattern.
 */
public class CheckerboardDrawable extends Drawable {
  
  public static class Placeholder {
  }
  
  public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * cellSize and both colors are read only by createPattern, so changing them later has no effect
   * until createPattern runs again.
   */
  public int cellSize = 25;
  public int lightColor = Color.WHITE;
  public int darkColor = 0xffcbcbcb;
  
  public CheckerboardDrawable() {
    super();
    createPattern();
  }
  
  /**
   * Builds the same pattern as the no-argument constructor; the placeholder argument is not used.
   */
  public CheckerboardDrawable(Placeholder placeholder) {
    super();
    createPattern();
  }
  
  public final void createPattern() {
    int bitmapSize = cellSize * 2;
    Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Offsets are cumulative, so the rect's top-left moves through a 2x2 grid. With cellSize 25
    // the light cells sit at (0,0) and (25,25) and the dark cells at (0,25) and (25,0), inside a
    // 50-pixel tile.
    Rect rect = new Rect(0, 0, cellSize, cellSize);
    // Make a light-colored tile
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(lightColor);
    rect.offset(0, 0);
    canvas.drawRect(rect, paint);
    rect.offset(cellSize, cellSize);
    canvas.drawRect(rect, paint);
    // Make a dark-colored tile
    paint.setColor(darkColor);
    rect.offset(-cellSize, 0);
    canvas.drawRect(rect, paint);
    rect.offset(cellSize, -cellSize);
    canvas.drawRect(rect, paint);
    
    this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
  }
  
  @Override
  public void draw(Canvas canvas) {
    // drawPaint fills the canvas's whole clip with the tiled shader, not just this drawable's
    // bounds.
    canvas.drawPaint(paint);
  }
  
  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    
  }
  
  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }
  
  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}
