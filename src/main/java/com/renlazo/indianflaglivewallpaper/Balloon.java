/*
 * Holds one balloon's position, speed and bitmap as mutable state, and remembers the position and
 * speed it was built with so reset can put it back after the setters have moved it.
 */
package com.renlazo.indianflaglivewallpaper;

import android.graphics.Bitmap;

public class Balloon {
    /**
     * Final and set only in the constructor, so setX, setY and setSpeed never change where reset
     * returns to; the bitmap has no start copy and reset leaves it as it is.
     */
    private final float startX, startY, startSpeed;
    private float x, y, speed;
    private Bitmap bitmap;

    public Balloon(float x, float y, float speed, Bitmap bitmap) {
        this.startX = this.x = x;
        this.startY = this.y = y;
        this.startSpeed = this.speed = speed;
        this.bitmap = bitmap;
    }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    /** The height of its bitmap. */
    public int getHeight() { return bitmap.getHeight(); }

    /** Puts the balloon back at the x, y and speed it was made with. */
    public void reset() {
        x = startX;
        y = startY;
        speed = startSpeed;
    }
}
