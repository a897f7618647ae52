// Stand-in for the device's display: a Robolectric shadow of android.view.Surface whose canvas
// draws into a Bitmap, so the engine's own frames can be read and saved. It posts nothing.
package com.renlazo.indianflaglivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Surface.class)
public class ShadowDisplaySurface {
    Bitmap pixels;

    @Implementation
    protected Canvas lockCanvas(Rect inOutDirty) {
        if (pixels == null || pixels.getWidth() != inOutDirty.width() || pixels.getHeight() != inOutDirty.height())
            pixels = Bitmap.createBitmap(inOutDirty.width(), inOutDirty.height(), Bitmap.Config.ARGB_8888);
        return new Canvas(pixels);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
    }
}
