/*
 * Shows the picture from Globals.imageBitmap inside a frame, lets the user stack stickers on it
 * and saves the composed frame as a PNG for sharing. onCreate fills a horizontal sticker list from
 * stickerId and passes this activity as the click listener, so each tap reaches onItemClick, which
 * adds an ImageView child to pictureLayout. The save button calls savePicture. It renders
 * pictureLayout, with every sticker child added so far, into a bitmap, writes the bitmap to a file
 * and hands the file's path to ShareingActivity.
 */
package belderia.tool.carbonphotolab.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.adapter.StickersThumbsAdapter;
import belderia.tool.carbonphotolab.gettersetter.StickerDataList;
import belderia.tool.carbonphotolab.global.Globals;
import belderia.tool.carbonphotolab.helper.StickerItemClickListener;

/**
 * Shows the carbon image, adds tapped stickers onto it and saves both as a PNG to share.
 */
public class MainActivity extends Activity implements StickerItemClickListener {

    /**
     * Drawable resources offered as stickers, in list order; onCreate turns each one into a
     * StickerDataList entry.
     */
    private final int stickerId[] = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};
    /**
     * The frame that holds the picture and every added sticker. savePicture renders exactly this
     * view, so a sticker is saved only if it is a child of it.
     */
    FrameLayout pictureLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pictureLayout = findViewById(R.id.lay_picture);
        // Globals.imageBitmap may be null, and then the picture is empty.
        ((ImageView) findViewById(R.id.iv_picture)).setImageBitmap(Globals.imageBitmap);

        ArrayList<StickerDataList> stickers = new ArrayList<StickerDataList>();
        for (int id : stickerId) {
            StickerDataList sticker = new StickerDataList();
            sticker.setSticker_id(id);
            stickers.add(sticker);
        }
        RecyclerView stickerList = findViewById(R.id.rv_stickers);
        // Horizontal and not reversed, so the stickers run left to right in stickerId order.
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(new StickersThumbsAdapter(stickers, this));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });
    }

    /**
     * Adds the tapped sticker at the centre of the picture.
     */
    @Override
    public void onItemClick(int drawableId) {
        // Each tap makes a new view, so tapping the same sticker twice stacks two copies at the
        // centre.
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(drawableId);
        pictureLayout.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Draws the picture with its stickers into a PNG file in the app's pictures folder and opens
     * ShareingActivity with its path.
     */
    private void savePicture() {
        // The bitmap takes the frame's laid-out size, so the saved image has the frame's on-screen
        // dimensions rather than the source bitmap's. draw paints the picture and then the
        // stickers, in child order.
        Bitmap bitmap = Bitmap.createBitmap(pictureLayout.getWidth(), pictureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        pictureLayout.draw(new Canvas(bitmap));
        // The millisecond timestamp in the name gives each save its own file in the app-specific
        // pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "carbon_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the exception message is shown and ShareingActivity is not
            // started.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ShareingActivity.class);
        // ShareingActivity reads the file location from the IMAGE_PATH extra.
        intent.putExtra("IMAGE_PATH", file.getAbsolutePath());
        startActivity(intent);
    }
}
