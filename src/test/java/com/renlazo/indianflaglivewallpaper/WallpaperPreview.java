package com.renlazo.indianflaglivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/**
 * Starts the wallpaper as the system does, with the display stand-in as its surface, and writes
 * a frame: mvn -q test -Dtest=WallpaperPreview -Dwidth=1080 -Dheight=1920 -Dticks=1 -Dout=target/preview.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowDisplaySurface.class)
public class WallpaperPreview {

    /** Creates the service, takes its engine, gives it a surface and shows it. */
    static WallpaperService.Engine start(int width, int height) {
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Runs the ticks that the engine has posted, one at a time. */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static Bitmap frame(WallpaperService.Engine engine) {
        return ((ShadowDisplaySurface) Shadow.extract(engine.getSurfaceHolder().getSurface())).pixels;
    }

    @Test
    public void preview() throws Exception {
        WallpaperService.Engine engine = start(Integer.getInteger("width", 1080), Integer.getInteger("height", 1920));
        tick(Integer.getInteger("ticks", 1));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out", "target/preview.png"))) {
            frame(engine).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    }
}
