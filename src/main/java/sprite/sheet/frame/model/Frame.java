package sprite.sheet.frame.model;

/**
 * One frame's rectangle inside a sprite sheet, in sheet pixels.
 */
public class Frame {

  /**
   * x and y are the left top corner; width and height extend right and down.
   */
  public int x;
  public int y;
  public int width;
  public int height;

  public Frame(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
