package belderia.tool.carbonphotolab.global;

import android.graphics.Bitmap;

public class Globals {

    /**
     * The picture handed from one screen to the next.
     */
    public static Bitmap imageBitmap;
}
