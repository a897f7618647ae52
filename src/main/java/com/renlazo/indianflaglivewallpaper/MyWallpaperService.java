/*
 * Runs an animated live wallpaper over a white background: a waving flag drawn as a bitmap mesh, a
 * spinning wheel image, rising balloons, and fixed border and text images. onCreateEngine returns
 * a FlagEngine. Its onSurfaceChanged loads the shared static bitmaps once, then works out every
 * rectangle and scale factor for the current size and orientation. While the wallpaper is visible,
 * a Handler runnable advances a rotation angle and a 1-to-12 frame counter, moves the balloons and
 * calls drawFrame. drawFrame posts the runnable again after each frame, so the animation loops.
 * The flag mesh is rebuilt on every frame from two wave paths chosen by the frame counter.
 */
package com.renlazo.indianflaglivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Random;
import java.util.Vector;

import util.BitmapLoader;

public class MyWallpaperService extends WallpaperService {
    /**
     * Static, so every engine instance in the process draws the same bitmap objects. They are all
     * loaded together the first time an engine finds happyBitmap still null.
     */
    private static Bitmap flagBitmap,topDesignBitmap, bottomDesignBitmap, ashokaBitmap,yearBitmap, dayBitmap,independenceBitmap,sixtyNineBitmap,happyBitmap;
    private static Bitmap balloon1Bitmap,balloon2Bitmap,balloon3Bitmap,balloon4Bitmap,balloon5Bitmap;

    public MyWallpaperService() { Log.d("my sercice ","my service--");
    }

    @Override
    public Engine onCreateEngine() {
        // A new engine is created on each call, with its own layout, balloons and handler, but it
        // reads the static bitmaps shared with other engines.
        return new FlagEngine();}

    /**
     * Holds all per-surface state. onSurfaceChanged must run before the first tick, because the
     * tick reads the balloons and rectangles that it fills in.
     */
    private class FlagEngine extends Engine {

        private SurfaceHolder holder;
        /**
         * Destination rectangles in screen pixels, recomputed on every surface change from the
         * portrait or landscape layout below.
         */
        private RectF topRect, bottomRect, centerRect, happyRect, sixtyNineRect, independenceRect, dayRect, yearRect;

        private int width, height;
        /**
         * Factors that map bitmap pixels to screen pixels for the images drawn through a Matrix
         * rather than into a RectF.
         */
        private float topScaleX, topScaleY, bottomScaleX, bottomScaleY, ashokaScaleX, ashokaScaleY;
        private final Vector traces = new Vector();
        private final Random random = new Random();
        private final Vector<Balloon> balloons = new Vector<>();
        /**
         * Wheel angle in degrees, applied around the centre of centerRect.
         */
        private float rotation ;
        /**
         * Delay in milliseconds before the next tick is posted, so frames run back to back,
         * limited only by how fast drawing goes.
         */
        private long frameDelay = 1L;
        /**
         * Selects which of the twelve wave shapes the mesh uses. It is 0 only between a surface
         * change and the next tick.
         */
        private int frameIndex = 0;
        private final Paint meshPaint = new Paint(), bitmapPaint = new Paint(), fillPaint = new Paint();
        /**
         * Created with no Looper argument, so it posts to the looper of the thread that constructs
         * the engine.
         */
        private final Handler handler = new Handler();
        private final Runnable frameTicker = new Runnable() {
            @Override
            public void run() {
                // The angle cycles 6, 12, …, 360, then resets to 0 and immediately becomes 6
                // again, so it steps 6 degrees per tick, a full turn every 60 ticks.
                if (rotation == 360)
                    rotation = 0;
                rotation += 6;
                // The counter runs 1 through 12 and wraps from 13 back to 1, which keeps it inside
                // the cases that buildWave1 and buildWave2 handle.
                frameIndex++;
                if (frameIndex > 12)
                    frameIndex = 1;

                // Balloons move before drawing, so each frame shows their updated positions.
                updateBalloons();
                drawFrame();
            }
        };

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Width and height stored here drive every layout value below and the balloon ranges.
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;

            bitmapPaint.setFilterBitmap(true);
            meshPaint.setFilterBitmap(true);
            bitmapPaint.setAntiAlias(true);
            meshPaint.setAntiAlias(true);
            traces.removeAllElements();
            // Reset to 0 so the next tick's increment starts the wave cycle at shape 1.
            frameIndex = 0;


            // happyBitmap is the marker for the whole set, so all fourteen images load in one pass
            // and are never reloaded while it stays non-null.
            if (MyWallpaperService.happyBitmap == null) {
                flagBitmap = BitmapLoader.load(getResources(), R.drawable.flag);
                happyBitmap  = BitmapLoader.load(getResources(), R.drawable.happy);
                sixtyNineBitmap = BitmapLoader.load(getResources(), R.drawable.sixtynine);
                yearBitmap = BitmapLoader.load(getResources(), R.drawable.two_zero_one_five);
                ashokaBitmap = BitmapLoader.load(getResources(), R.drawable.ashoka_chakra);
                independenceBitmap = BitmapLoader.load(getResources(), R.drawable.independence);
                dayBitmap = BitmapLoader.load(getResources(), R.drawable.day);
                topDesignBitmap = BitmapLoader.load(getResources(), R.drawable.home_top_design);
                bottomDesignBitmap = BitmapLoader.load(getResources(), R.drawable.home_bottom_design);

                balloon1Bitmap = BitmapLoader.load(getResources(), R.drawable.balloon1);
                balloon2Bitmap = BitmapLoader.load(getResources(), R.drawable.balloon2);
                balloon3Bitmap = BitmapLoader.load(getResources(), R.drawable.balloon3);
                balloon4Bitmap = BitmapLoader.load(getResources(), R.drawable.balloon4);
                balloon5Bitmap = BitmapLoader.load(getResources(), R.drawable.balloon5);
            }

            // After clearing, the list is empty, so spawnBalloons always runs and each surface
            // change starts with ten fresh balloons placed for the new size.
            balloons.removeAllElements();

            for (int i = 0; i < balloons.size(); i++) {
                balloons.get(i).reset();
            }
            if (balloons.size() == 0) {
                spawnBalloons();
            }

            // Wheel size in pixels: 600/1280 of the width in portrait, 500/1280 of the height in
            // landscape. For example, a 1080-wide portrait screen gives 600 * 1080 / 1280 =
            // 506.25.
            float ashokaWidth=500;
            if(width < height){
                ashokaWidth = 600;
                ashokaWidth = ashokaWidth * width / 1280;
            }else {
                ashokaWidth = ashokaWidth * height / 1280;
            }

            // Separate X and Y factors make the drawn wheel exactly ashokaWidth square, whatever
            // the source bitmap's aspect ratio.
            ashokaScaleX = ashokaWidth / ashokaBitmap.getWidth();
            ashokaScaleY = ashokaWidth / ashokaBitmap.getHeight();

            // top and bottom design scaling
            // top
            topScaleX = ((float) width) / topDesignBitmap.getWidth();
            // Border height as 431/1280 of the screen height. For example, a 1280-high landscape
            // screen gives 431 pixels. The landscape matrix path uses this for both borders.
            float topHeight = (431 * height) / 1280.0F;
            topScaleY = topHeight / topDesignBitmap.getHeight();

            // bottom
            bottomScaleX = ((float) width) / bottomDesignBitmap.getWidth();
            // Uses topHeight as well, so in landscape the bottom border is drawn the same height
            // as the top one.
            bottomScaleY = topHeight / bottomDesignBitmap.getHeight();


            // Portrait layout is expressed against a 1280 x 1920 reference: x values scale by
            // width/1280 and y values by height/1920.
            if (height > width) {


                // In portrait the borders are stretched into these rectangles instead of using the
                // scale factors. On a 1080 x 1920 screen the top is 424 px and the bottom starts
                // at 1920 - 438 = 1482.
                topRect = new RectF(0, 0, width, (424.0F * height) / 1920.0F);
                bottomRect = new RectF(0, height - (438.0F * height) / 1920.0F, width, height);

                // happy

                float left = (282 * width) / 1280.0F;
                float top = (396 * height) / 1920.0F;
                // On 1080 x 1920: left = 282 * 1080 / 1280 = 237.94, top = 396, width = 614.25,
                // height = 253.
                happyRect = new RectF(left, top, left + (728 * width) / 1280.0F, top + (253 * height) / 1920.0F);

                // sixty-nine

                left = (214 * width) / 1280.0F;
                top = (211 * height) / 1920.0F;
                sixtyNineRect = new RectF(left, top, left + (307 * width) / 1280.0F, top + (171 * height) / 1920.0F);

                // ashoka center

                left = (345 * width) / 1280.0F;
                float dimen = (600 * width) / 1280.0F;
                // height / 2 is integer division, so an odd height drops half a pixel. On 1080 x
                // 1920: dimen = 506.25 and top = 960 - 253.125 = 706.875, which centres the square
                // vertically.
                top = (height / 2) - (dimen / 2);
                // dimen equals the portrait ashokaWidth, so the scaled wheel fills this square
                // exactly and turns about its own centre.
                centerRect = new RectF(left, top, left + dimen, top + dimen);

                // independence left

                left = (125 * width) / 1280.0F;
                top = (1302 * height) / 1920.0F;
                independenceRect = new RectF(left, top, left + (1060 * width) / 1280.0F, top + (210 * height) / 1920.0F);

                // day

                left = (660 * width) / 1280.0F;
                top = (1500 * height) / 1920.0F;
                dayRect = new RectF(left, top, left + (450 * width) / 1280.0F, top + (220 * height) / 1920.0F);

                // year

                left = (168 * width) / 1280.0F;
                top = (1745 * height) / 1920.0F;
                yearRect = new RectF(left, top, left + (453 * width) / 1280.0F, top + (150 * height) / 1920.0F);


            } else {
                // Landscape layout is expressed against a 1920 x 1280 reference. The borders take
                // the topHeight band at each edge.
                topRect = new RectF(0, 0, width, topHeight);
                bottomRect = new RectF(0, height - topHeight, width, height);

                // happy

                float left = (108 * width) / 1920.0F;
                float top = (288 * height) / 1280.0F;
                happyRect = new RectF(left, top, left + (650 * width) / 1920.0F, top + (323 * height) / 1280.0F);


                // sixty-nine
                left = (450 * width) / 1920.0F;
                top = (90 * height) / 1280.0F;
                sixtyNineRect = new RectF(left, top, left + (230 * width) / 1920.0F, top + (154 * height) / 1280.0F);


                // ashoka center
                left = (790 * width) / 1920.0F;
                top = (326 * height) / 1280.0F;
                // Sized from height, like the landscape ashokaWidth (500 * height / 1280), so the
                // wheel again matches this square.
                float dimen = (500 * height) / 1280.0F;
                centerRect = new RectF(left, top, left + dimen, top + dimen);


                // independence left
                left = (67 * width) / 1920.0F;
                top = (805 * height) / 1280.0F;
                independenceRect = new RectF(left, top, left + (780 * width) / 1920.0F, top + (238 * height) / 1280.0F);

                // day
                left = (1378 * width) / 1920.0F;
                top = (805 * height) / 1280.0F;
                dayRect = new RectF(left, top, left + (290 * width)/1920.0F, top + (237 * height) / 1280.0F);

                // year
                left = (1024 * width) / 1920.0F;
                top = (1103 * height) / 1280.0F;
                yearRect = new RectF(left, top, left + (445 * width) / 1920.0F, top + (153 * height) / 1280.0F);

            }
        }

        /**
         * Creates exactly ten balloons, the count updateBalloons relies on when it indexes 0
         * through 9.
         */
        private void spawnBalloons() {
            for (int i = 0; i < 10; i++) {
                float x = width * random.nextFloat();
                // Starts each balloon below the visible area, between one and two screen heights
                // down, so they enter from the bottom at staggered times.
                float y = (height + height * random.nextFloat());
                Bitmap bmp = pickBalloonBitmap(random.nextInt(5));
                // Speed is a random entry of SpeedTable.speeds. updateBalloons treats it as a
                // fraction of the screen height moved per tick.
                float speed = SpeedTable.speeds[this.random.nextInt(SpeedTable.speeds.length)];
                balloons.add(new Balloon(x, y, speed, bmp));
            }
        }


        // Builds the mesh vertices for the flag from its upper and lower wave edges.
        private float[] buildMeshVerts(int index) {
            // Logs on every frame because this method runs once per drawFrame.
            Log.d("insidemesh", "insidemesh "+index+" "+traces.size());
            meshPoints.clear();
            meshMatrix.reset();
            // Subtraction binds tighter than the shift, so this is (width - 484) / 2 and (height -
            // 384) / 2, centring a 484 x 384 wave-coordinate box on the screen.
            meshMatrix.preTranslate(width -484>>1, height-384>>1);
            // post operations apply after the translation, so the centred box is tilted 30 degrees
            // counter-clockwise about the screen centre.
            meshMatrix.postRotate(-30, width >>1, height>>1);
            meshScaleX = flagBitmap.getWidth() / 358.0F;
            meshScaleY = flagBitmap.getHeight() / 288.0F;
            // Scales about the screen centre by the bitmap's size relative to 358 x 288, so a
            // larger flag image gives a proportionally larger mesh in the same place.
            meshMatrix.postScale(meshScaleX, meshScaleY, width >>1, height>>1);

            // buildWave2 fills the wave2Path field with the upper edge (y about 22 to 60), and
            // buildWave1 fills wave1Path with the lower edge (y about 320 to 360). Each builder
            // resets and reuses the same Path on every call.
            Path wave2Path = this.buildWave2(index);
            // Builders return null only for an index outside 1 to 12. drawFrame passes frameIndex,
            // which the ticker keeps in that range.
            if (wave2Path != null) {
                wave2Path.transform(this.meshMatrix);
            }

            Path wave1Path = this.buildWave1(index);
            if (wave1Path != null) {
                wave1Path.transform(this.meshMatrix);
            }
            // The measure has to be pointed at the path after the transform so its lengths and
            // positions are in screen pixels.
            wave2Measure.setPath(wave2Path,false);

            float percentage;
            int i;
            // i runs 1 to 49 at fractions i/50, giving 49 points spaced evenly by arc length. The
            // exact start (0) and end (full length) are skipped.
            for(i=1;i<50;i++){
                percentage = ((i / 50.0F));
                wave2Measure.getPosTan(wave2Measure.getLength() * percentage, this.wave2Pos, null);
                // Points go in as x then y, in the interleaved layout that drawBitmapMesh expects.
                meshPoints.add(this.wave2Pos[0]);
                meshPoints.add(this.wave2Pos[1]);
            }

            // The lower edge is sampled the same way, giving a second row of 49 points directly
            // after the first.
            wave1Measure.setPath(wave1Path,false);
            for(i=1;i<50;i++){
                percentage = ((i / 50.0F));
                wave1Measure.getPosTan(wave1Measure.getLength() * percentage, this.wave1Pos, null);
                meshPoints.add(this.wave1Pos[0]);
                meshPoints.add(this.wave1Pos[1]);
            }

            // 2 rows x 49 points x 2 coordinates = 196 floats, which fills meshVerts exactly.
            for (i = 0; i < (meshPoints.size() ); i++) {
                this.meshVerts[i] = this.meshPoints.get(i);
            }

            return this.meshVerts;
        }


        /**
         * Scratch objects reused on every frame to avoid allocating during drawing. Because of
         * this, the returned array and paths are overwritten on the next call.
         */
        Matrix meshMatrix = new Matrix();

        Path wave1Path = new Path();
        Path wave2Path = new Path();

        PathMeasure wave1Measure = new PathMeasure();
        PathMeasure wave2Measure = new PathMeasure();

        Vector<Float> meshPoints = new Vector<>();

        float[] wave1Pos = new float[2];
        float[] wave2Pos = new float[2];
        /**
         * Sized for two rows of 49 vertices, matching the mesh dimensions passed to
         * drawBitmapMesh.
         */
        float[] meshVerts = new float[196];
        float meshScaleX, meshScaleY;

        /**
         * Each case starts at (0, 41) with a short flat run to x = 28, then four cubic segments.
         * The flat run is the edge held at the pole.
         */
        private Path buildWave2(int index) {
            this.wave2Path.reset();

            switch (index) {
                case 1:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    // Across cases 1 to 4 the trough at y about 58 moves from x 135 to 157, 174
                    // and then 194. Stepping through the cases moves the ripple along the flag.
                    this.wave2Path.cubicTo(88.26F, 36.97F, 99.57F, 59.81F, 134.97F, 58.05F);
                    this.wave2Path.cubicTo(170.37F, 56.95F, 219.38F, 22.16F, 253.97F, 22.09F);
                    this.wave2Path.cubicTo(286.84F, 22.02F, 343.96F, 58.49F, 375.97F, 58.29F);
                    this.wave2Path.cubicTo(398.78F, 58.95F, 453.01F, 32.0F, 469.98F, 27.02F);
                    break;
                case 2:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(110.0F, 28.0F, 116.98F, 59.04F, 156.62F, 58.97F);
                    this.wave2Path.cubicTo(192.01F, 58.07F, 242.29F, 22.0F, 275.0F, 22.07F);
                    this.wave2Path.cubicTo(307.81F, 22.0F, 364.05F, 58.11F, 397.0F, 58.0F);
                    this.wave2Path.cubicTo(419.1F, 58.17F, 448.49F, 41.97F, 476.05F, 31.48F);
                    break;
                case 3:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(113.0F, 18.0F, 133.0F, 59.0F, 174.0F, 58.0F);
                    this.wave2Path.cubicTo(210.31F, 58.02F, 260.26F, 21.99F, 293.98F, 22.49F);
                    this.wave2Path.cubicTo(325.97F, 22.25F, 382.93F, 58.3F, 415.0F, 58.06F);
                    this.wave2Path.cubicTo(437.0F, 58.34F, 448.09F, 49.91F, 476.0F, 39.09F);
                    break;
                case 4:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(132.0F, 6.0F, 136.0F, 60.0F, 194.0F, 58.0F);
                    this.wave2Path.cubicTo(230.04F, 58.1F, 280.3F, 22.07F, 313.03F, 22.16F);
                    this.wave2Path.cubicTo(345.95F, 22.0F, 402.99F, 59.27F, 435.03F, 58.06F);
                    this.wave2Path.cubicTo(455.0F, 57.31F, 452.88F, 56.97F, 479.0F, 47.22F);
                    break;
                case 5:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(72.0F, 35.0F, 82.0F, 23.0F, 105.0F, 25.0F);
                    this.wave2Path.cubicTo(143.0F, 26.0F, 176.0F, 60.0F, 212.0F, 58.0F);
                    this.wave2Path.cubicTo(248.0F, 56.0F, 302.0F, 22.0F, 336.0F, 22.0F);
                    this.wave2Path.cubicTo(381.0F, 22.0F, 443.0F, 77.0F, 482.0F, 53.0F);
                    break;
                case 6:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(68.0F, 55.0F, 94.0F, 21.0F, 116.0F, 22.0F);
                    this.wave2Path.cubicTo(154.0F, 24.0F, 196.0F, 60.0F, 230.0F, 58.0F);
                    this.wave2Path.cubicTo(266.0F, 56.0F, 321.0F, 22.0F, 354.0F, 22.0F);
                    this.wave2Path.cubicTo(400.0F, 23.0F, 448.0F, 68.0F, 484.0F, 58.0F);
                    break;
                case 7:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(90.0F, 41.0F, 110.0F, 21.0F, 136.0F, 22.0F);
                    this.wave2Path.cubicTo(174.0F, 23.0F, 216.0F, 60.0F, 250.0F, 58.0F);
                    this.wave2Path.cubicTo(286.0F, 56.0F, 340.0F, 22.0F, 374.0F, 22.0F);
                    this.wave2Path.cubicTo(420.0F, 22.0F, 460.0F, 59.0F, 484.0F, 58.0F);
                    break;
                case 8:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(111.0F, 47.0F, 119.0F, 20.0F, 157.0F, 22.0F);
                    this.wave2Path.cubicTo(195.0F, 25.0F, 237.0F, 60.0F, 271.0F, 58.0F);
                    this.wave2Path.cubicTo(307.0F, 56.0F, 362.0F, 20.0F, 395.0F, 22.0F);
                    this.wave2Path.cubicTo(441.0F, 26.0F, 475.0F, 52.0F, 481.0F, 51.0F);
                    break;
                case 9:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(119.0F, 59.0F, 134.0F, 19.0F, 178.0F, 23.0F);
                    this.wave2Path.cubicTo(216.0F, 25.0F, 259.0F, 61.0F, 292.0F, 58.0F);
                    this.wave2Path.cubicTo(328.0F, 56.0F, 383.0F, 19.0F, 417.0F, 23.0F);
                    this.wave2Path.cubicTo(462.0F, 27.0F, 470.0F, 40.0F, 476.0F, 40.0F);
                    break;
                case 10:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(55.0F, 39.0F, 73.0F, 53.0F, 93.0F, 52.0F);
                    this.wave2Path.cubicTo(122.0F, 50.0F, 167.0F, 21.0F, 191.0F, 22.0F);
                    this.wave2Path.cubicTo(229.0F, 24.0F, 281.0F, 60.0F, 315.0F, 58.0F);
                    this.wave2Path.cubicTo(352.0F, 56.0F, 425.0F, 0.6F, 472.0F, 32.0F);
                    break;
                case 11:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(60.0F, 39.0F, 83.0F, 58.0F, 103.0F, 56.0F);
                    this.wave2Path.cubicTo(134.0F, 53.0F, 184.0F, 21.0F, 213.0F, 22.0F);
                    this.wave2Path.cubicTo(251.0F, 24.0F, 303.0F, 60.0F, 337.0F, 58.0F);
                    this.wave2Path.cubicTo(374.0F, 56.0F, 425.0F, 16.0F, 469.0F, 24.0F);
                    break;
                case 12:
                    this.wave2Path.moveTo(0.0F, 41.0F);
                    this.wave2Path.lineTo(28.0F, 41.0F);
                    this.wave2Path.cubicTo(66.0F, 37.0F, 93.0F, 59.0F, 118.0F, 57.0F);
                    this.wave2Path.cubicTo(150.0F, 56.0F, 203.0F, 21.0F, 232.0F, 23.0F);
                    this.wave2Path.cubicTo(270.0F, 23.0F, 322.0F, 60.0F, 356.0F, 59.0F);
                    this.wave2Path.cubicTo(394.0F, 57.0F, 426.0F, 28.0F, 468.0F, 29.0F);
                    break;
                // Any other index returns null and leaves the shared path empty after the reset.
                default:
                    return null;
            }
            return this.wave2Path;

        }

        /**
         * Lower edge of the flag. It mirrors buildWave2, starting at (0, 343) with the same flat
         * run to x = 28, so the two rows stay about 300 units apart.
         */
        private Path buildWave1(int index) {
            this.wave1Path.reset();
            switch (index) {
                case 1:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(71.0F, 339.0F, 78.0F, 359.81F, 114.0F, 359.0F);
                    this.wave1Path.cubicTo(150.0F, 359.0F, 197.0F, 323.0F, 230.0F, 323.0F);
                    this.wave1Path.cubicTo(263.0F, 323.0F, 316.0F, 359.0F, 348.0F, 359.0F);
                    this.wave1Path.cubicTo(390.0F, 359.0F, 433.0F, 324.0F, 469.0F, 324.0F);
                    break;
                case 2:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(86.0F, 339.0F, 97.0F, 361.0F, 134.0F, 360.0F);
                    this.wave1Path.cubicTo(170.0F, 360.0F, 218.0F, 323.0F, 251.0F, 323.0F);
                    this.wave1Path.cubicTo(284.0F, 323.0F, 337.0F, 359.0F, 369.0F, 359.0F);
                    this.wave1Path.cubicTo(410.1F, 360.0F, 442.0F, 335.0F, 470.0F, 327.0F);
                    break;
                case 3:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(102.0F, 332.0F, 117.0F, 361.0F, 154.0F, 360.0F);
                    this.wave1Path.cubicTo(191.31F, 359.02F, 239.26F, 323.0F, 271.0F, 323.0F);
                    this.wave1Path.cubicTo(304.0F, 323.0F, 357.0F, 359.0F, 389.0F, 359.0F);
                    this.wave1Path.cubicTo(431.0F, 359.34F, 444.0F, 342.0F, 472.0F, 334.0F);
                    break;
                case 4:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(109.0F, 321.0F, 134.0F, 361.0F, 171.0F, 360.0F);
                    this.wave1Path.cubicTo(207.0F, 360.0F, 258.0F, 323.0F, 291.0F, 323.0F);
                    this.wave1Path.cubicTo(323.0F, 323.0F, 377.0F, 359.0F, 409.0F, 359.0F);
                    this.wave1Path.cubicTo(450.0F, 359.0F, 468.0F, 340.0F, 476.0F, 342.0F);
                    break;
                case 5:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(126.0F, 307.0F, 138.0F, 361.0F, 189.0F, 360.0F);
                    this.wave1Path.cubicTo(225.0F, 359.0F, 279.0F, 323.0F, 312.0F, 323.0F);
                    this.wave1Path.cubicTo(345.0F, 323.0F, 398.0F, 359.0F, 429.0F, 359.0F);
                    this.wave1Path.cubicTo(470.0F, 359.0F, 473.0F, 347.0F, 479.0F, 349.0F);
                    break;
                case 6:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(58.0F, 344.0F, 86.0F, 322.0F, 109.0F, 326.0F);
                    this.wave1Path.cubicTo(147.0F, 332.0F, 174.0F, 360.0F, 207.0F, 360.0F);
                    this.wave1Path.cubicTo(244.0F, 360.0F, 298.0F, 323.0F, 331.0F, 323.0F);
                    this.wave1Path.cubicTo(379.0F, 323.0F, 425.0F, 378.0F, 482.0F, 355.0F);
                    break;
                case 7:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(59.0F, 344.0F, 93.0F, 320.0F, 120.0F, 324.0F);
                    this.wave1Path.cubicTo(156.0F, 330.0F, 196.0F, 360.0F, 229.0F, 360.0F);
                    this.wave1Path.cubicTo(266.0F, 360.0F, 321.0F, 323.0F, 353.0F, 323.0F);
                    this.wave1Path.cubicTo(401.0F, 323.0F, 442.0F, 368.0F, 483.0F, 360.0F);
                    break;
                case 8:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(78.0F, 347.0F, 96.0F, 323.0F, 130.0F, 323.0F);
                    this.wave1Path.cubicTo(172.0F, 323.0F, 216.0F, 360.0F, 248.0F, 360.0F);
                    this.wave1Path.cubicTo(284.0F, 360.0F, 346.0F, 321.0F, 374.0F, 323.0F);
                    this.wave1Path.cubicTo(423.0F, 328.0F, 456.0F, 359.0F, 484.0F, 361.0F);
                    break;
                case 9:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(105.0F, 352.0F, 113.0F, 324.0F, 148.0F, 323.0F);
                    this.wave1Path.cubicTo(189.0F, 323.0F, 233.0F, 360.0F, 265.0F, 360.0F);
                    this.wave1Path.cubicTo(302.0F, 360.0F, 363.0F, 321.0F, 391.0F, 323.0F);
                    this.wave1Path.cubicTo(440.0F, 328.0F, 470.0F, 355.0F, 482.0F, 355.0F);
                    break;
                case 10:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(110.0F, 358.0F, 134.0F, 323.0F, 169.0F, 323.0F);
                    this.wave1Path.cubicTo(209.0F, 323.0F, 253.0F, 360.0F, 286.0F, 360.0F);
                    this.wave1Path.cubicTo(322.0F, 360.0F, 384.0F, 320.0F, 412.0F, 323.0F);
                    this.wave1Path.cubicTo(461.0F, 328.0F, 471.0F, 345.6F, 477.0F, 345.0F);
                    break;
                case 11:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(61.0F, 343.0F, 74.0F, 353.0F, 88.0F, 353.0F);
                    this.wave1Path.cubicTo(128.0F, 353.0F, 134.0F, 327.0F, 189.0F, 323.0F);
                    this.wave1Path.cubicTo(230.0F, 321.0F, 275.0F, 361.0F, 308.0F, 361.0F);
                    this.wave1Path.cubicTo(344.0F, 362.0F, 418.0F, 301.0F, 471.0F, 334.0F);
                    break;
                case 12:
                    this.wave1Path.moveTo(0.0F, 343.0F);
                    this.wave1Path.lineTo(28.0F, 343.0F);
                    this.wave1Path.cubicTo(61.0F, 344.0F, 86.0F, 358.0F, 100.0F, 358.0F);
                    this.wave1Path.cubicTo(134.0F, 358.0F, 152.0F, 327.0F, 208.0F, 323.0F);
                    this.wave1Path.cubicTo(248.0F, 321.0F, 294.0F, 360.0F, 327.0F, 361.0F);
                    this.wave1Path.cubicTo(365.0F, 362.0F, 426.0F, 313.0F, 470.0F, 327.0F);
                    break;
                default:
                    return null;
            }
            return this.wave1Path;
        }


        /**
         * Created once in the constructor and reset before each use, so drawing allocates no
         * matrices.
         */
        private final Matrix ashokaMatrix;
        private final Matrix topMatrix;
        private final Matrix bottomMatrix;


        /**
         * Draws one frame: white fill, flag mesh, top border, balloons, bottom border, text images
         * and the rotated wheel, in that order, so later items cover earlier ones.
         */
        private void drawFrame() {
            holder = getSurfaceHolder();
            // Clears any pending tick first, so only one tick is ever queued after this frame
            // reposts.
            handler.removeCallbacks(frameTicker);
            fillPaint.setColor(Color.WHITE);
            fillPaint.setStyle(Paint.Style.FILL);

            // Returns before posting again. The loop then resumes only when onVisibilityChanged
            // posts the runnable.
            if (holder.isCreating())
                return;

            Canvas canvas = null;
            try {

                // Locks the whole surface because every pixel is repainted each frame.
                canvas = holder.lockCanvas(new Rect(0, 0, width, height));
                if (canvas != null) {
                    canvas.drawColor(Color.WHITE);

                    // Draw flag

                    if (MyWallpaperService.flagBitmap != null) {
                        float[] verts = buildMeshVerts(frameIndex);
                        // A mesh width of 196 / 4 - 1 = 48 with height 1 means 49 x 2 vertices.
                        // The upper wave is row 0 and the lower wave is row 1, so the flag image
                        // stretches between the two edges.
                        canvas.drawBitmapMesh(
                                MyWallpaperService.flagBitmap,
                                verts.length / 4 - 1,
                                1,
                                verts,
                                0,
                                null,
                                0,
                                meshPaint
                        );
                    }

                    // Draw design

                    if (MyWallpaperService.topDesignBitmap != null) {


                        // Portrait stretches the border into topRect. Landscape draws it through a
                        // mirrored matrix instead.
                        if(height > width){
                            canvas.drawBitmap(MyWallpaperService.topDesignBitmap, null, this.topRect, this.bitmapPaint);}
                        else {
                            topMatrix.reset();
                            // The negative X scale flips the image, and translating by width
                            // brings it back on screen. Bitmap x = 0 lands at screen x = width,
                            // and the bitmap's right edge lands at 0.
                            topMatrix.setScale(-topScaleX, topScaleY);
                            topMatrix.postTranslate(width, 0f);
                            canvas.drawBitmap(MyWallpaperService.topDesignBitmap, this.topMatrix, this.bitmapPaint);
                        }


                        // draw balloons
                        for (int i = 0; i < balloons.size(); i++) {
                            // Drawn after the top border and before the bottom one, with no paint,
                            // so the bottom border covers balloons passing behind it.
                            canvas.drawBitmap(balloons.get(i).getBitmap(), balloons.get(i).getX(), balloons.get(i).getY(), null);
                        }


                        if(height > width){
                            // Bottom

                            canvas.drawBitmap(MyWallpaperService.bottomDesignBitmap, null, this.bottomRect,
                                    this.bitmapPaint);}
                        else {
                            bottomMatrix.reset();
                            bottomMatrix.setScale(-bottomScaleX, bottomScaleY);
                            // Moves the mirrored bottom border down so its scaled bottom edge
                            // meets the screen bottom, because bitmap height times bottomScaleY
                            // equals topHeight.
                            bottomMatrix.postTranslate(width, height-(MyWallpaperService.bottomDesignBitmap.getHeight()*bottomScaleY));
                            canvas.drawBitmap(MyWallpaperService.bottomDesignBitmap, this.bottomMatrix, this.bitmapPaint);
                        }

                        canvas.drawBitmap(MyWallpaperService.happyBitmap, null, this.happyRect, this.bitmapPaint);
                        canvas.drawBitmap(MyWallpaperService.sixtyNineBitmap, null, this.sixtyNineRect, this.bitmapPaint);


                        ashokaMatrix.reset();
                        // Scale, then move to the square's corner, then rotate about the square's
                        // centre. Rotating before the translate would spin the wheel around the
                        // screen origin instead.
                        ashokaMatrix.preScale(ashokaScaleX, ashokaScaleY);
                        ashokaMatrix.postTranslate(this.centerRect.left, this.centerRect.top);
                        ashokaMatrix.postRotate(rotation, this.centerRect.left + (this.centerRect.width() / 2), this.centerRect.top + (this.centerRect.height() / 2));
                        canvas.drawBitmap(MyWallpaperService.ashokaBitmap, ashokaMatrix, bitmapPaint);

                        canvas.drawBitmap(MyWallpaperService.independenceBitmap, null, this.independenceRect, this.bitmapPaint);


                        canvas.drawBitmap(MyWallpaperService.dayBitmap, null, this.dayRect, this.bitmapPaint);
                        canvas.drawBitmap(MyWallpaperService.yearBitmap, null, this.yearRect, this.bitmapPaint);
                    }
                }
            } catch (Exception ex) {
            }
            // The canvas is posted only if it was locked, and any exception from drawing or
            // posting is ignored, so one bad frame does not stop the loop.
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception ex) {
                }
            }

            // The next tick is queued only while visible, and onVisibilityChanged restarts it
            // later.
            if (isVisible()) {
                handler.postDelayed(frameTicker, frameDelay);
            }
        }

        /**
         * Maps 0 to 4 onto the five balloon images. Any other value also gives the fifth image.
         */
        private Bitmap pickBalloonBitmap(int index) {
            switch (index) {
                case 0:
                    return MyWallpaperService.balloon1Bitmap;
                case 1:
                    return MyWallpaperService.balloon2Bitmap;
                case 2:
                    return MyWallpaperService.balloon3Bitmap;
                case 3:
                    return MyWallpaperService.balloon4Bitmap;
                case 4:
                default:
                    return MyWallpaperService.balloon5Bitmap;
            }
        }

        /**
         * Reuses a balloon that has left the top by giving it a new image, speed and start
         * position, so the list always keeps its ten objects.
         */
        private void resetBalloon(Balloon balloon) {
            float x =  width * this.random.nextFloat();
            // The restart band is one to one and a half screen heights down, narrower than the
            // initial spawn, so recycled balloons come back sooner.
            float y =  (height + ((height / 2.0F) * this.random.nextFloat()));
            float speed =  SpeedTable.speeds[this.random.nextInt(SpeedTable.speeds.length)];

            balloon.setBitmap(pickBalloonBitmap(this.random.nextInt(5)));
            balloon.setX(x);
            balloon.setY(y);
            balloon.setSpeed(speed);
        }

        /**
         * Assumes exactly ten balloons, as spawnBalloons creates them.
         */
        private void updateBalloons() {
            for (int i = 0; i < 10; i++) {
                Balloon b = balloons.get(i);
                // Rise per tick is height times speed. For example, on a 1920-high screen a speed
                // of 0.005 moves the balloon up 9.6 pixels.
                b.setY(b.getY() - (height * b.getSpeed()));
                // Resets only after the balloon has risen its full getHeight() above the top edge,
                // so it leaves the screen completely before jumping back.
                if (b.getY() <= -b.getHeight()) {
                    resetBalloon(b);
                }
            }
        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // post runs the ticker right away, and it keeps rescheduling itself through drawFrame.
            // Removing callbacks when hidden stops the loop.
            if (visible) {
                handler.post(frameTicker);
            } else {
                handler.removeCallbacks(frameTicker);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops further ticks so drawFrame is not called against a surface that no longer
            // exists.
            handler.removeCallbacks(frameTicker);
        }

        /**
         * Builds the reusable matrices and starts the wheel at 0 degrees. The layout and balloons
         * wait for onSurfaceChanged.
         */
        FlagEngine() {
            bottomMatrix = new Matrix();
            topMatrix = new Matrix();
            ashokaMatrix = new Matrix();
            rotation = 0;
        }
    }

}
