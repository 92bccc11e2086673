// Stand-in for the GPU, under Robolectric: there is none to run a filter's shader, so GPUImage's
// filter pass hands back the picture it was given, unchanged.
package com.peltero.photoeffect.stubs;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        return bitmap;
    }
}
