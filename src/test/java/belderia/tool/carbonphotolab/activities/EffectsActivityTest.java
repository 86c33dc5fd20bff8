/*
 * Robolectric tests of EffectsActivity, the screen that turns Globals.imageBitmap into a tinted
 * carbon layer over a chosen background. setUp makes renders run on the calling thread and deliver
 * their results when the main looper idles. It also sets the tutorial pref so the overlay starts
 * hidden, and it loads a 40 x 30 two-tone picture. The helpers click views and then idle, read the
 * bitmap an ImageView shows, and sample pixels: one point at (5, 5) in the dark half and one at
 * (30, 5) in the light half tell which halves the effect tinted.
 */
package belderia.tool.carbonphotolab.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.global.Globals;
import belderia.tool.carbonphotolab.view.TabHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

    /**
     * TINT is the color the tests expect on tinted pixels under the default tint. It is also what
     * swatch c1 and an unchanged picker OK give.
     */
    static final int DARK = 0xff202020, LIGHT = 0xffc0c0c0, TINT = 0xfffdfdfd;
    EffectsActivity activity;

    /**
     * A 40 x 30 picture: the left half dark (grey 32), the right half light (grey 192).
     */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(DARK);
        // Columns 20 to 39 become LIGHT, so x = 5 samples the dark half and x = 30 samples the
        // light half.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                bitmap.setPixel(x, y, LIGHT);
            }
        }
        return bitmap;
    }

    @Before
    public void setUp() {
        // Runs each render in place; its result arrives when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A tutorial value of yes keeps the overlay hidden in every test except
        // tutorialShowsUntilTheFirstTouch, which clears the prefs.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putString("tutorial", "yes").commit();
        Globals.imageBitmap = picture();
        activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        // Delivers the render started while the activity was being set up, so each test begins
        // with a preview in place.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    Bitmap shown(int id) {
        // Casts to BitmapDrawable, which is what the activity sets on the preview and background
        // views.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    int drawableColor(int resId) {
        // The color of a drawable's top-left pixel, used to match resource images that fill the
        // background.
        return BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(0, 0);
    }

    void assertPreview(int left, int right) {
        // A value of 0 means a transparent, untinted pixel.
        assertEquals(left, shown(R.id.imageView).getPixel(5, 5));
        assertEquals(right, shown(R.id.imageView).getPixel(30, 5));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // An event at x, y relative to the view, with down time and event time both set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void touchPreview(int action, float x) {
        touch(activity.findViewById(R.id.imageView), action, x, 10);
    }

    void pressOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void rendersTheEffectAtLevel64OverTheDefaultBackground() {
        // At the default level 64, the dark grey 32 is below the level and takes TINT, while the
        // light grey 192 stays transparent. The background defaults to colorsplash at the
        // picture's 40 x 30 size.
        assertPreview(TINT, 0);
        Bitmap background = shown(R.id.bgImageView);
        assertEquals(40, background.getWidth());
        assertEquals(30, background.getHeight());
        assertEquals(drawableColor(R.drawable.colorsplash), background.getPixel(0, 0));
    }

    @Test
    public void withoutAnImageShowsTheErrorDialog() {
        Globals.imageBitmap = null;
        activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With no picture, creation shows the picUpImg message, and OK closes it.
        assertEquals(activity.getString(R.string.picUpImg), shadowOf(dialog).getMessage().toString());
        pressOk(dialog);

        // With the dialog closed, a background entry and the seek bar change nothing.
        click(R.id.select_backgnd);
        RecyclerView list = activity.findViewById(R.id.bgds_recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView1).performClick();
        // Called directly, as at the end of a real drag, to request a render without moving the
        // bar.
        activity.onStopTrackingTouch((SeekBar) activity.findViewById(R.id.seekBar));
        idle();
        assertNull(((ImageView) activity.findViewById(R.id.bgImageView)).getDrawable());
        assertNull(activity.resultBitmap);
    }

    @Test
    public void seekBarAndDragSetTheStrength() {
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        TextView valueText = activity.findViewById(R.id.txt_no);
        // While the bar moves, the value label shows the level; finishing the drag hides the label
        // and starts the render.
        seekBar.setProgress(200);
        assertEquals(View.VISIBLE, valueText.getVisibility());
        assertEquals("200", valueText.getText().toString());
        activity.onStopTrackingTouch(seekBar);
        idle();
        assertEquals(View.GONE, valueText.getVisibility());
        // At 200, both greys (32 and 192) are below the level, so both halves are tinted.
        assertPreview(TINT, TINT);

        // One drag step to the right goes on from the bar's level.
        float step = activity.screenWidth / 64 + 1;
        touchPreview(MotionEvent.ACTION_DOWN, 0);
        touchPreview(MotionEvent.ACTION_MOVE, step);
        assertEquals("201", valueText.getText().toString());
        touchPreview(MotionEvent.ACTION_UP, step);
        idle();
        // Lifting the finger commits the dragged level to the seek bar.
        assertEquals(201, seekBar.getProgress());

        // Dragging left down to level 32 or below leaves the dark half untinted.
        touchPreview(MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 170; i++) {
            touchPreview(MotionEvent.ACTION_MOVE, -i * step);
        }
        touchPreview(MotionEvent.ACTION_UP, -170 * step);
        idle();
        // 201 - 170 = 31, which is below the dark grey of 32, so neither half is tinted.
        assertEquals(31, seekBar.getProgress());
        assertPreview(0, 0);
    }

    @Test
    public void backgroundPanelTabsAndPicks() {
        View panel = activity.findViewById(R.id.background_container);
        click(R.id.select_backgnd);
        assertEquals(View.VISIBLE, panel.getVisibility());

        TabHost tabs = activity.findViewById(R.id.tabhost_bgds);
        RecyclerView list = activity.findViewById(R.id.bgds_recyclerview);
        tabs.getChildAt(2).performClick();
        // Tab 2 lists 12 backgrounds and tab 3 lists 19.
        assertEquals(12, list.getAdapter().getItemCount());
        tabs.getChildAt(3).performClick();
        assertEquals(19, list.getAdapter().getItemCount());
        int theme = activity.getResources().getColor(R.color.theme);
        // The tapped tab carries the theme color and tab 0 is transparent, as
        // TabHost.setTabSelected paints them.
        assertEquals(theme, ((ColorDrawable) tabs.getChildAt(3).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
        // Idling lets the list lay out the new adapter's holders before one is looked up.
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        // Position 0 of tab 3 is bigbg24. Its color at the far corner (39, 29) shows that the pick
        // covers the picture's full size.
        assertEquals(drawableColor(R.drawable.bigbg24), shown(R.id.bgImageView).getPixel(39, 29));

        // The colour picker entry fills the background with the picked colour.
        tabs.getChildAt(0).performClick();
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        // OK without moving the picker keeps its starting color, TINT, and fills a background as
        // wide as the 40-pixel picture.
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(TINT, shown(R.id.bgImageView).getPixel(0, 0));
        assertEquals(40, shown(R.id.bgImageView).getWidth());

        click(R.id.select_backgnd);
        // The same button closes the panel it opened.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void swatchesAndThePickerSetTheTint() {
        click(R.id.add_color);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_container).getVisibility());
        click(R.id.c9);
        // Swatch c9 recolors the tinted dark half, and c1 then restores TINT.
        assertPreview(0xff0168ea, 0);
        click(R.id.c1);
        assertPreview(TINT, 0);

        click(R.id.btn_bkdColor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bottom of the saturation and value square is black.
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // x 0 at full height is the bottom-left corner, so OK then makes black the tint of the
        // dark half.
        touch(square, MotionEvent.ACTION_DOWN, 0, square.getHeight());
        pressOk(dialog);
        assertPreview(0xff000000, 0);
    }

    @Test
    public void reverseSwapsTheTintedPixels() {
        // Reverse tints the pixels at or above the level instead, so the light half takes TINT and
        // the dark half clears; a second tap restores the default.
        click(R.id.add_reverse);
        assertPreview(0, TINT);
        click(R.id.add_reverse);
        assertPreview(TINT, 0);
    }

    @Test
    public void tutorialShowsUntilTheFirstTouch() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the prefs removes the tutorial flag set in setUp.
        context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit().clear().commit();
        activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        View tutorial = activity.findViewById(R.id.lay_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        touch(tutorial, MotionEvent.ACTION_DOWN, 1, 1);
        // The first touch hides the overlay and stores yes, so a new activity starts with the
        // overlay hidden.
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals("yes", context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString("tutorial", null));

        activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lay_tutorial).getVisibility());
    }

    @Test
    public void backClosesOnePanelAtATimeThenFinishes() {
        click(R.id.select_backgnd);
        // Back closes the open background panel instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.background_container).getVisibility());
        click(R.id.add_color);
        click(R.id.btn_bck);
        assertEquals(View.GONE, activity.findViewById(R.id.color_container).getVisibility());
        assertFalse(activity.isFinishing());
        click(R.id.btn_bck);
        // With no panel open, the back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneOpensMainActivityWithTheMergedImage() {
        // Done replaces Globals.imageBitmap with the merged layers before it starts MainActivity.
        // The dark half shows TINT, and the untinted light half shows the colorsplash background
        // beneath it.
        click(R.id.btn_done);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, Globals.imageBitmap.getWidth());
        assertEquals(30, Globals.imageBitmap.getHeight());
        assertEquals(TINT, Globals.imageBitmap.getPixel(5, 5));
        assertEquals(drawableColor(R.drawable.colorsplash), Globals.imageBitmap.getPixel(30, 5));
    }

    @Test
    public void cropToContentKeepsTheVisibleAreaOrGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so the crop is null.
        assertNull(activity.cropToContent(bitmap));
        bitmap.setPixel(2, 3, DARK);
        bitmap.setPixel(6, 8, DARK);
        // Content at (2, 3) and (6, 8) gives the inclusive box x 2 to 6 and y 3 to 8, that is 5 x
        // 6, with (2, 3) moved to the origin.
        Bitmap cropped = activity.cropToContent(bitmap);
        assertEquals(5, cropped.getWidth());
        assertEquals(6, cropped.getHeight());
        assertEquals(DARK, cropped.getPixel(0, 0));
    }
}
