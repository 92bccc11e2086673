/*
 * Turns a seek bar percentage into a parameter value for a GPUImage filter. A FilterAdjuster is
 * built around one filter and picks, once, a setter for it by testing the filter's class against a
 * fixed chain of checks. The chosen setter is kept as a lambda that captures the cast filter, so
 * each later adjust call only maps the percentage linearly onto that setter's range and calls it.
 * A filter that matches no check gets no setter, and then canAdjust is false and adjust does
 * nothing. Neither path clamps the percentage, so callers keep it within 0 to 100.
 */
package com.peltero.photoeffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.util.function.IntConsumer;

/**
 * Tools for the GPUImage filters that the camera and editing screens offer.
 */
public class GPUImageFilterTools {

    /**
     * Tunes a filter from the seek bar. A filter that has a setter taking one number gets the one
     * that names its effect; the seek bar's percentage, 0 to 100, is mapped linearly onto that
     * parameter's useful range. Other filters cannot be tuned, and adjust leaves them as they are.
     */
    public static class FilterAdjuster {
        /**
         * Null when the filter matched no check. It is fixed at construction, so tuning a
         * different filter takes a new FilterAdjuster.
         */
        private final IntConsumer adjuster;

        /**
         * A null filter passes no instanceof test, so it gives an adjuster that cannot adjust
         * instead of throwing.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            adjuster = adjusterFor(filter);
        }

        /**
         * True exactly when adjust will reach a setter on the filter.
         */
        public boolean canAdjust() {
            return adjuster != null;
        }

        /**
         * The percentage goes through unchecked: 150 on a contrast filter would set 3.0, past the
         * range's end of 2.0.
         */
        public void adjust(final int percentage) {
            if (adjuster != null) {
                adjuster.accept(percentage);
            }
        }

        /**
         * A subclass comes before its parent: the emboss and toon filters are 3x3 texture
         * sampling filters too, but their own parameter names their effect.
         */
        private static IntConsumer adjusterFor(final GPUImageFilter filter) {
            // Contrast at 50 percent: 2.0 * 50 / 100 + 0.0 = 1.0, the middle of the range.
            if (filter instanceof GPUImageContrastFilter f) {
                return percentage -> f.setContrast(range(percentage, 0.0f, 2.0f));
            }
            // The range starts at 1.0 rather than 0.0, so 0 percent still asks for a pixel size of
            // 1.
            if (filter instanceof GPUImagePixelationFilter f) {
                return percentage -> f.setPixel(range(percentage, 1.0f, 100.0f));
            }
            if (filter instanceof GPUImageHueFilter f) {
                // Hue at 50 percent gives 180.0, half of the 360.0 span.
                return percentage -> f.setHue(range(percentage, 0.0f, 360.0f));
            }
            if (filter instanceof GPUImageGammaFilter f) {
                return percentage -> f.setGamma(range(percentage, 0.0f, 3.0f));
            }
            // A range with a negative start: 25 percent gives 2.0 * 25 / 100 - 1.0 = -0.5.
            if (filter instanceof GPUImageBrightnessFilter f) {
                return percentage -> f.setBrightness(range(percentage, -1.0f, 1.0f));
            }
            if (filter instanceof GPUImageSepiaToneFilter f) {
                return percentage -> f.setIntensity(range(percentage, 0.0f, 2.0f));
            }
            // 50 percent lands on 0.0, the middle of the -4.0 to 4.0 span.
            if (filter instanceof GPUImageSharpenFilter f) {
                return percentage -> f.setSharpness(range(percentage, -4.0f, 4.0f));
            }
            if (filter instanceof GPUImageSobelEdgeDetectionFilter f) {
                return percentage -> f.setLineSize(range(percentage, 0.0f, 5.0f));
            }
            if (filter instanceof GPUImageEmbossFilter f) {
                return percentage -> f.setIntensity(range(percentage, 0.0f, 4.0f));
            }
            // Integer literals pick the int overload of range, matching setColorLevels' int
            // parameter; 50 percent gives 49 * 50 / 100 + 1 = 25.
            if (filter instanceof GPUImagePosterizeFilter f) {
                return percentage -> f.setColorLevels(range(percentage, 1, 50));
            }
            if (filter instanceof GPUImageSaturationFilter f) {
                return percentage -> f.setSaturation(range(percentage, 0.0f, 2.0f));
            }
            if (filter instanceof GPUImageExposureFilter f) {
                return percentage -> f.setExposure(range(percentage, -10.0f, 10.0f));
            }
            // Only the shadows parameter follows the seek bar; the filter's other settings stay as
            // they are.
            if (filter instanceof GPUImageHighlightShadowFilter f) {
                return percentage -> f.setShadows(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageMonochromeFilter f) {
                return percentage -> f.setIntensity(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageOpacityFilter f) {
                return percentage -> f.setOpacity(range(percentage, 0.0f, 1.0f));
            }
            // Only the red channel is tuned; green and blue keep their values.
            if (filter instanceof GPUImageRGBFilter f) {
                return percentage -> f.setRed(range(percentage, 0.0f, 1.0f));
            }
            // 50 percent gives 6000.0 * 50 / 100 + 2000.0 = 5000.0.
            if (filter instanceof GPUImageWhiteBalanceFilter f) {
                return percentage -> f.setTemperature(range(percentage, 2000.0f, 8000.0f));
            }
            if (filter instanceof GPUImageVignetteFilter f) {
                return percentage -> f.setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageGaussianBlurFilter f) {
                return percentage -> f.setBlurSize(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageCrosshatchFilter f) {
                return percentage -> f.setCrossHatchSpacing(range(percentage, 0.0f, 0.06f));
            }
            if (filter instanceof GPUImageBoxBlurFilter f) {
                return percentage -> f.setBlurSize(range(percentage, 0.0f, 1.0f));
            }
            // Whole-number radius through the int overload: 50 percent gives 5, and 15 percent
            // gives 150 / 100 = 1 after truncation.
            if (filter instanceof GPUImageKuwaharaFilter f) {
                return percentage -> f.setRadius(range(percentage, 0, 10));
            }
            // Toon is checked here, ahead of the 3x3 texture sampling check at the end, so its
            // threshold is tuned rather than its line size.
            if (filter instanceof GPUImageToonFilter f) {
                return percentage -> f.setThreshold(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageSmoothToonFilter f) {
                return percentage -> f.setBlurSize(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageHalftoneFilter f) {
                return percentage -> f.setFractionalWidthOfAPixel(range(percentage, 0.0f, 0.05f));
            }
            if (filter instanceof GPUImageBulgeDistortionFilter f) {
                return percentage -> f.setScale(range(percentage, -1.0f, 1.0f));
            }
            if (filter instanceof GPUImageGlassSphereFilter f) {
                return percentage -> f.setRadius(range(percentage, 0.0f, 1.0f));
            }
            if (filter instanceof GPUImageHazeFilter f) {
                return percentage -> f.setDistance(range(percentage, -0.3f, 0.3f));
            }
            if (filter instanceof GPUImageSwirlFilter f) {
                return percentage -> f.setAngle(range(percentage, 0.0f, 2.0f));
            }
            if (filter instanceof GPUImageBilateralBlurFilter f) {
                return percentage -> f.setDistanceNormalizationFactor(range(percentage, 0.0f, 15.0f));
            }
            // Catches the 3x3 texture sampling filters that no earlier check matched, and tunes
            // their line size.
            if (filter instanceof GPUImage3x3TextureSamplingFilter f) {
                return percentage -> f.setLineSize(range(percentage, 0.0f, 5.0f));
            }
            // Reached for any filter without a matching check; FilterAdjuster reads null as
            // "cannot adjust".
            return null;
        }

        /**
         * Linear map where 0 gives start and 100 gives end; with float arithmetic 33 percent of
         * 0.0 to 2.0 gives about 0.66.
         */
        private static float range(final int percentage, final float start, final float end) {
            return (end - start) * percentage / 100.0f + start;
        }

        /**
         * Same map in whole numbers; the division truncates, so 33 percent of 1 to 50 gives 49 *
         * 33 / 100 + 1 = 1617 / 100 + 1 = 17.
         */
        private static int range(final int percentage, final int start, final int end) {
            return (end - start) * percentage / 100 + start;
        }
    }
}
