/*
 * Shows the image whose file path arrives in the IMAGE_PATH extra and shares it through
 * ACTION_SEND, either to WhatsApp, Facebook or Instagram, or through a system chooser. onCreate
 * loads an interstitial ad first, then binds the views, and registers the activity itself as click
 * listener for the four share buttons. The home icon and the back button both restart
 * StartActivity in a cleared task. The interstitialAd field is created in LoadFBInterestial, shown
 * by showFBInterestial only once loaded, and destroyed in onDestroy.
 */
package belderia.tool.carbonphotolab.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.StartActivity;

public class ShareingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivHomeIcon;
    private ImageView iv_whatsapp, iv_facebook, iv_instagram, iv_Share_More, iv_Show_Image;
    /**
     * Stays null when the extra is absent, in which case onClick returns without sharing.
     */
    private String image_path;
    // Share Images...
    Bitmap share_bitmap;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareing);

        // Runs before everything else so interstitialAd is already set when onDestroy calls
        // destroy on it without a null check.
        LoadFBInterestial();

        // Set Toolbar..
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Init All Views..
        ivHomeIcon = findViewById(R.id.ivHomeIcon);
        iv_whatsapp =  findViewById(R.id.iv_whatsapp);
        iv_facebook =  findViewById(R.id.iv_facebook);
        iv_instagram =  findViewById(R.id.iv_instagram);
        iv_Share_More =  findViewById(R.id.iv_Share_More);
        iv_Show_Image =  findViewById(R.id.iv_Show_Image);

        // Show Image On ImageView...
        image_path = getIntent().getStringExtra("IMAGE_PATH");
        if(image_path != null)
        {
            // decodeFile returns null when the file cannot be decoded, leaving the ImageView
            // empty.
            Bitmap bitmap = BitmapFactory.decodeFile(image_path);
            iv_Show_Image.setImageBitmap(bitmap);
        }

        ivHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareingActivity.this, StartActivity.class);
                // NEW_TASK together with CLEAR_TASK wipes the current task, so StartActivity
                // becomes its only activity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        iv_whatsapp.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_Share_More.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    // Press Back to Go On Home Page..
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShareingActivity.this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // super.onBackPressed is not called; the cleared task already removes this activity, and
        // the ad is shown only if one has finished loading.
        showFBInterestial();
    }

    private void LoadFBInterestial() {
        // Each call builds a new ad from the interstitial_fb placement string and replaces the
        // field; every listener callback below does nothing.
        interstitialAd= new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Loads a fresh ad right after showing, so the field holds one for the next call.
            LoadFBInterestial();
        }
    }

    @Override
    public void onClick(View view) {
        // Without the extra there is no image to share.
        if (image_path == null)
            return;
        // One intent serves every button; each case only narrows it to a single package. The
        // image goes out as a content URI from the FileProvider, which receiving apps can open.
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets receivers accept any image format.
        share_intent.setType("image/*");
        // The authority must match the one declared for the FileProvider, which is the package
        // name followed by .fileprovider.
        share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", new File(image_path)));
        switch (view.getId())
        {
            case R.id.iv_whatsapp:

                // setPackage limits the intent to that one app; if it is not installed,
                // startActivity throws ActivityNotFoundException, and the catch turns it into a
                // toast.
                try
                {
                    // Share Image on WhatsApp..
                    share_intent.setPackage("com.whatsapp");
                    startActivity(share_intent);
                }
                catch(Exception e)
                {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_facebook:

                // Same try and catch pattern as the WhatsApp case, aimed at the Facebook app
                // package.
                try
                {
                    // Share Image on Facebook..
                    share_intent.setPackage("com.facebook.katana");
                    startActivity(share_intent);
                }
                catch(Exception e)
                {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_instagram:

                // Same pattern again, aimed at the Instagram app package.
                try
                {
                    // Share Image on Instagram..
                    share_intent.setPackage("com.instagram.android");
                    startActivity(share_intent);
                }
                catch(Exception e)
                {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            // No package is set here; createChooser wraps the intent in a system picker listing
            // the apps that accept an image send.
            case R.id.iv_Share_More:

                // Share Image to All other Application..
                startActivity(Intent.createChooser(share_intent, "Share Image using"));
                break;
        }
    }
}
