package belderia.tool.carbonphotolab.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import belderia.tool.carbonphotolab.R;

public class Constants {

    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    /**
     * No font file ships with the app, so the header uses the system's bold face.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static SpannableString getSpannableString(Context context, Typeface typeface, int stringId) {
        SpannableString text = new SpannableString(context.getString(stringId));
        text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The carbon effect: each pixel whose grey value, (r + g + b) / 3, is below level takes color,
     * every other pixel is transparent; reverse swaps the two sets.
     */
    public static Bitmap createBlackAndWhite(int[] pixels, Bitmap original, int level, boolean reverse, int color) {
        int[] result = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int grey = (Color.red(pixels[i]) + Color.green(pixels[i]) + Color.blue(pixels[i])) / 3;
            if ((grey < level) != reverse) {
                result[i] = color;
            }
        }
        return Bitmap.createBitmap(result, original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
