/*
 * Plain mutable holder pairing a graphics Path with a float progress value.
 */
package app.clip;

import android.graphics.Path;

public class ClipState
{
   public Path path;
   public float progress;
}
