// Stand-in for the AwesomeQRCode renderer (com.github.sumimakito.awesomeqr), see AwesomeQrRenderer.
package com.github.sumimakito.awesomeqr.option;

import com.github.sumimakito.awesomeqr.option.color.Color;

/**
 * Keeps only four options, unlike the library's RenderOption, which also carries logo, background,
 * error-correction and pattern-scale settings.
 */
public class RenderOption {
    private String content = "";
    private int size = 800;
    private int borderWidth = 20;
    private Color color = new Color();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
