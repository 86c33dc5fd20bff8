package belderia.tool.carbonphotolab.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A bitmap of the given size filled with one color.
     */
    public static Bitmap colorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A new bitmap of back's size, with front drawn over back.
     */
    public static Bitmap mergeBitmap(Bitmap back, Bitmap front) {
        Bitmap merged = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(back, 0, 0, null);
        canvas.drawBitmap(front, 0, 0, null);
        return merged;
    }
}
