/*
 * Drives ActivityCamera under Robolectric, with a stub camera device reset after each test. Each
 * test starts from a screen built by the field initializers, which already ran setup, so the first
 * camera is open on entry. Private state is reached by reflection: the screen's camera wrapper and
 * its framework Camera, and the static GPUImage's current filter. Capture tests run async tasks
 * inline and then idle the main looper, so the save, the next screen and the ad all finish before
 * the checks.
 */
package com.peltero.photoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.peltero.photoeffect.R;
import com.peltero.photoeffect.stubs.ShadowCameraDevice;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {
    private final ActivityController<ActivityCamera> controller =
            Robolectric.buildActivity(ActivityCamera.class).setup();
    private final ActivityCamera camera = controller.get();

    @After
    public void freeTheCameras() {
        // Frees whatever the stub device still holds, so a camera kept open by one test cannot
        // block the next.
        ShadowCameraDevice.reset();
    }

    private Camera openCamera() {
        // Two hops by field name: the screen's mCamera, then its mCameraInstance, the framework
        // Camera the shadow tracks.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mCamera"), "mCameraInstance");
    }

    @Test
    public void resumeOpensTheFirstCameraAndPauseReleasesIt() {
        // Resuming in setup opened camera id 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera open = openCamera();
        controller.pause();
        assertTrue(shadowOf(open).isReleased());
    }

    @Test
    public void aCameraHeldElsewhereLeavesTheScreenUsable() {
        // A second screen starts while the first still holds the camera.
        ActivityController<ActivityCamera> second = Robolectric.buildActivity(ActivityCamera.class).setup();
        second.get().findViewById(R.id.button_capture).performClick();
        second.pause();
        // Capture on that screen starts no share screen, and pausing it does not throw.
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }

    @Test
    public void aThumbnailAppliesItsFilterToTheLiveViewAndTheSeekBarTunesIt() {
        camera.findViewById(R.id.ef3).performClick();
        // The GPUImage's filter is a private field, read by name.
        Object filter = ReflectionHelpers.getField(ActivityCamera.mGPUImage, "filter");
        assertTrue(filter instanceof GPUImageHueFilter);
        ((SeekBar) camera.findViewById(R.id.seekBar)).setProgress(50);
        // 50 percent of hue's 0 to 360 range.
        assertEquals(180.0f, (float) ReflectionHelpers.getField(filter, "hue"), 0.0f);

        // Tapped again, the thumbnail leaves the tuned filter on the live view for the seek bar.
        camera.findViewById(R.id.ef3).performClick();
        assertSame(filter, ReflectionHelpers.getField(ActivityCamera.mGPUImage, "filter"));
    }

    @Test
    public void theSwitchMovesToTheNextCamera() {
        Camera first = openCamera();
        camera.findViewById(R.id.img_switch_camera).performClick();
        // The old camera is released before the next one opens.
        assertTrue(shadowOf(first).isReleased());
        // After id 0 the switch opens id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theSwitchIsHiddenWithOneCamera() {
        // Leaves a single back-facing camera for screens built from here on.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Pausing the first screen frees its camera before the one-camera screen opens.
        controller.pause();
        ActivityCamera one = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.img_switch_camera).getVisibility());
        // The screen built before the change keeps its switch visible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img_switch_camera).getVisibility());
    }

    @Test
    public void captureWritesBothPicturesOpensTheShareScreenAndShowsTheAd() {
        // The stub camera captures this 64 by 48 bitmap.
        ShadowCameraDevice.setScene(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Async tasks run as soon as they are queued, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        View capture = camera.findViewById(R.id.button_capture);
        capture.performClick();
        // No second shot while this one is being saved.
        assertFalse(capture.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isEnabled());

        // One file named PHOTO in the storage root, and one more in the app's Pictures folder
        // checked below.
        File[] photos = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("PHOTO"));
        assertEquals(1, photos.length);
        // PHOTO, eight digits, an underscore, six digits and .jpeg.
        assertTrue(photos[0].getName().matches("PHOTO\\d{8}_\\d{6}\\.jpeg"));
        ActivityGalleryTest.assertSavedPicture(ActivityCamera.urlForShareImage, 64, 48);
        assertEquals(ShareActivity2.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // The second entry logged for the interstitial ad is "shown".
        assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptureThatCannotBeWrittenGoesBackToThePreview() throws IOException {
        // A plain file stands in for the storage folder, so no folder can be made under it and the
        // save fails.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        View capture = camera.findViewById(R.id.button_capture);
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(camera).getNextStartedActivity());
        // After the failed save the camera is previewing again.
        assertTrue(shadowOf(openCamera()).isPreviewing());
        assertTrue(capture.isEnabled());
    }
}
