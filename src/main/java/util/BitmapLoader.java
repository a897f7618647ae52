/*
 * Decodes the resource with the given id into a Bitmap through BitmapFactory's default options.
 */
package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static Bitmap load(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
