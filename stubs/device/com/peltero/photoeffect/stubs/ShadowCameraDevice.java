// Stand-in for the camera device, under Robolectric: a back camera (id 0) and a front camera
// (id 1) unless a test registers others, each open to one holder at a time until it is released,
// autofocus that succeeds at once, and pictures that are real JPEGs of the scene in front of the
// lens.
package com.peltero.photoeffect.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private static Bitmap scene;
    private static final Set<Integer> held = new HashSet<>();

    @RealObject
    private Camera camera;
    private int cameraId;

    /**
     * Sets what the lens sees; by default a plain grey 640x480 picture.
     */
    public static void setScene(Bitmap picture) {
        scene = picture;
    }

    @Resetter
    public static void reset() {
        clearCameraInfo();
        scene = null;
        held.clear();
    }

    private static void addDefaultCameras() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
            addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        }
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        addDefaultCameras();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        addDefaultCameras();
        ShadowCamera.getCameraInfo(cameraId, cameraInfo);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        if (!held.add(cameraId)) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        Camera opened = ShadowCamera.open(cameraId);
        ((ShadowCameraDevice) Shadow.extract(opened)).cameraId = cameraId;
        return opened;
    }

    @Implementation
    @Override
    protected void release() {
        held.remove(cameraId);
        super.release();
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        if (scene == null) {
            scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.GRAY);
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
        if (jpeg != null) {
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }
}
