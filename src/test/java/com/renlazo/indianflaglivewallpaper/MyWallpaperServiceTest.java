/*
 * Drives the wallpaper engine through the WallpaperPreview helpers: start gives a new engine a
 * sized, visible surface, tick runs queued main-looper tasks one at a time, and frame returns the
 * bitmap the shadow surface drew into. The tests sample frame colours, follow engine fields by
 * reflection across ticks, and check which engines stop ticking or drawing; every engine shares
 * the one main looper.
 */
package com.renlazo.indianflaglivewallpaper;

import static com.renlazo.indianflaglivewallpaper.WallpaperPreview.frame;
import static com.renlazo.indianflaglivewallpaper.WallpaperPreview.start;
import static com.renlazo.indianflaglivewallpaper.WallpaperPreview.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowDisplaySurface.class)
public class MyWallpaperServiceTest {
    private static final int WHITE = 0xFFFFFFFF, TOP = 0xFF138808, BOTTOM = 0xFF7B3F00, HAPPY = 0xFFE53935,
            CHAKRA = 0xFF000080, FLAG = 0xFFFF9933;

    @Test
    public void theSystemFindsTheWallpaperAndGetsAnEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_META_DATA makes the ResolveInfo carry the meta-data that the WallpaperInfo
        // constructor below reads; that constructor declares checked parsing exceptions, hence
        // throws Exception.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(MyWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(MyWallpaperService.class.getName(), info.getServiceName());
        assertNotNull(Robolectric.setupService(MyWallpaperService.class).onCreateEngine());
    }

    @Test
    public void drawsThePortraitAndTheLandscapeLayout() {
        WallpaperService.Engine engine = start(1080, 1920);
        tick(1);
        assertColours(frame(engine), new int[][] {{540, 100, TOP}, {540, 520, HAPPY}, {544, 960, CHAKRA},
                {544, 1040, FLAG}, {540, 1260, WHITE}, {1000, 1800, BOTTOM}});
        // Hiding the portrait engine stops its posted ticks, so the next tick(1) runs the
        // landscape engine's task.
        engine.onVisibilityChanged(false);

        engine = start(1920, 1080);
        tick(1);
        assertColours(frame(engine), new int[][] {{1500, 50, TOP}, {400, 400, HAPPY}, {1001, 486, CHAKRA},
                {1500, 540, WHITE}, {1800, 1000, BOTTOM}});
    }

    private static void assertColours(Bitmap frame, int[][] points) {
        // Comparing hex strings makes a failing message show both colours readably, prefixed by
        // the point.
        for (int[] p : points)
            assertEquals("at " + p[0] + "," + p[1], Integer.toHexString(p[2]), Integer.toHexString(frame.getPixel(p[0], p[1])));
    }

    @Test
    public void ticksTurnTheChakraWaveTheFlagAndRaiseTheBalloons() {
        WallpaperService.Engine engine = start(1080, 1920);
        tick(1);
        assertEquals(6f, ReflectionHelpers.<Float>getField(engine, "rotation"), 0f);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(engine, "frameIndex"));

        Vector<Balloon> balloons = ReflectionHelpers.getField(engine, "balloons");
        assertEquals(10, balloons.size());
        float[] ys = new float[10];
        for (int i = 0; i < 10; i++)
            ys[i] = balloons.get(i).getY();
        tick(1);
        for (int i = 0; i < 10; i++)
            assertEquals(ys[i] - 1920 * balloons.get(i).getSpeed(), balloons.get(i).getY(), 0.01f);

        // After 60 ticks in all, rotation reads 360 and frameIndex 12, and the 61st tick wraps
        // them to 6 and 1, so rotation grows 6 degrees a tick and stays at 360 before it wraps.
        tick(58);
        assertEquals(360f, ReflectionHelpers.<Float>getField(engine, "rotation"), 0f);
        assertEquals(12, (int) ReflectionHelpers.<Integer>getField(engine, "frameIndex"));
        Balloon above = balloons.get(0);
        // A y of minus its height puts the balloon wholly above the screen, so the next tick
        // recycles it to between 1920 and 2880, one and a half screen heights.
        above.setY(-above.getHeight());
        tick(1);
        assertEquals(6f, ReflectionHelpers.<Float>getField(engine, "rotation"), 0f);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(engine, "frameIndex"));
        assertTrue("recycled to " + above.getY(), above.getY() >= 1920 && above.getY() <= 2880);
    }

    @Test
    public void noTickRunsOnceHiddenOrDestroyedAndNothingLocksWhileCreating() {
        WallpaperService.Engine hidden = start(1080, 1920);
        tick(1);
        hidden.onVisibilityChanged(false);
        WallpaperService.Engine destroyed = start(1080, 1920);
        tick(1);
        destroyed.onSurfaceDestroyed(destroyed.getSurfaceHolder());
        WallpaperService.Engine creating = start(1080, 1920);
        // Marks the third engine as still being created; its one tick below still turns rotation
        // to 6 but must lock no canvas.
        ReflectionHelpers.setField(creating, "mIsCreating", true);
        tick(1);
        // Runs every task due within a second, so any tick still posted by the three engines gets
        // its chance before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (WallpaperService.Engine engine : new WallpaperService.Engine[] {hidden, destroyed, creating})
            assertEquals(6f, ReflectionHelpers.<Float>getField(engine, "rotation"), 0f);
        // A null frame means lockCanvas was never called on the shadow surface, since only
        // lockCanvas creates its bitmap.
        assertNull(frame(creating));
    }
}
