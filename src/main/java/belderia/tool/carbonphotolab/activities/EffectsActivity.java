/*
 * Applies a strength-controlled effect to the bitmap left in Globals.imageBitmap and lets the user
 * place it over a chosen background before handing the combined image on to MainActivity. onCreate
 * copies the image's pixels and starts LoadBitmapWithEffect, which calls
 * Constants.createBlackAndWhite off the UI thread with the current level (0–255), the
 * reverseEffect flag and overlayColor. Every later change to any of these starts a fresh task:
 * seek-bar release, horizontal drags on the preview, the reverse button, preset swatches or the
 * color picker. Background tiles come from five tabbed RecyclerResAdapter lists and are always
 * scaled to the original's size into overlayBitmap. On Done, overlayBitmap and resultBitmap are
 * merged and cropped to their non-transparent area, MainActivity is opened, and an AdMob
 * interstitial is shown if one has loaded.
 */
package belderia.tool.carbonphotolab.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.adapter.RecyclerResAdapter;
import belderia.tool.carbonphotolab.global.Constants;
import belderia.tool.carbonphotolab.global.Globals;
import belderia.tool.carbonphotolab.global.ImageUtils;
import belderia.tool.carbonphotolab.view.TabHost;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The three side-menu buttons register this activity as their click listener in init, and the
 * strength seek bar registers it as its change listener in onCreate.
 */
public class EffectsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final static int RATE_ACTIVITY = 809;
    /**
     * Receives the uncropped merge of overlayBitmap and resultBitmap each time Done succeeds;
     * Globals.imageBitmap gets the cropped copy.
     */
    public static Bitmap mergedBitmap;
    ProgressDialog progressDialog;
    ImageView previewImage;
    /**
     * Latest non-null output of LoadBitmapWithEffect; it stays null until the first task finishes,
     * and Done does nothing while it is null.
     */
    Bitmap resultBitmap;
    /**
     * Current effect strength, kept in 0..255; it starts at 64 to match the seek bar's initial
     * progress and is updated by both preview drags and seek-bar releases.
     */
    int effectLevel = 64;
    private TabHost tabhost_bgds;
    private RecyclerView bgds_recyclerview;
    private RecyclerResAdapter colorAdapter, splashAdapter, cityAdapter, natureAdapter, galaxyAdapter;
    SharedPreferences prefs;
    ImageView bgImage;
    RelativeLayout mainLayout;
    SharedPreferences.Editor prefsEditor;
    // Original bitmap
    Bitmap originalBitmap;
    /**
     * Background layer shown in bgImage; every assignment scales it to originalBitmap's width and
     * height, so both merge inputs have the same pixel size.
     */
    Bitmap overlayBitmap;
    // Image pixels which is then supplied to generate B&W image
    int[] originalPixels;
    int availableHeight;
    RelativeLayout selectBackgroundButton;
    RelativeLayout addColorButton;
    RelativeLayout addReverseButton;
    RelativeLayout backgroundContainer;
    RelativeLayout colorContainer;
    RelativeLayout centerLayout;
    RelativeLayout tutorialLayout;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    Typeface headerTypeface;
    TranslateAnimation tutorialAnimation;
    private Animation animSlideDown, animSlideUp;
    int screenWidth;
    SeekBar strengthSeekBar;

    /**
     * Each of the five resource arrays feeds one adapter in initBkgdHost, and the tab index picks
     * which one is shown: 0 colors, 1 splash, 2 city, 3 nature, 4 galaxy.
     */
    private final int cityId[] = {R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
            R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12};
    /**
     * The first entry, colorpickerw, is handled specially: tapping it opens the color picker
     * instead of decoding the drawable.
     */
    private final int colorsId[] = {R.drawable.colorpickerw, R.drawable.colr1, R.drawable.colr2, R.drawable.colr3,
            R.drawable.colr4, R.drawable.colr5, R.drawable.colr6, R.drawable.colr7, R.drawable.colr8, R.drawable.colr9,};
    private final int galaxyId[] = {R.drawable.colorfulltexture11, R.drawable.colorfulltexture16, R.drawable.colorfulltexture17, R.drawable.colorfulltexture21,
            R.drawable.colorfulltexture22, R.drawable.colorfulltexture23, R.drawable.colorfulltexture24, R.drawable.colorfulltexture2, R.drawable.colorfulltexture3,
            R.drawable.colorfulltexture4, R.drawable.colorfulltexture5, R.drawable.colorfulltexture7};

    // Holds the reverse effect value
    boolean reverseEffect = false;
    /**
     * ARGB tint passed to createBlackAndWhite and used as the picker's starting color; the c1
     * swatch restores this same default.
     */
    int overlayColor = 0xfffdfdfd;
    /**
     * True between gestures, so ACTION_DOWN sets the drag anchor only once per gesture; ACTION_UP
     * sets it back to true.
     */
    boolean firstTouch = true;
    private final int natureId[] = {R.drawable.bigbg24, R.drawable.bigbg25, R.drawable.bigbg26, R.drawable.bigbg27, R.drawable.bigbg28,
            R.drawable.bigbg29, R.drawable.texture6, R.drawable.n8, R.drawable.texture7, R.drawable.texture17, R.drawable.n11,
            R.drawable.texture18, R.drawable.n13, R.drawable.n14, R.drawable.n15, R.drawable.n16, R.drawable.n17, R.drawable.n18, R.drawable.n19};
    private final int splashId[] = {R.drawable.bg_19, R.drawable.bg_4, R.drawable.co3, R.drawable.co4, R.drawable.bg_5,
            R.drawable.co6, R.drawable.bg_6, R.drawable.co8, R.drawable.bg_7, R.drawable.co10, R.drawable.co11,
            R.drawable.co12, R.drawable.co13};
    InterstitialAd mInterstitialAdMob;
    TextView valueText;
    /**
     * Filled at the end of onCreate; setTextColor walks over all three entries, so it depends on
     * that having run.
     */
    private TextView[] txtArr = new TextView[3];
    int selectedTab = 0;
    /**
     * lastTouchX is the drag anchor that the current touchX is compared against; it only moves
     * when a strength step fires.
     */
    float touchX = 0, touchY = 0, lastTouchX = 0, lastTouchY = 0;

    /**
     * Removes the highlight from all three menu buttons and resets their labels; it is called
     * whenever the panels are dismissed.
     */
    private void callOffclick() {
        selectBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
        addColorButton.setBackgroundColor(Color.TRANSPARENT);
        addReverseButton.setBackgroundColor(Color.TRANSPARENT);
        setTextColor();
    }

    /**
     * Initialize the views
     */
    private void init() {
        firstImage = findViewById(R.id.img1);
        secondImage = findViewById(R.id.img2);
        thirdImage = findViewById(R.id.img3);
        mainLayout = findViewById(R.id.lay_main);
        selectBackgroundButton = findViewById(R.id.select_backgnd);
        addColorButton = findViewById(R.id.add_color);
        addReverseButton = findViewById(R.id.add_reverse);

        selectBackgroundButton.setOnClickListener(this);
        addColorButton.setOnClickListener(this);
        addReverseButton.setOnClickListener(this);

        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);

        // Removes the expanded view on click anywhere on the layout
        mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Each panel is checked on its own, so the slide-down animation plays only for a
                // panel that is actually showing.
                if (backgroundContainer.getVisibility() == View.VISIBLE) {
                    backgroundContainer.startAnimation(animSlideDown);
                    backgroundContainer.setVisibility(View.GONE);
                }

                if (colorContainer.getVisibility() == View.VISIBLE) {
                    colorContainer.startAnimation(animSlideDown);
                    colorContainer.setVisibility(View.GONE);
                }

                callOffclick();
                setTextColor();
            }
        });

        // Preparation phase to display the user the tutorial
        tutorialLayout = findViewById(R.id.lay_tutorial);
        ImageView handImage = findViewById(R.id.img_hand);
        // A null value means the tutorial was never dismissed; any stored value hides the overlay
        // on later launches.
        String tutorialPrefs = prefs.getString("tutorial", null);

        if (tutorialPrefs == null) {
            tutorialLayout.setVisibility(View.VISIBLE);
            // The hand slides horizontally from 0 to screenWidth minus 85dp; with screenWidth 1080
            // and 85dp converting to 255 px, it travels 825 px.
            tutorialAnimation = new TranslateAnimation(0, screenWidth - ImageUtils.dpToPx(this, 85), 0, 0);
            tutorialAnimation.setDuration(1500);
            // An infinite repeat in REVERSE mode makes the hand sweep back and forth until the
            // overlay is touched.
            tutorialAnimation.setRepeatCount(Animation.INFINITE);
            tutorialAnimation.setRepeatMode(Animation.REVERSE);
            tutorialAnimation.setFillAfter(true);
            handImage.startAnimation(tutorialAnimation);
        } else {
            tutorialLayout.setVisibility(View.GONE);
        }

        // The touch is consumed by returning true, so it cannot reach the views underneath; it
        // stops the animation, hides the overlay and stores "tutorial" so the next launch skips
        // it.
        tutorialLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                tutorialAnimation.cancel();
                tutorialLayout.setVisibility(View.GONE);
                prefsEditor.putString("tutorial", "yes");
                // commit writes synchronously, so the flag is persisted before this listener
                // returns.
                prefsEditor.commit();
                return true;
            }
        });
    }

    /**
     * Builds the five background tabs and their adapters; prefs must already be assigned, because
     * every adapter receives it.
     */
    private void initBkgdHost() {
        tabhost_bgds = findViewById(R.id.tabhost_bgds);
        tabhost_bgds.addTab(getResources().getString(R.string.txt_color));
        tabhost_bgds.addTab(getResources().getString(R.string.splash));
        tabhost_bgds.addTab(getResources().getString(R.string.city));
        tabhost_bgds.addTab(getResources().getString(R.string.nature));
        tabhost_bgds.addTab(getResources().getString(R.string.space));
        // Positions 0 to 4 each swap in the matching adapter and record selectedTab; any other
        // position only marks the tab as selected.
        tabhost_bgds.setOnTabClickListener(new TabHost.OnTabClickListener() {
            @Override
            public void onTabClick(int position, String label) {
                tabhost_bgds.setTabSelected(position);
                selectedTab = position;
                if (position == 0) {
                    bgds_recyclerview.setAdapter(colorAdapter);
                }
                if (position == 1) {
                    bgds_recyclerview.setAdapter(splashAdapter);
                }
                if (position == 2) {
                    bgds_recyclerview.setAdapter(cityAdapter);
                }
                if (position == 3) {
                    bgds_recyclerview.setAdapter(natureAdapter);
                }
                if (position == 4) {
                    bgds_recyclerview.setAdapter(galaxyAdapter);
                }
            }
        });
        // The recycler is looked up after the tab listener is installed, but the listener only
        // uses it on a later click, by which time it is assigned.
        bgds_recyclerview = findViewById(R.id.bgds_recyclerview);
        bgds_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgds_recyclerview.setLayoutManager(layoutManager);
        // The type string given to each adapter comes back as the type argument of onImageClick
        // and selects the branch taken there.
        colorAdapter = new RecyclerResAdapter(this, colorsId, "color", prefs);
        splashAdapter = new RecyclerResAdapter(this, splashId, "splash", prefs);
        cityAdapter = new RecyclerResAdapter(this, cityId, "city", prefs);
        natureAdapter = new RecyclerResAdapter(this, natureId, "nature", prefs);
        galaxyAdapter = new RecyclerResAdapter(this, galaxyId, "galaxy", prefs);
        // Starts on the color tab, keeping the highlighted tab and the visible adapter in step.
        tabhost_bgds.setTabSelected(0);
        bgds_recyclerview.setAdapter(colorAdapter);
        // One listener is shared by all five adapters; it branches only on the type string, so
        // city, nature and galaxy take the same path.
        RecyclerResAdapter.OnItemClickListener itemClickListener = new RecyclerResAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int pos, int resId, String type) {
                // Without an original image there is nothing to scale a background to.
                if (originalBitmap == null)
                    return;
                prefs.getString("rateIs", null);
                prefs.getString("purchaseIs", null);
                if (type.equals("color")) {
                    // Any color tile other than the picker tile is decoded and scaled like a
                    // background image.
                    if (resId != R.drawable.colorpickerw) {
                        // The drawable is scaled to the original's exact size without filtering; a
                        // 1200×900 original gives a 1200×900 overlay whatever the tile's own size.
                        Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(),
                                resId);
                        overlayBitmap = Bitmap.createScaledBitmap(bitmapBg,
                                originalBitmap.getWidth(), originalBitmap.getHeight(), false);

                        bgImage.setImageBitmap(overlayBitmap);
                    } else {
                        // The picker opens at overlayColor, but OK routes to updateColor with
                        // "colors", which fills the overlay with the chosen color and leaves the
                        // tint unchanged.
                        AmbilWarnaDialog dialog = new AmbilWarnaDialog(EffectsActivity.this, overlayColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                updateColor(color, "colors");
                            }
                        });
                        dialog.show();
                    }
                    // Every branch stores "r" and "p" as "yes"; Done later reads "r" before
                    // merging.
                    prefsEditor.putString("r", "yes");
                    prefsEditor.putString("p", "yes");
                    prefsEditor.commit();
                } else if (type.equals("splash")) {
                    prefsEditor.putString("r", "yes");
                    prefsEditor.putString("p", "yes");
                    prefsEditor.commit();
                    Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(),
                            resId);
                    overlayBitmap = Bitmap.createScaledBitmap(bitmapBg,
                            originalBitmap.getWidth(), originalBitmap.getHeight(), false);

                    bgImage.setImageBitmap(overlayBitmap);
                } else {

                    prefsEditor.putString("p", "yes");
                    prefsEditor.putString("r", "yes");
                    prefsEditor.commit();
                    Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(),
                            resId);
                    overlayBitmap = Bitmap.createScaledBitmap(bitmapBg,
                            originalBitmap.getWidth(), originalBitmap.getHeight(), false);

                    bgImage.setImageBitmap(overlayBitmap);
                }
            }
        };
        colorAdapter.setListner(itemClickListener);
        splashAdapter.setListner(itemClickListener);
        cityAdapter.setListner(itemClickListener);
        galaxyAdapter.setListner(itemClickListener);
        natureAdapter.setListner(itemClickListener);
    }

    /**
     * Shown from onCreate when no image was handed over; its OK button only cancels the dialog,
     * and the activity stays open with nothing to process.
     */
    private void showErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                .setMessage(Constants.getSpannableString(this, headerTypeface, R.string.picUpImg))
                .setPositiveButton(Constants.getSpannableString(this, headerTypeface, R.string.ok),
                        new CancelDialogListener()).create();
        // Set before show so the dialog window opens with the custom animation.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        alertDialog.show();
    }

    /**
     * "bkg" changes the tint and reprocesses at the seek bar's progress; "colors" replaces the
     * background layer with a solid color; any other type string does nothing.
     */
    private void updateColor(int color, String type) {
        if (type.equals("bkg")) {
            overlayColor = color;
            new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
        }
        if (type.equals("colors")) {
            // A 200×200 solid bitmap is built and then scaled up to the original's size, so the
            // final overlay still matches the image dimensions.
            overlayBitmap = ImageUtils.colorBitmap(color, 200, 200);
            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), false);

            bgImage.setImageBitmap(overlayBitmap);
        }
    }

    /**
     * This task creates a B&W image from the original image. It works on
     * background thread.
     */
    private class LoadBitmapWithEffect extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // With no original image the task yields null; onPostExecute then only dismisses the
            // dialog and leaves the preview as it was.
            if (originalBitmap == null)
                return null;
            // reverseEffect and overlayColor are read when the background work runs, not when
            // execute was called.
            return Constants.createBlackAndWhite(originalPixels,
                    originalBitmap, Integer.parseInt(params[0]), reverseEffect, overlayColor);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                resultBitmap = result;
                previewImage.setImageBitmap(result);
            }
            // Dismisses whichever dialog the field holds now; onStop may already have nulled it.
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; the non-cancelable dialog blocks input
            // until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(EffectsActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.plzwait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Crops the image to its non-transparent content area, or returns null if there is none
    Bitmap cropToContent(Bitmap bmp) {
        // Scans every pixel and tracks the smallest and largest x and y whose alpha is nonzero.
        // For a 10×10 image with only (3,2) and (6,7) opaque, this gives x 3..6 and y 2..7, so the
        // crop is 4×6 starting at (3,2).
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;

        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                // Shifting right by 24 and masking with 0xFF isolates the alpha byte of the ARGB
                // int; any alpha above zero counts as content.
                if (((bmp.getPixel(j, i) >> 24) & 0xFF) > 0) {
                    if (j < smallX)
                        smallX = j;
                    if (j > largeX)
                        largeX = j;
                    if (i < smallY)
                        smallY = i;
                    if (i > largeY)
                        largeY = i;
                }
            }
        }

        // The bounds start inverted (smallest at the full size, largest at -1), so if no pixel has
        // alpha they stay crossed and null is returned.
        if (largeX < smallX || largeY < smallY)
            return null;
        else
            return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On backpress first closes the expanded side menu if it is visible if not
     * then closes the activity
     */
    @Override
    public void onBackPressed() {

        // Each press closes at most one panel, the background panel first; the activity finishes
        // only when both are hidden.
        if (backgroundContainer.getVisibility() == View.VISIBLE) {
            backgroundContainer.startAnimation(animSlideDown);
            backgroundContainer.setVisibility(View.GONE);
        } else if (colorContainer.getVisibility() == View.VISIBLE) {
            colorContainer.startAnimation(animSlideDown);
            colorContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Closes any open panel, then merges only when the "r" preference is not "no" and both
            // the effect result and the background layer exist.
            case R.id.btn_done:
                if (backgroundContainer.getVisibility() == View.VISIBLE) {
                    backgroundContainer.startAnimation(animSlideDown);
                    backgroundContainer.setVisibility(View.GONE);
                }
                if (colorContainer.getVisibility() == View.VISIBLE) {
                    colorContainer.startAnimation(animSlideDown);
                    colorContainer.setVisibility(View.GONE);
                }
                callOffclick();

                String r = prefs.getString("r", null);
                prefs.getString("p", null);
                if (!r.equals("no") && resultBitmap != null && overlayBitmap != null) {

                    // The merged bitmap goes into the static field and into Globals.imageBitmap,
                    // which is then replaced by the cropped copy, so MainActivity receives the
                    // cropped image.
                    mergedBitmap = ImageUtils.mergeBitmap(overlayBitmap, resultBitmap);
                    Globals.imageBitmap = mergedBitmap;
                    Globals.imageBitmap = cropToContent(Globals.imageBitmap);
                    // This activity is not finished, so returning from MainActivity comes back
                    // here; the interstitial, if loaded, is shown right after the launch.
                    startActivity(new Intent(this, MainActivity.class));
                    ShowGoogleInterstitial();

                }

                break;

            case R.id.btn_bck:
                onBackPressed();
                break;

            // Hides the color panel first, so at most one panel is visible; a second tap slides
            // the background panel down and clears the highlights.
            case R.id.select_backgnd:
                setTxtSelected(R.id.txt_1);
                colorContainer.setVisibility(View.GONE);

                if (backgroundContainer.getVisibility() == View.GONE) {
                    backgroundContainer.setVisibility(View.VISIBLE);
                    backgroundContainer.startAnimation(animSlideUp);
                    selectBackgroundButton.setBackgroundColor(getResources().getColor(R.color.theme));
                    addColorButton.setBackgroundColor(Color.TRANSPARENT);
                    addReverseButton.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    backgroundContainer.startAnimation(animSlideDown);
                    backgroundContainer.setVisibility(View.GONE);
                    callOffclick();
                }
                break;

            // Mirrors the background button: it hides the other panel and toggles the color panel
            // with the same highlight handling.
            case R.id.add_color:
                backgroundContainer.setVisibility(View.GONE);
                setTxtSelected(R.id.txt_2);
                if (colorContainer.getVisibility() == View.GONE) {
                    colorContainer.setVisibility(View.VISIBLE);
                    colorContainer.startAnimation(animSlideUp);
                    selectBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    addColorButton.setBackgroundColor(getResources().getColor(R.color.theme));
                    addReverseButton.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    colorContainer.startAnimation(animSlideDown);
                    colorContainer.setVisibility(View.GONE);
                    callOffclick();
                }
                break;

            // Flips reverseEffect and reprocesses at the seek bar's progress, highlighting the
            // button only while reverse is on; without an original image it only closes the
            // panels.
            case R.id.add_reverse:
                setTxtSelected(R.id.txt_3);
                backgroundContainer.setVisibility(View.GONE);
                colorContainer.setVisibility(View.GONE);
                if (originalBitmap != null) {
                    if (reverseEffect) {
                        callOffclick();
                        reverseEffect = false;
                        new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                    } else {
                        selectBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                        addColorButton.setBackgroundColor(Color.TRANSPARENT);
                        addReverseButton.setBackgroundColor(getResources().getColor(R.color.theme));
                        reverseEffect = true;
                        new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                    }
                }
                break;

            // This picker changes the tint through updateColor with "bkg", unlike the picker tile
            // in the background list, which only recolors the overlay.
            case R.id.btn_bkdColor:
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EffectsActivity.this, overlayColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color, "bkg");
                    }
                });
                dialog.show();
                break;

            // Each preset swatch sets overlayColor and reprocesses at the seek bar's progress,
            // which drags and releases keep equal to effectLevel.
            case R.id.c2:
                overlayColor = Color.parseColor("#ff8500");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c1:
                overlayColor = 0xfffdfdfd;
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c3:
                overlayColor = Color.parseColor("#83ff49");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c4:
                overlayColor = Color.parseColor("#ff55bf");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c5:
                overlayColor = Color.parseColor("#33f1ff");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c6:
                overlayColor = Color.parseColor("#f8e702");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c7:
                overlayColor = Color.parseColor("#c82d19");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c8:
                overlayColor = Color.parseColor("#622046");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;

            case R.id.c9:
                overlayColor = Color.parseColor("#0168ea");
                new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
                break;
        }

    }

    /**
     * On create sets the UI views and gets the required bitmaps
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // prefs must be assigned and screenWidth computed before init(), which reads "tutorial"
        // and sizes the hand animation; initBkgdHost runs after the image is loaded.
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_effect);
        // The interstitial is created and its first load requested right away, so it may be ready
        // by the time Done is pressed.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        bgImage = findViewById(R.id.bgImageView);
        previewImage = findViewById(R.id.imageView);
        centerLayout = findViewById(R.id.center_rel);
        // Containers for background and color
        backgroundContainer = findViewById(R.id.background_container);
        colorContainer = findViewById(R.id.color_container);
        strengthSeekBar = findViewById(R.id.seekBar);
        // Strength runs from 0 to 255; 64 matches effectLevel's initial value.
        strengthSeekBar.setMax(255);
        strengthSeekBar.setProgress(64);

        headerTypeface = Constants.getHeaderTypeface(this);

        ((TextView) findViewById(R.id.txtheader)).setTypeface(headerTypeface);
        ((TextView) findViewById(R.id.txt_1)).setTypeface(headerTypeface);
        ((TextView) findViewById(R.id.txt_2)).setTypeface(headerTypeface);
        ((TextView) findViewById(R.id.txt_3)).setTypeface(headerTypeface);

        // Resets both flags to "yes" each time the activity is created.
        prefsEditor.putString("r", "yes");
        prefsEditor.putString("p", "yes");
        prefsEditor.commit();

        getIntent();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        availableHeight = screenHeight - ImageUtils.dpToPx(this, 135);

        init();

        // With an image, its pixels are copied, a default splash background is scaled to its size,
        // the original is shown at once and the first pass starts; without one, originalBitmap
        // stays null and the error dialog appears.
        if (Globals.imageBitmap != null) {
            originalBitmap = Globals.imageBitmap;
            originalPixels = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            // Stride equals the width, so pixel (x, y) lands at index y × width + x.
            originalBitmap.getPixels(originalPixels, 0, originalBitmap.getWidth(), 0, 0, originalBitmap.getWidth(),
                    originalBitmap.getHeight());
            Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(),
                    R.drawable.colorsplash);
            overlayBitmap = Bitmap.createScaledBitmap(bitmapBg,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), false);

            previewImage.setImageBitmap(originalBitmap);
            bgImage.setImageBitmap(overlayBitmap);
            new LoadBitmapWithEffect().execute(strengthSeekBar.getProgress() + "");
        } else {
            showErrorDialog();
        }

        // Attached after setProgress(64), so the initial programmatic change raises no callback
        // and does not show valueText.
        strengthSeekBar.setOnSeekBarChangeListener(this);
        initBkgdHost();

        txtArr[0] = findViewById(R.id.txt_1);
        txtArr[1] = findViewById(R.id.txt_2);
        txtArr[2] = findViewById(R.id.txt_3);

        // An empty click listener makes the footer clickable, so taps on it are consumed instead
        // of reaching views beneath it.
        findViewById(R.id.footer1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The integer division happens before conversion to float; a 1080 px wide screen gives 16
        // px per strength step, so a full-width drag changes the level by about 67.
        final float moveSensi = screenWidth / 64;
        valueText = findViewById(R.id.txt_no);
        valueText.setText(effectLevel + "");
        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                touchX = event.getX();
                touchY = event.getY();
                switch (event.getAction()) {

                    // Shows the live value and anchors the drag at the first touch point of the
                    // gesture.
                    case MotionEvent.ACTION_DOWN:
                        valueText.setVisibility(View.VISIBLE);

                        if (firstTouch) {
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                            firstTouch = false;
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A drag left lowers the level and a drag right raises it, only when the
                        // finger has moved strictly more than moveSensi past the anchor. With
                        // anchor 100 and moveSensi 16, x = 83 gives one step down and a new anchor
                        // of 83. The level is held within 0..255.
                        if (lastTouchX - touchX > moveSensi) {
                            if (effectLevel != 0) {
                                effectLevel--;
                            } else {
                                effectLevel = 0;
                            }
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                            valueText.setText(effectLevel + "");
                        }

                        // After a leftward step the anchor equals touchX, so one move event
                        // changes the level by at most one step.
                        if (touchX - lastTouchX > moveSensi) {
                            if (effectLevel != 255) {
                                effectLevel++;
                            } else {
                                effectLevel = 255;
                            }

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            valueText.setText(effectLevel + "");
                        }

                        break;

                    // On release, the seek bar is synced (its change callback may show valueText
                    // briefly) and one task runs at the new level before the value is hidden.
                    case MotionEvent.ACTION_UP:
                        firstTouch = true;
                        strengthSeekBar.setProgress(effectLevel);

                        new LoadBitmapWithEffect().execute(effectLevel + "");
                        valueText.setVisibility(View.GONE);
                        break;

                }


                // Returning true claims the whole gesture, so the preview receives every move and
                // up event.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only dismisses the dialog here; onStop also clears the field.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Shows the live number while the thumb moves but does not reprocess; processing waits for
        // onStopTrackingTouch.
        switch (seekBar.getId()) {

            case R.id.seekBar:
                valueText.setVisibility(View.VISIBLE);
                valueText.setText(seekBar.getProgress() + "");
                break;

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, effectLevel is synced with the seek bar and exactly one task starts for the
        // final value.
        switch (seekBar.getId()) {
            case R.id.seekBar:
                valueText.setText(seekBar.getProgress() + "");
                effectLevel = seekBar.getProgress();
                new LoadBitmapWithEffect().execute(seekBar.getProgress() + "");
                valueText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets all three menu labels to white.
     */
    public void setTextColor() {
        for (TextView aTxtArr : txtArr) {
            aTxtArr.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setTxtSelected(int pos) {
        for (int i = 0; i < txtArr.length; i++) {
            if (txtArr[i].getId() == pos) {
                txtArr[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                txtArr[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * This class handles the cancel button on information dialog box. Simply
     * cancels it.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }

    }

    /**
     * Google AdMob interstitial helpers
     */

    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitial;
    }

    /**
     * Needs mInterstitialAdMob to be assigned; onCreate creates it just before the first call.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the ad only if it has finished loading; otherwise nothing happens and no retry is
     * scheduled.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
