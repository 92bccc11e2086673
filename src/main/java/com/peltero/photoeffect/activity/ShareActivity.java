package com.peltero.photoeffect.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.peltero.photoeffect.R;

import java.io.File;

/**
 * Share screen, opened after a save on the editing screen. It shows the saved picture and its
 * share button sends that file to another app. ShareActivity2 does the same after a capture.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        final File file = new File(imagePath());
        ImageView image = findViewById(R.id.image_share);
        image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

        findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }

    /**
     * The absolute path of the picture to show and share.
     */
    protected String imagePath() {
        return ActivityGallery.urlForShareImage;
    }
}
