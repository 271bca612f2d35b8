package wedding.card.maker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import sprite.sheet.frame.model.Frame;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cuts frames out of a sprite sheet bitmap using JSON metadata holding a "frames" array of
 * {frame:{x,y,w,h}} entries.
 */
public class SpriteController {

  public ArrayList<Frame> frames = new ArrayList<>();

  public String metadata;

  public Bitmap sheet;

  public SpriteController(Context context) {

  }

  public SpriteController(Bitmap sheet) {
    this.sheet = sheet;
    sheet.getWidth();
    sheet.getHeight();
  }

  /**
   * Parses all the frames of the sprite sheet.
   */
  public void parseFrames() {
    // Metadata must be set before parsing. With a null sheet nothing is parsed and frames stays
    // empty.
    if (metadata == null || metadata.equals("")) {
      throw new IllegalArgumentException("Please Include Json Metadata");
    } else if (sheet != null) {
      try {
        JSONArray array = new JSONObject(metadata).getJSONArray("frames");
        for (int i = 0; i < array.length(); i++) {
          JSONObject entry = array.getJSONObject(i);
          JSONObject frame = entry.getJSONObject("frame");
          int x = frame.getInt("x");
          int y = frame.getInt("y");
          int width = frame.getInt("w");
          int height = frame.getInt("h");
          frames.add(new Frame(x, y, width, height));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Crops and returns a specific frame through its index in the sprite sheet.
   *
   * @param id The ID of the frame to crop.
   * @return The frame as a cropped Bitmap.
   */
  public Bitmap cropFrame(int id) {
    // Throws IndexOutOfBoundsException for an id outside 0..frameCount()-1.
    Frame frame = frames.get(id);
    // A frame at x=10, y=20 sized 32x16 copies source rect (10,20,42,36) into a new 32x16 bitmap.
    Rect source = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
    Rect destination = new Rect(0, 0, frame.width, frame.height);
    Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    canvas.drawBitmap(sheet, source, destination, paint);
    return bitmap;
  }

  /**
   * Returns the number of frames in the sprite sheet.
   *
   * @return The frame count.
   */
  public int frameCount() {
    return frames.size();
  }
}
