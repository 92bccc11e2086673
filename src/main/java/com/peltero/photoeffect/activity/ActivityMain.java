/*
 * Start screen that sends the user to the camera or to the editing screen. At creation, on Android
 * M and later, it asks for camera and storage permission whenever any of them is missing. The
 * gallery button launches a system pick for images; the result is decoded into the static bitmap
 * field, which ActivityGallery then reads, so the bitmap must be set before that screen starts.
 */
package com.peltero.photoeffect.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peltero.photoeffect.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen. The camera button opens ActivityCamera; the gallery button asks the system for a
 * picture, decodes it into bitmap and opens ActivityGallery to edit it.
 */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    /**
     * The picture that ActivityGallery shows, and replaces with the edited one when it saves.
     */
    public static Bitmap bitmap;
    /**
     * Tells onActivityResult that the result comes from the image pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Request code passed with the permission request.
     */
    private static final int REQUEST_PERMISSIONS = 2;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.button_camera).setOnClickListener(this);
        findViewById(R.id.button_gallery).setOnClickListener(this);

        // All of PERMISSIONS are requested together, even when only one of them is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    /**
     * True only when every permission in PERMISSIONS is granted; the first missing one returns
     * false.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_camera:
                startActivity(new Intent(this, ActivityCamera.class));
                break;
            case R.id.button_gallery:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without a picture and leaves this screen as it is.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream on both paths. A Uri that cannot be opened
            // throws an IOException, so neither the bitmap nor the next screen is set up.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, ActivityGallery.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
