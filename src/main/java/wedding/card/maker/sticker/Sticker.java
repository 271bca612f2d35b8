package wedding.card.maker.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One item drawn by StickerView: its content is placed on the canvas by matrix.
 */
public abstract class Sticker {

    public Matrix matrix = new Matrix();
    public boolean locked = false;
    public boolean visible = true;
    public boolean flipped = false;
    public String source;
    public String overlayType;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The corners of the content in view coordinates: x0,y0 (left top), x1,y1 (right top), x2,y2 (left bottom), x3,y3 (right bottom). */
    public float[] getMappedCorners() {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        // The centre of the content before mapping: 200 by 100 gives (100, 50).
        float[] point = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** The content alone at its own size (no placement), e.g. for the layers list. */
    public Bitmap createBitmap() {
        // At least 1 by 1, because createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix inverse = new Matrix();
        // The inverse cancels the matrix that draw applies, leaving the content at its own origin.
        // A matrix that cannot be inverted is drawn as is.
        if (matrix.invert(inverse)) {
            canvas.concat(inverse);
        }
        draw(canvas);
        return bitmap;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with zero scale, contains no point.
        if (!matrix.invert(inverse)) return false;
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        // The point is tested in the content's own space, so rotation and flip are taken into
        // account.
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }
}
