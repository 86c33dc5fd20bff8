/*
 * Robolectric tests of MainActivity. One test taps the first sticker, saves, and reads back the
 * PNG sent to ShareingActivity; the other starts with no picture. Globals.imageBitmap is set
 * before each build because onCreate reads it when the activity is created.
 */
package belderia.tool.carbonphotolab.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aTappedStickerIsSavedWithThePictureAndShared() {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff336699);
        Globals.imageBitmap = picture;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the sticker list lay out its holders before findViewHolderForAdapterPosition
        // looks one up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stickers = activity.findViewById(R.id.rv_stickers);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The frame's existing child plus the one added sticker.
        assertEquals(2, ((FrameLayout) activity.findViewById(R.id.lay_picture)).getChildCount());

        activity.findViewById(R.id.btn_save).performClick();
        // Save queues exactly this start, and its IMAGE_PATH extra names the written PNG.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareingActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("IMAGE_PATH"));
        // The PNG has the frame's 60 x 40 size, the same as the picture here.
        assertEquals(60, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // (2, 2) lies away from the centred sticker, so it still shows the picture's fill color.
        assertEquals(0xff336699, saved.getPixel(2, 2));
        int sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker1).getPixel(16, 16);
        // The sticker sits centred in the 60 x 40 frame, so the saved centre (30, 20) is compared
        // with a pixel near the middle of sticker1.
        assertEquals(sticker, saved.getPixel(30, 20));

        // On a new screen the same sticker can be tapped again.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        stickers = activity.findViewById(R.id.rv_stickers);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, ((FrameLayout) activity.findViewById(R.id.lay_picture)).getChildCount());
    }

    @Test
    public void withoutAnImageThePictureIsEmpty() {
        Globals.imageBitmap = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a null bitmap, the view still holds a BitmapDrawable, one that holds no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_picture)).getDrawable()).getBitmap());
    }
}
