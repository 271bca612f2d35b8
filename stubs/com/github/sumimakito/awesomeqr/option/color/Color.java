// Stand-in for the AwesomeQRCode renderer (com.github.sumimakito.awesomeqr), see AwesomeQrRenderer.
package com.github.sumimakito.awesomeqr.option.color;

/** Colours of a QR code: background (border), light modules, dark modules; auto is not supported here. */
public class Color {
    private boolean auto;
    private int background = 0xFFFFFFFF;
    private int light = 0xFFFFFFFF;
    private int dark = 0xFF000000;

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getDark() {
        return dark;
    }

    public void setDark(int dark) {
        this.dark = dark;
    }
}
