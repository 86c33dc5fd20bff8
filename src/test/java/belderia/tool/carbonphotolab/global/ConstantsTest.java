/*
 * Checks, under Robolectric so Bitmap and Color work on the JVM, that createBlackAndWhite paints
 * the tint where a pixel's grey value is under the level and 0 elsewhere, and that reverse swaps
 * the two.
 */
package belderia.tool.carbonphotolab.global;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    static int[] effect(int level, boolean reverse) {
        // Grey values 63, 64 and 64: (0 + 0 + 192) / 3 is 64 too.
        int[] pixels = {Color.rgb(63, 63, 63), Color.rgb(64, 64, 64), Color.rgb(0, 0, 192)};
        Bitmap effect = Constants.createBlackAndWhite(pixels, Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888),
                level, reverse, Color.RED);
        int[] result = new int[3];
        // Stride 3 matches the 3-by-1 bitmap, so result holds the pixels in input order.
        effect.getPixels(result, 0, 3, 0, 0, 3, 1);
        return result;
    }

    @Test
    public void createBlackAndWhiteTintsThePixelsBelowTheLevel() {
        assertArrayEquals(new int[]{Color.RED, 0, 0}, effect(64, false));
        // Reversed, 63 stays 0 while both 64s take the tint.
        assertArrayEquals(new int[]{0, Color.RED, Color.RED}, effect(64, true));
        // No grey is under 0, so nothing is tinted; under 255 all three are.
        assertArrayEquals(new int[]{0, 0, 0}, effect(0, false));
        assertArrayEquals(new int[]{Color.RED, Color.RED, Color.RED}, effect(255, false));
    }
}
