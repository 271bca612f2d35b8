// Stand-in for the AwesomeQRCode renderer (com.github.sumimakito.awesomeqr): render(option) draws the
// QR code of option's content as a size x size Bitmap: a border of borderWidth in the background colour,
// then the modules (light / dark colours; data modules shrunk to 0.4, finder patterns whole). The
// encoding is zxing's (com.google.zxing QRCodeWriter, error correction M). No logo, background image or GIF.
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.color.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class AwesomeQrRenderer {
    private AwesomeQrRenderer() {
    }

    public static RenderResult render(RenderOption renderOptions) throws WriterException {
        String content = renderOptions.getContent();
        if (content == null || content.isEmpty()) {
            throw new IllegalArgumentException("Error: content is empty. (content.isEmpty())");
        }
        int size = renderOptions.getSize();
        int border = renderOptions.getBorderWidth();
        if (size <= 0 || border < 0 || size - 2 * border <= 0) {
            throw new IllegalArgumentException("Error: there's no space left for the QR code.");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Always level M in this stub, unlike the library, which takes the error-correction level
        // from RenderOption.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
        int modules = matrix.getWidth();

        Color color = renderOptions.getColor();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(color.getBackground());
        float unit = (size - 2f * border) / modules;
        paint.setColor(color.getLight());
        canvas.drawRect(border, border, size - border, size - border, paint);
        // Fixed at 0.4 in this stub, unlike the library, where RenderOption's pattern scale sets
        // how far data modules shrink.
        float scale = 0.4f;
        paint.setColor(color.getDark());
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                if (!matrix.get(x, y)) {
                    continue;
                }
                float s = finder(x, y, modules) ? 1f : scale;
                float inset = unit * (1f - s) / 2f;
                float left = border + x * unit + inset;
                float top = border + y * unit + inset;
                canvas.drawRect(left, top, left + unit * s, top + unit * s, paint);
            }
        }
        return new RenderResult(bitmap);
    }

    private static boolean finder(int x, int y, int modules) {
        return (x < 7 && y < 7) || (x >= modules - 7 && y < 7) || (x < 7 && y >= modules - 7);
    }
}
