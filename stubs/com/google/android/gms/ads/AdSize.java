// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50, "320x50_mb");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "468x60_as");
    public static final AdSize LARGE_BANNER = new AdSize(320, 100, "320x100_as");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "728x90_as");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "300x250_as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "160x600_as");
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT, "smart_banner");
    public static final AdSize FLUID = new AdSize(-3, -4, "fluid");
    public static final AdSize INVALID = new AdSize(0, 0, "invalid");

    private final int width;
    private final int height;
    private final String name;

    public AdSize(int width, int height) {
        this(width, height, (width == FULL_WIDTH ? "FULL" : String.valueOf(width)) + "x"
                + (height == AUTO_HEIGHT ? "AUTO" : String.valueOf(height)) + "_as");
    }

    private AdSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** Stand-in plumbing: the size named in a layout's adSize attribute (BANNER, LARGE_BANNER, 320x50 ...). */
    public static AdSize fromName(String value) {
        if (value == null) return null;
        switch (value.trim()) {
            case "BANNER": return BANNER;
            case "FULL_BANNER": return FULL_BANNER;
            case "LARGE_BANNER": return LARGE_BANNER;
            case "LEADERBOARD": return LEADERBOARD;
            case "MEDIUM_RECTANGLE": return MEDIUM_RECTANGLE;
            case "WIDE_SKYSCRAPER": return WIDE_SKYSCRAPER;
            case "SMART_BANNER": return SMART_BANNER;
            case "FLUID": return FLUID;
            default:
                String[] parts = value.trim().split("x");
                try {
                    return new AdSize(parts[0].equals("FULL_WIDTH") ? FULL_WIDTH : Integer.parseInt(parts[0]),
                            parts[1].equals("AUTO_HEIGHT") ? AUTO_HEIGHT : Integer.parseInt(parts[1]));
                } catch (RuntimeException e) {
                    return null;
                }
        }
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullWidth() {
        return width == FULL_WIDTH;
    }

    public boolean isAutoHeight() {
        return height == AUTO_HEIGHT;
    }

    public int getWidthInPixels(Context context) {
        if (width == FULL_WIDTH) return context.getResources().getDisplayMetrics().widthPixels;
        return width < 0 ? -1 : dp(context, width);
    }

    public int getHeightInPixels(Context context) {
        if (height == AUTO_HEIGHT) return dp(context, 50);
        return height < 0 ? -1 : dp(context, height);
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return name;
    }
}
