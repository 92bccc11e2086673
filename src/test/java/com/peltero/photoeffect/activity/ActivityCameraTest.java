package com.peltero.photoeffect.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {
    private final ActivityController<ActivityCamera> controller =
            Robolectric.buildActivity(ActivityCamera.class).setup();
    private final ActivityCamera camera = controller.get();

    private Camera openCamera() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mCamera"), "mCameraInstance");
    }

    @Test
    public void resumeOpensTheFirstCameraAndPauseReleasesIt() {
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera open = openCamera();
        controller.pause();
        assertTrue(shadowOf(open).isReleased());
    }

    @Test
    public void aThumbnailAppliesItsFilterToTheLiveViewAndTheSeekBarTunesIt() {
        camera.findViewById(R.id.ef3).performClick();
        Object filter = ReflectionHelpers.getField(ActivityCamera.mGPUImage, "filter");
        assertTrue(filter instanceof GPUImageHueFilter);
        ((SeekBar) camera.findViewById(R.id.seekBar)).setProgress(50);
        assertEquals(180.0f, (float) ReflectionHelpers.getField(filter, "hue"), 0.0f);
    }

    @Test
    public void theSwitchMovesToTheNextCamera() {
        Camera first = openCamera();
        camera.findViewById(R.id.img_switch_camera).performClick();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theSwitchIsHiddenWithOneCamera() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ActivityCamera one = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.img_switch_camera).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img_switch_camera).getVisibility());
    }

    @Test
    public void captureWritesBothPicturesOpensTheShareScreenAndShowsTheAd() {
        ShadowCameraDevice.setScene(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        camera.findViewById(R.id.button_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] photos = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("PHOTO"));
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("PHOTO\\d{8}_\\d{6}\\.jpeg"));
        ActivityGalleryTest.assertSavedPicture(ActivityCamera.urlForShareImage, 64, 48);
        assertEquals(ShareActivity2.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }
}
