/*
 * Checks how the camera preview is turned for a display rotated 90 degrees, using one back and one
 * front camera whose sensors are both mounted at 90.
 */
package com.peltero.photoeffect.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    @Test
    public void theDisplayOrientationTurnsABackCameraAndMirrorsAFrontOne() {
        // Drops any registered cameras, so ids 0 and 1 are the only ones.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 90));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);

        CameraHelper helper = new CameraHelper(activity);
        // For the back camera, sensor 90 minus display 90 gives 0. For the front camera, 90 plus
        // 90 is 180, and mirroring it as 360 minus 180 leaves 180.
        assertEquals(0, helper.getCameraDisplayOrientation(activity, 0));
        assertEquals(180, helper.getCameraDisplayOrientation(activity, 1));
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }
}
