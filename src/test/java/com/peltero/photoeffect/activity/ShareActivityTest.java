/*
 * Checks both share screens under Robolectric. Each test writes real PNG files into the app cache
 * and points the static share-path fields at them. It then builds the screen and reads back the
 * width of the shown bitmap to tell which file was loaded.
 */
package com.peltero.photoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.peltero.photoeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Writes a blank PNG that is 10 pixels high and the given width, so the width alone identifies
     * the file. A second call with the same name overwrites it. Returns the absolute path that the
     * share fields hold.
     */
    private static String picture(String name, int width) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Expects the share image view to hold a BitmapDrawable.
     */
    private static int shownWidth(Activity share) {
        ImageView image = share.findViewById(R.id.image_share);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void theShareScreenShowsTheSavedPictureAndSendsThatFile() throws IOException {
        // Set before the activity is built, because the picture must already be shown once setup
        // finishes.
        ActivityGallery.urlForShareImage = picture("edit.png", 24);
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(24, shownWidth(share));

        share.findViewById(R.id.button_share).performClick();
        // The click is expected to start a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(ActivityGallery.urlForShareImage)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theCaptureShareScreenShowsTheCapturedPicture() throws IOException {
        ActivityGallery.urlForShareImage = picture("edit.png", 24);
        // The widths differ (24 against 32), so the assertion shows that the capture screen used
        // the camera path and not the gallery one.
        ActivityCamera.urlForShareImage = picture("capture.png", 32);
        assertEquals(32, shownWidth(Robolectric.buildActivity(ShareActivity2.class).setup().get()));
    }
}
