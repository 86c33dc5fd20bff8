/*
 * Lets the user pick an image from the gallery, decodes it into a bitmap and opens EffectsActivity
 * with it. The button sends an ACTION_PICK intent under request code PICK_IMAGE. On a matching OK
 * result, onActivityResult decodes the returned Uri through decodeImage and stores the bitmap in
 * Globals.imageBitmap. Only then does it start EffectsActivity, which reads that shared field.
 */
package belderia.tool.carbonphotolab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import belderia.tool.carbonphotolab.activities.EffectsActivity;
import belderia.tool.carbonphotolab.global.Globals;

/**
 * The launcher: picks a photo from the gallery and hands it to EffectsActivity.
 */
public class StartActivity extends Activity {

    /**
     * Request code that ties the gallery result back to this picker; onActivityResult ignores
     * results with any other code.
     */
    private final static int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // A Uri that gives no picture leaves the bitmap null; EffectsActivity then shows its
            // error dialog.
            Globals.imageBitmap = decodeImage(data.getData());
            startActivity(new Intent(this, EffectsActivity.class));
        }
    }

    /**
     * Opens the Uri through the content resolver and decodes the stream. An IOException while
     * opening or closing gives null, the same result BitmapFactory gives for bytes it cannot
     * decode.
     */
    private Bitmap decodeImage(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
