package com.renlazo.indianflaglivewallpaper;

/**
 * Balloon speeds: the fraction of the screen height that a balloon rises per tick.
 */
public class SpeedTable {
    public static final float[] speeds = {0.003F, 0.004F, 0.005F, 0.006F};
}
