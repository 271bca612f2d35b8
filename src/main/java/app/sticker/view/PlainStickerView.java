/*
 * Image sticker that shows one picture with no tint. The constructor copies a saved
 * StickerComponent onto the base sticker view, loads the picture into a child ImageView with
 * Glide, and centers that image under the corner handles. Flipping mirrors only the child image
 * about its y axis. getDrawable decodes the same path as a local file to return a bitmap.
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

public class PlainStickerView extends StickerView2 {
    public String stickerUri;
    public ImageView imageView;

    public PlainStickerView(Context context, StickerComponent stickerComponent) {
        super(context, 1);
        // Must exist before setFlipped and setStickerUri run below, because both act on it.
        imageView = new ImageView(context);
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

    @Override
    public void flip() {
        float rotY = 0;
        // -180 means mirrored; any other value, including the initial 0, becomes -180.
        if (imageView.getRotationY() == -180f)
            rotY = 0;
        else
            rotY = -180f;

        imageView.setRotationY(rotY);

        imageView.invalidate();
        requestLayout();
    }

    /**
     * Returns null if the local file cannot be opened or decoded; the stream is closed once decoded.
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
        // Stores the callback in the base class field that the handle listeners and the drag code
        // read.
        this.callback = stickerCallback;
    }

    @Override
    public void setFlipped(boolean flipped) {
        // Flips only on a real change, which keeps isFlipped and the image rotation in step.
        if (isFlipped != flipped) {
            flip();
        }
        isFlipped = flipped;
    }
}
