/*
 * Image sticker whose picture is tinted with a frame color. The constructor applies a saved
 * StickerComponent to the base sticker view: position, size, type, opacity, rotation, flip state,
 * image and tint. It then centers the image inside the corner handles. Glide loads the picture
 * into the child ImageView for display, while getDrawable decodes the same string again as a local
 * file to get a bitmap. Flipping mirrors only the child image, so the handles stay where they are.
 */
package app.sticker.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FramedStickerView extends StickerView2 {
    public String stickerUri;
    public ImageView imageView;
    public int frameColor;

    public FramedStickerView(Context context, StickerComponent stickerComponent) {
        super(context, 1);
        // Created before the setters below, because setFlipped, setStickerUri and setFrameColor
        // all act on it.
        imageView = new ImageView(context);
        setDrawingCacheEnabled(true);
        setDrawingCacheEnabled(true);
        setX(stickerComponent.posX);
        setY(stickerComponent.posY);
        setWidth(stickerComponent.width);
        setHeight(stickerComponent.height);
        setType(stickerComponent.type);
        setAlpha(stickerComponent.opacity);
        setRotation(stickerComponent.rotate);
        setFlipped(stickerComponent.isFlipped);
        setStickerUri(stickerComponent.stickerUri);
        setFrameColor(stickerComponent.frameColor);
        invalidate();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        this.addView(imageView);

        invalidate();
    }

    public String getStickerUri() {
        return this.stickerUri;
    }

    public void setStickerUri(String stickerUri) {
        this.stickerUri = stickerUri;

        Glide.with(this.getContext()).asDrawable().load(stickerUri).into(imageView);
    }

    public int getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
        // A single-color filter tints the image's pixels with that color, and the drawing cache is
        // rebuilt so cached snapshots show the new tint.
        imageView.setColorFilter(frameColor);
        this.destroyDrawingCache();
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        invalidate();
    }

    @Override
    public void flip() {
        float rotY = 0;
        // Toggles between -180 and 0 degrees about the y axis; any other starting value, including
        // the initial 0, goes to -180.
        if (imageView.getRotationY() == -180f)
            rotY = 0;
        else
            rotY = -180f;

        imageView.setRotationY(rotY);

        imageView.invalidate();
        requestLayout();
    }

    /**
     * Reads the path as a local file; returns null if it cannot be opened or decoded. The stream
     * is closed once decoded.
     */
    @Override
    public Bitmap getDrawable() {
        Bitmap image = null;
        try {
            InputStream inputStream = (this.getContext().getContentResolver().openInputStream(Uri.parse("file:///" + this.stickerUri)));
            image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    @Override
    public void setStickerCallback(StickerCallback stickerCallback) {
        this.callback = stickerCallback;
    }

    @Override
    public void setFlipped(boolean flipped) {
        // Flips only when the state changes, so repeated calls with the same value leave the image
        // alone; for example, a component saved with isFlipped true turns a fresh view, which
        // starts false, to -180.
        if (isFlipped != flipped) {
            flip();
        }
        isFlipped = flipped;
    }
}
