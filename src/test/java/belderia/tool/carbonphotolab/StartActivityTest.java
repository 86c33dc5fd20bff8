/*
 * Robolectric tests that drive StartActivity from its launch intent through a faked gallery result
 * and check what lands in Globals.imageBitmap. pick does the shared steps: it taps the button,
 * checks the pick request, registers a stream for PICKED with the content resolver's shadow,
 * delivers an OK result and checks that EffectsActivity is started. The two tests then feed it a
 * real PNG and a set of bytes that is not an image.
 */
package belderia.tool.carbonphotolab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import belderia.tool.carbonphotolab.activities.EffectsActivity;
import belderia.tool.carbonphotolab.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Any content Uri works here, as long as it matches the one registered with the resolver
     * shadow.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    /**
     * Starts the app at its launcher, taps the button and answers the gallery with bytes at PICKED.
     */
    static StartActivity pick(byte[] bytes) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs the lifecycle through to resume, so the button and its listener exist before
        // the click.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        activity.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The stream is registered after the click but before the result, because decodeImage
        // opens it only while handling the result.
        shadowOf(activity.getContentResolver()).registerInputStream(PICKED, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(EffectsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void aPickedPhotoReachesTheEffectsScreen() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 24 x 18 PNG; the test then checks only the decoded size.
        Bitmap.createBitmap(24, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pick(png.toByteArray());
        assertEquals(24, Globals.imageBitmap.getWidth());
        assertEquals(18, Globals.imageBitmap.getHeight());
    }

    @Test
    public void aPickWithNoPictureLeavesTheImageNull() {
        pick("not a picture".getBytes());
        assertNull(Globals.imageBitmap);
    }
}
