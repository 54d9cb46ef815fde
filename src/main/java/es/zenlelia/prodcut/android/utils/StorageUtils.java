/*
 * Saves a Bitmap as a full-quality JPEG in a file with a time-based name in the app's cache
 * directory, then returns that file.
 */
package es.zenlelia.prodcut.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {


    public static File getOutputMediaFile(Context ctx){


        // Names look like <millis>_.jpeg, so two calls within the same millisecond produce the
        // same file name.
        return new File(ctx.getCacheDir(),System.currentTimeMillis() +"_.jpeg");
    }

    public static File storeImage(Bitmap image, Context ctx) {
        File pictureFile = getOutputMediaFile(ctx);


        if (pictureFile != null) {
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("OK", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("OKH", "Error accessing file: " + e.getMessage());
            }

            return pictureFile;
        }

        return null;
    }
}
