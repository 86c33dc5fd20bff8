/*
 * Robolectric tests of ShareingActivity, which shows the PNG named by its IMAGE_PATH extra and
 * shares it. setUp writes a 30 x 20 PNG into the app's external pictures folder and starts the
 * activity with that path. Each of the three app buttons must send an ACTION_SEND to the package
 * at its index, with a FileProvider content URI that reads back as the image. When no such app
 * exists, the toast uses the name at the same index. The other tests cover the chooser, a missing
 * path and the way back to StartActivity.
 */
package belderia.tool.carbonphotolab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareingActivityTest {

    /**
     * BUTTONS, PACKAGES and NAMES are parallel arrays: index i pairs a button with its target
     * package and its toast name.
     */
    static final int[] BUTTONS = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram};
    static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
    static final String[] NAMES = {"WhatsApp", "Facebook", "Instagram"};
    Context context = RuntimeEnvironment.getApplication();
    String path;
    ShareingActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders it read first, and each test has its own storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The same folder MainActivity.savePicture writes to.
        path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "saved.png").getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(ShareingActivity.class,
                new Intent(context, ShareingActivity.class).putExtra("IMAGE_PATH", path)).setup().get();
    }

    @Test
    public void showsTheSavedImage() {
        ImageView preview = activity.findViewById(R.id.iv_Show_Image);
        // 30 is the width of the PNG written in setUp.
        assertEquals(30, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void eachAppButtonSendsTheImageToItsPackage() throws Exception {
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // Each click queues one started intent, and they are read back in click order.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(PACKAGES[i], sent.getPackage());
            // The image can be read back through the content URI that is sent.
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Reading the width back shows that the URI resolves to the file written in setUp.
                assertEquals(30, BitmapFactory.decodeStream(in).getWidth());
            }
        }
    }

    @Test
    public void withoutAnImagePathTheButtonsShareNothing() {
        // Built with no intent, so the activity has no image path.
        activity = Robolectric.buildActivity(ShareingActivity.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
        }
        activity.findViewById(R.id.iv_Share_More).performClick();
        // Neither the app buttons nor More start anything without a path.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMissingAppGivesAToast() {
        // checkActivities makes starting an intent with no matching activity fail, as if none of
        // the target apps were installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // Each failing button shows a toast with its own app name from NAMES.
            assertEquals(NAMES[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void moreOpensAChooser() {
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    void assertFreshStart() {
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so StartActivity
        // becomes the only screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }

    @Test
    public void homeAndBackStartAFreshStartActivity() {
        activity.findViewById(R.id.ivHomeIcon).performClick();
        assertFreshStart();
        // Home also finishes this activity, and back starts the same fresh StartActivity.
        assertTrue(activity.isFinishing());
        activity.onBackPressed();
        assertFreshStart();
    }
}
