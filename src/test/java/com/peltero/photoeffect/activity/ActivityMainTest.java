/*
 * Drives ActivityMain under Robolectric: the camera button, the gallery pick with a readable,
 * missing or cancelled result, and the permission request at start. Most tests grant permissions
 * first so no request gets in the way; the permission test builds one screen without grants and
 * one with them.
 */
package com.peltero.photoeffect.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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
public class ActivityMainTest {
    /**
     * The same two permissions ActivityMain asks for, in the same order, which assertArrayEquals
     * needs.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Activity start() {
        // Granting before the screen is built means onCreate sees nothing missing and asks for
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private static Intent pick(Activity main) {
        main.findViewById(R.id.button_gallery).performClick();
        // Also checks that the pick asks for any image type.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    @Test
    public void aPickedPictureOpensTheEditingScreen() throws IOException {
        // A real 30 by 20 PNG in the cache folder, so the screen's decode has something to read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity main = start();
        // Delivers the pick result to onActivityResult as if the system picker had returned it.
        shadowOf(main).receiveResult(pick(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(ActivityGallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, ActivityMain.bitmap.getWidth());
        assertEquals(20, ActivityMain.bitmap.getHeight());
    }

    @Test
    public void aCancelledOrUnreadablePickOpensNothing() {
        Activity main = start();
        shadowOf(main).receiveResult(pick(main), Activity.RESULT_CANCELED, null);
        // A cancelled pick with no data starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A Uri to a file that does not exist fails to open, so again nothing starts.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        shadowOf(main).receiveResult(pick(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCameraButtonOpensTheCameraScreen() {
        Activity main = start();
        main.findViewById(R.id.button_camera).performClick();
        assertEquals(ActivityCamera.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionsAreAskedForOnlyWhenNotGranted() {
        Activity asked = (Robolectric.buildActivity(ActivityMain.class).setup().get());
        // Without grants the screen requests both permissions at once.
        assertArrayEquals(PERMISSIONS, shadowOf(asked).getLastRequestedPermission().requestedPermissions);

        // With both granted, no request is made.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }
}
