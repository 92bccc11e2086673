/*
 * Shows a live camera preview drawn through a GPU filter, offers a strip of effect thumbnails that
 * change that filter, and saves captured photos. onCreate binds each thumbnail and creates the
 * shared GPUImage. onResume opens the camera through CameraLoader and requests an interstitial ad,
 * and onPause releases the camera. A thumbnail tap goes through switchFilterTo, which also binds
 * the seek bar's FilterAdjuster to the active filter. A capture runs focus, then takePicture,
 * which writes, decodes and re-saves the JPEG, stores the result in static fields, and after
 * mGPUImage finishes saving opens ShareActivity2 and the ad.
 */
package com.peltero.photoeffect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import com.peltero.photoeffect.GPUImageFilterTools;
import com.peltero.photoeffect.R;
import com.peltero.photoeffect.utility.Glob;
import com.peltero.photoeffect.utils.CameraHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the seek bar listener and as the click listener for the capture and camera-switch
 * buttons; thumbnail taps go through their own anonymous listeners instead.
 */
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener,
        OnClickListener {

    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    FrameLayout frm;
    /**
     * Last captured picture, decoded from the JPEG written in takePicture. It is static, so it
     * outlives this activity instance; each capture replaces it, with null when decoding fails.
     */
    public static Bitmap bitmap;
    /**
     * Absolute path of the JPEG written under Pictures by the latest capture, set just before
     * saveToPictures is called; urlForShareImage is given the same string.
     */
    public static String savedImagePath;
    public static String urlForShareImage;

    /**
     * Replaced by a new, freshly loading ad on every onResume, and shown only after a saved
     * picture has opened the share screen.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Filter that currently drives the live preview and that mFilterAdjuster works on; null until
     * the first thumbnail is tapped.
     */
    private GPUImageFilter mFilter;
    private CameraHelper mCameraHelper;
    /**
     * Keeps the open camera and the selected camera id across pause and resume.
     */
    private CameraLoader mCamera;
    /**
     * Maps seek bar progress onto mFilter; rebuilt only when switchFilterTo installs a filter of a
     * new class, so it always wraps the current mFilter instance.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Renders camera frames through the selected filter onto the surface view and saves captured
     * pictures. It is static and is replaced whenever a new instance of this activity runs
     * onCreate.
     */
    public static GPUImage mGPUImage;

    /**
     * Sample image decoded once in onCreate and shown in every effect thumbnail; it must exist
     * before bindEffectIcon runs.
     */
    private Bitmap icon;

    /**
     * Thumbnail views. Each shows icon through one fixed filter and, when tapped, puts a filter of
     * the same class on the live preview.
     */
    GPUImageView contrastEffectView;
    GPUImageView colorInvertEffectView;
    GPUImageView pixelationEffectView;
    GPUImageView hueEffectView;
    GPUImageView gammaEffectView;
    GPUImageView brightnessEffectView;
    GPUImageView sepiaEffectView;
    GPUImageView grayscaleEffectView;
    GPUImageView sharpenEffectView;
    GPUImageView sobelEdgeEffectView;
    GPUImageView convolution3x3EffectView;
    GPUImageView embossEffectView;
    GPUImageView posterizeEffectView;
    GPUImageView saturationEffectView;
    GPUImageView exposureEffectView;
    GPUImageView highlightShadowEffectView;
    GPUImageView monochromeEffectView;
    GPUImageView opacityEffectView;
    GPUImageView rgbEffectView;
    GPUImageView whiteBalanceEffectView;
    GPUImageView vignetteEffectView;
    GPUImageView toneCurveEffectView;
    GPUImageView gaussianBlurEffectView;
    GPUImageView crosshatchEffectView;
    GPUImageView boxBlurEffectView;
    GPUImageView cgaColorspaceEffectView;
    GPUImageView dilationEffectView;
    GPUImageView kuwaharaEffectView;
    GPUImageView rgbDilationEffectView;
    GPUImageView sketchEffectView;
    GPUImageView toonEffectView;
    GPUImageView smoothToonEffectView;
    GPUImageView halftoneEffectView;
    GPUImageView bulgeDistortionEffectView;
    GPUImageView glassSphereEffectView;
    GPUImageView hazeEffectView;
    GPUImageView laplacianEffectView;
    GPUImageView nonMaximumSuppressionEffectView;
    GPUImageView effectView40;
    GPUImageView effectView13;
    GPUImageView effectView23;
    GPUImageView swirlEffectView;
    GPUImageView weakPixelInclusionEffectView;
    GPUImageView falseColorEffectView;
    GPUImageView colorBalanceEffectView;
    GPUImageView levelsEffectView;
    GPUImageView bilateralEffectView;
    GPUImageView transformEffectView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: icon is decoded before bindEffectIcon hands it to the thumbnails,
        // and mGPUImage exists before any thumbnail tap can reach it. The camera is not opened
        // here but in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // The bar reaches the filter only through onProgressChanged and has no effect until a
        // thumbnail has been picked.
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        // Capture clicks and camera-switch clicks both land in onClick below.
        findViewById(R.id.button_capture).setOnClickListener(this);
        frm = findViewById(R.id.frm);
        icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.flower);

        // The listeners set up here read mGPUImage only when tapped, so creating it on the next
        // lines is early enough.
        bindEffectIcon();

        mGPUImage = new GPUImage(this);
        // Preview frames, with the chosen filter applied, are drawn into this GL surface.
        mGPUImage.setGLSurfaceView(findViewById(R.id.surfaceView));

        mCameraHelper = new CameraHelper(this);
        // Only the holder is created; the camera itself is opened in onResume.
        mCamera = new CameraLoader();

        View cameraSwitchView = findViewById(R.id.img_switch_camera);
        cameraSwitchView.setOnClickListener(this);
        // The switch button stays visible only when the helper reports both a front and a back
        // camera, so switchCamera can be reached only in that case.
        if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
            cameraSwitchView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new interstitial from the placement id in the string resources and starts loading
     * it. Every listener callback is empty, so success or failure shows up only through
     * isAdLoaded.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading runs in the background; showFBInterstitial checks isAdLoaded before it shows
        // anything.
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only when one exists and has finished loading. Otherwise the call does nothing,
     * so a picture saved before loading completes opens the share screen with no ad.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Binds each thumbnail by layout id. The thumbnail shows icon with its own filter instance,
     * and its listener sets one new filter on mGPUImage and then passes a second new instance of
     * the same class to switchFilterTo, whose choice is what the preview keeps. Every thumbnail
     * uses a different filter class, so switchFilterTo keeps an older instance only when the same
     * thumbnail is tapped again.
     */
    private void bindEffectIcon() {

        contrastEffectView = (GPUImageView) findViewById(R.id.ef);
        contrastEffectView.setImage(icon);
        // The thumbnail keeps this instance for itself; the listener below builds separate
        // instances for the live preview, with the same 2.0f argument so the preview matches the
        // thumbnail.
        contrastEffectView.setFilter(new GPUImageContrastFilter(2.0f));

        contrastEffectView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GPUImageFilter gpuImageFilter = new GPUImageContrastFilter(2.0f);
                mGPUImage.setFilter(gpuImageFilter);
                // Example: on the first tap mFilter is null, so this new contrast filter and a
                // fresh adjuster are installed. A second tap on this thumbnail finds the same
                // class, and the earlier instance, with its seek bar value, goes back on the
                // preview over the one set just above.
                switchFilterTo(new GPUImageContrastFilter(2.0f));
            }
        });

        colorInvertEffectView = (GPUImageView) findViewById(R.id.ef1);
        colorInvertEffectView.setImage(icon);
        colorInvertEffectView.setFilter(new GPUImageColorInvertFilter());

        colorInvertEffectView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                GPUImageFilter gpuImageFilter = new GPUImageColorInvertFilter();
                mGPUImage.setFilter(gpuImageFilter);
                switchFilterTo(new GPUImageColorInvertFilter());

            }
        });

        pixelationEffectView = (GPUImageView) findViewById(R.id.ef2);
        pixelationEffectView.setImage(icon);
        pixelationEffectView.setFilter(new GPUImagePixelationFilter());

        pixelationEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter gpuImageFilter = new GPUImagePixelationFilter();
                mGPUImage.setFilter(gpuImageFilter);
                switchFilterTo(new GPUImagePixelationFilter());

            }
        });

        hueEffectView = (GPUImageView) findViewById(R.id.ef3);
        hueEffectView.setImage(icon);
        hueEffectView.setFilter(new GPUImageHueFilter(90.0f));

        hueEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter gpuImageFilter = new GPUImageHueFilter(90.0f);
                mGPUImage.setFilter(gpuImageFilter);
                // Tapping this after the contrast thumbnail: the classes differ, so mFilter
                // becomes this hue filter and the seek bar is re-bound to it.
                switchFilterTo(new GPUImageHueFilter(90.0f));

            }
        });

        gammaEffectView = (GPUImageView) findViewById(R.id.ef4);
        gammaEffectView.setImage(icon);
        gammaEffectView.setFilter(new GPUImageGammaFilter(2.0f));

        gammaEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageGammaFilter(2.0f);
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageGammaFilter(2.0f));

            }
        });

        brightnessEffectView = (GPUImageView) findViewById(R.id.ef5);
        brightnessEffectView.setImage(icon);
        // Built with the library's default arguments, as are most thumbnails here. Only contrast,
        // hue, gamma, sepia, opacity and RGB pass explicit values, and each uses the same values
        // for its thumbnail and its live filters.
        brightnessEffectView.setFilter(new GPUImageBrightnessFilter());

        brightnessEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageBrightnessFilter();
                mGPUImage.setFilter(imageFilter);
                // Brightness picked after hue: the hue instance and its adjuster are dropped, so a
                // seek bar setting made for hue does not carry over to this filter.
                switchFilterTo(new GPUImageBrightnessFilter());

            }
        });

        sepiaEffectView = (GPUImageView) findViewById(R.id.ef6);
        sepiaEffectView.setImage(icon);
        sepiaEffectView.setFilter(new GPUImageSepiaToneFilter(1.5f));

        sepiaEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSepiaToneFilter(1.5f);
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSepiaToneFilter(1.5f));

            }
        });

        grayscaleEffectView = (GPUImageView) findViewById(R.id.ef7);
        grayscaleEffectView.setImage(icon);
        grayscaleEffectView.setFilter(new GPUImageGrayscaleFilter());

        grayscaleEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageGrayscaleFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageGrayscaleFilter());

            }
        });

        sharpenEffectView = (GPUImageView) findViewById(R.id.ef8);
        sharpenEffectView.setImage(icon);
        sharpenEffectView.setFilter(new GPUImageSharpenFilter());

        sharpenEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSharpenFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSharpenFilter());

            }
        });

        sobelEdgeEffectView = (GPUImageView) findViewById(R.id.ef9);
        sobelEdgeEffectView.setImage(icon);
        sobelEdgeEffectView.setFilter(new GPUImageSobelEdgeDetectionFilter());

        sobelEdgeEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSobelEdgeDetectionFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSobelEdgeDetectionFilter());

            }
        });

        convolution3x3EffectView = (GPUImageView) findViewById(R.id.ef10);
        convolution3x3EffectView.setImage(icon);
        convolution3x3EffectView.setFilter(new GPUImage3x3ConvolutionFilter());

        convolution3x3EffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImage3x3ConvolutionFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImage3x3ConvolutionFilter());

            }
        });

        embossEffectView = (GPUImageView) findViewById(R.id.ef11);
        embossEffectView.setImage(icon);
        embossEffectView.setFilter(new GPUImageEmbossFilter());

        embossEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageEmbossFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageEmbossFilter());

            }
        });

        posterizeEffectView = (GPUImageView) findViewById(R.id.ef12);
        posterizeEffectView.setImage(icon);
        posterizeEffectView.setFilter(new GPUImagePosterizeFilter());

        posterizeEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImagePosterizeFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImagePosterizeFilter());

            }
        });

        saturationEffectView = (GPUImageView) findViewById(R.id.ef14);
        saturationEffectView.setImage(icon);
        saturationEffectView.setFilter(new GPUImageSaturationFilter());

        saturationEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSaturationFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSaturationFilter());

            }
        });

        exposureEffectView = (GPUImageView) findViewById(R.id.ef15);
        exposureEffectView.setImage(icon);
        exposureEffectView.setFilter(new GPUImageExposureFilter());

        exposureEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageExposureFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageExposureFilter());

            }
        });

        highlightShadowEffectView = (GPUImageView) findViewById(R.id.ef16);
        highlightShadowEffectView.setImage(icon);
        highlightShadowEffectView.setFilter(new GPUImageHighlightShadowFilter());

        highlightShadowEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageHighlightShadowFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageHighlightShadowFilter());

            }
        });

        monochromeEffectView = (GPUImageView) findViewById(R.id.ef17);
        monochromeEffectView.setImage(icon);
        monochromeEffectView.setFilter(new GPUImageMonochromeFilter());

        monochromeEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageMonochromeFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageMonochromeFilter());

            }
        });

        opacityEffectView = (GPUImageView) findViewById(R.id.ef18);
        opacityEffectView.setImage(icon);
        opacityEffectView.setFilter(new GPUImageOpacityFilter(1.0f));

        opacityEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageOpacityFilter(1.0f);
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageOpacityFilter(1.0f));

            }
        });

        rgbEffectView = (GPUImageView) findViewById(R.id.ef19);
        rgbEffectView.setImage(icon);
        rgbEffectView.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.0f));

        rgbEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageRGBFilter(1.0f, 1.0f, 1.0f));

            }
        });

        whiteBalanceEffectView = (GPUImageView) findViewById(R.id.ef20);
        whiteBalanceEffectView.setImage(icon);
        whiteBalanceEffectView.setFilter(new GPUImageWhiteBalanceFilter());

        whiteBalanceEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageWhiteBalanceFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageWhiteBalanceFilter());

            }
        });

        vignetteEffectView = (GPUImageView) findViewById(R.id.ef21);
        vignetteEffectView.setImage(icon);
        vignetteEffectView.setFilter(new GPUImageVignetteFilter());

        vignetteEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageVignetteFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageVignetteFilter());

            }
        });

        toneCurveEffectView = (GPUImageView) findViewById(R.id.ef22);
        toneCurveEffectView.setImage(icon);
        toneCurveEffectView.setFilter(new GPUImageToneCurveFilter());

        toneCurveEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageToneCurveFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageToneCurveFilter());

            }
        });

        gaussianBlurEffectView = (GPUImageView) findViewById(R.id.ef24);
        gaussianBlurEffectView.setImage(icon);
        gaussianBlurEffectView.setFilter(new GPUImageGaussianBlurFilter());

        gaussianBlurEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageGaussianBlurFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageGaussianBlurFilter());

            }
        });

        crosshatchEffectView = (GPUImageView) findViewById(R.id.ef25);
        crosshatchEffectView.setImage(icon);
        crosshatchEffectView.setFilter(new GPUImageCrosshatchFilter());

        crosshatchEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageCrosshatchFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageCrosshatchFilter());

            }
        });

        boxBlurEffectView = (GPUImageView) findViewById(R.id.ef26);
        boxBlurEffectView.setImage(icon);
        boxBlurEffectView.setFilter(new GPUImageBoxBlurFilter());

        boxBlurEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageBoxBlurFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageBoxBlurFilter());

            }
        });

        cgaColorspaceEffectView = (GPUImageView) findViewById(R.id.ef27);
        cgaColorspaceEffectView.setImage(icon);
        cgaColorspaceEffectView.setFilter(new GPUImageCGAColorspaceFilter());

        cgaColorspaceEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageCGAColorspaceFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageCGAColorspaceFilter());

            }
        });

        dilationEffectView = (GPUImageView) findViewById(R.id.ef28);
        dilationEffectView.setImage(icon);
        dilationEffectView.setFilter(new GPUImageDilationFilter());

        dilationEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageDilationFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageDilationFilter());

            }
        });

        kuwaharaEffectView = (GPUImageView) findViewById(R.id.ef29);
        kuwaharaEffectView.setImage(icon);
        kuwaharaEffectView.setFilter(new GPUImageKuwaharaFilter());

        kuwaharaEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageKuwaharaFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageKuwaharaFilter());

            }
        });

        rgbDilationEffectView = (GPUImageView) findViewById(R.id.ef30);
        rgbDilationEffectView.setImage(icon);
        rgbDilationEffectView.setFilter(new GPUImageRGBDilationFilter());

        rgbDilationEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageRGBDilationFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageRGBDilationFilter());

            }
        });

        sketchEffectView = (GPUImageView) findViewById(R.id.ef31);
        sketchEffectView.setImage(icon);
        sketchEffectView.setFilter(new GPUImageSketchFilter());

        sketchEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSketchFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSketchFilter());

            }
        });

        toonEffectView = (GPUImageView) findViewById(R.id.ef32);
        toonEffectView.setImage(icon);
        toonEffectView.setFilter(new GPUImageToonFilter());

        toonEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageToonFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageToonFilter());

            }
        });

        smoothToonEffectView = (GPUImageView) findViewById(R.id.ef33);
        smoothToonEffectView.setImage(icon);
        smoothToonEffectView.setFilter(new GPUImageSmoothToonFilter());

        smoothToonEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSmoothToonFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSmoothToonFilter());

            }
        });

        halftoneEffectView = (GPUImageView) findViewById(R.id.ef34);
        halftoneEffectView.setImage(icon);
        halftoneEffectView.setFilter(new GPUImageHalftoneFilter());

        halftoneEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageHalftoneFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageHalftoneFilter());

            }
        });

        bulgeDistortionEffectView = (GPUImageView) findViewById(R.id.ef35);
        bulgeDistortionEffectView.setImage(icon);
        bulgeDistortionEffectView.setFilter(new GPUImageBulgeDistortionFilter());

        bulgeDistortionEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageBulgeDistortionFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageBulgeDistortionFilter());

            }
        });

        glassSphereEffectView = (GPUImageView) findViewById(R.id.ef36);
        glassSphereEffectView.setImage(icon);
        glassSphereEffectView.setFilter(new GPUImageGlassSphereFilter());

        glassSphereEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageGlassSphereFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageGlassSphereFilter());

            }
        });

        hazeEffectView = (GPUImageView) findViewById(R.id.ef37);
        hazeEffectView.setImage(icon);
        hazeEffectView.setFilter(new GPUImageHazeFilter());

        hazeEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageHazeFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageHazeFilter());

            }
        });

        laplacianEffectView = (GPUImageView) findViewById(R.id.ef38);
        laplacianEffectView.setImage(icon);
        laplacianEffectView.setFilter(new GPUImageLaplacianFilter());

        laplacianEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageLaplacianFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageLaplacianFilter());

            }
        });

        nonMaximumSuppressionEffectView = (GPUImageView) findViewById(R.id.ef39);
        nonMaximumSuppressionEffectView.setImage(icon);
        nonMaximumSuppressionEffectView.setFilter(new GPUImageNonMaximumSuppressionFilter());

        nonMaximumSuppressionEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageNonMaximumSuppressionFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageNonMaximumSuppressionFilter());

            }
        });


        swirlEffectView = (GPUImageView) findViewById(R.id.ef41);
        swirlEffectView.setImage(icon);
        swirlEffectView.setFilter(new GPUImageSwirlFilter());

        swirlEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageSwirlFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageSwirlFilter());

            }
        });

        weakPixelInclusionEffectView = (GPUImageView) findViewById(R.id.ef42);
        weakPixelInclusionEffectView.setImage(icon);
        weakPixelInclusionEffectView.setFilter(new GPUImageWeakPixelInclusionFilter());

        weakPixelInclusionEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageWeakPixelInclusionFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageWeakPixelInclusionFilter());

            }
        });


        falseColorEffectView = (GPUImageView) findViewById(R.id.ef43);
        falseColorEffectView.setImage(icon);
        falseColorEffectView.setFilter(new GPUImageFalseColorFilter());

        falseColorEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageFalseColorFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageFalseColorFilter());

            }
        });


        colorBalanceEffectView = (GPUImageView) findViewById(R.id.ef44);
        colorBalanceEffectView.setImage(icon);
        colorBalanceEffectView.setFilter(new GPUImageColorBalanceFilter());

        colorBalanceEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageColorBalanceFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageColorBalanceFilter());

            }
        });


        levelsEffectView = (GPUImageView) findViewById(R.id.ef45);
        levelsEffectView.setImage(icon);
        levelsEffectView.setFilter(new GPUImageLevelsFilter());

        levelsEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageLevelsFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageLevelsFilter());

            }
        });


        bilateralEffectView = (GPUImageView) findViewById(R.id.ef46);
        bilateralEffectView.setImage(icon);
        bilateralEffectView.setFilter(new GPUImageBilateralBlurFilter());

        bilateralEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageBilateralBlurFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageBilateralBlurFilter());

            }
        });

        transformEffectView = (GPUImageView) findViewById(R.id.ef47);
        transformEffectView.setImage(icon);
        transformEffectView.setFilter(new GPUImageTransformFilter());

        transformEffectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GPUImageFilter imageFilter = new GPUImageTransformFilter();
                mGPUImage.setFilter(imageFilter);
                switchFilterTo(new GPUImageTransformFilter());

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened after super.onResume, with its preview running, so capture is
        // possible again. A fresh interstitial is requested on every resume, replacing the
        // previous ad object.
        mCamera.onResume();
        findViewById(R.id.button_capture).setEnabled(true);
        loadFBInterstitialAd();
    }

    @Override
    protected void onPause() {
        mCamera.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_capture:
                // Without an open camera there is nothing to take a picture with.
                if (mCamera.mCameraInstance == null) {
                    // Leaving here keeps the button enabled, so it can be tapped again once a
                    // camera is open.
                    break;
                }
                // Off until the picture is saved and the preview runs again.
                v.setEnabled(false);
                // continuous focus needs no explicit autofocus before the shot
                if (mCamera.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    takePicture();
                } else {
                    // autoFocus calls back once focusing ends. The success flag is ignored, so the
                    // picture is taken even when focusing fails.
                    mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            takePicture();
                        }
                    });
                }
                break;
            case R.id.img_switch_camera:
                // Closes the current camera and opens the next id in turn; the button is shown
                // only when onCreate found both facings.
                mCamera.switchCamera();
                break;
        }
    }

    /**
     * Precondition: mCamera.mCameraInstance is open, which onClick checks before focusing. The
     * JPEG arrives in the callback, is written to a timestamped file at the storage root, decoded,
     * written again under Pictures, and handed to mGPUImage. The capture button is re-enabled on
     * the early return and in onPictureSaved.
     */
    private void takePicture() {
        // set parameters for saved picture
        Camera.Parameters params = mCamera.mCameraInstance.getParameters();
        // This rotation applies to the JPEG that takePicture delivers, not to the preview; the
        // value 90 is fixed and does not depend on which camera is open.
        params.setRotation(90);
        mCamera.mCameraInstance.setParameters(params);

        // Only logs the supported sizes; no picture size is chosen, so the camera's current
        // setting is used.
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            Log.i("ActivityCamera", "Supported: " + size.width + "x" + size.height);
        }

        // The shutter and raw callbacks are null, so only the JPEG callback below runs.
        mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                // type is MEDIA_TYPE_IMAGE, so this is never null; it names a PHOTO-prefixed,
                // timestamped .jpeg directly under the external storage root.
                File filepath = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                FileOutputStream fos = null;
                try {
                    // If the file cannot be opened, the error is only logged. decodeFile below
                    // then returns null, and the early return restarts the preview.
                    fos = new FileOutputStream(filepath);

                    fos.write(data);
                } catch (FileNotFoundException e) {
                    Log.d("ActivityCamera", "File not found: " + e.getMessage());
                } catch (IOException e) {
                    Log.d("ActivityCamera", "Error accessing file: " + e.getMessage());
                } finally {
                    // Closed in finally so the stream is released on both the success path and the
                    // error paths.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The target folder is Pictures/Glob.Edit_Folder_name on external storage. mkdirs
                // returns false when the folder already exists, and that result is ignored.
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/Pictures/" +
                        Glob.Edit_Folder_name);
                mediaStorageDir.mkdirs();

                String Filename;

                // The pattern yyyyMMdd_HHmmss yields fifteen characters with one-second
                // resolution. Two captures within the same second get the same Filename, and the
                // later write replaces the earlier file because FileOutputStream truncates it.
                String timeStamp = new SimpleDateFormat(
                        "yyyyMMdd_HHmmss").format(new Date());

                Filename = timeStamp + ".jpeg";
                File file = new File(mediaStorageDir, Filename);
                FileOutputStream out = null;
                // The JPEG written above is decoded back into the static bitmap, which is then
                // written into the folder under Pictures and passed to mGPUImage.saveToPictures.
                // decodeFile returns null when the file could not be written or decoded; then
                // there is nothing to save, and the preview starts again.
                bitmap = BitmapFactory.decodeFile(filepath.getAbsolutePath());
                if (bitmap == null) {
                    camera.startPreview();
                    findViewById(R.id.button_capture).setEnabled(true);
                    return;
                }
                // Any failure here is printed and execution goes on to saveToPictures, which works
                // from the decoded bitmap in memory rather than from this file.
                try {
                    out = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting. The decoded bitmap is encoded again
                    // rather than the camera's bytes being copied.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // Final so the save listener below can reach it.
                final GLSurfaceView view = findViewById(R.id.surfaceView);
                // Rendering switches to on-demand while the picture is saved; onPictureSaved
                // switches it back to continuous so the live preview moves again.
                view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                // _uri feeds only the log line below.
                String _uri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/" + Glob.Edit_Folder_name + "/" + Filename;
                // Built from the same pieces as file, so it equals that file's absolute path; both
                // static fields end up holding this string.
                ActivityCamera.savedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/" + Glob.Edit_Folder_name + "/" + Filename;
                ActivityCamera.urlForShareImage = savedImagePath;
                Log.d("cache uri=", _uri);
                // GPUImage renders the bitmap through its current filter in the background and
                // saves it under the given folder and name, then calls the listener. Until then
                // the capture button stays disabled.
                mGPUImage.saveToPictures(bitmap, "/" + Glob.Edit_Folder_name + "/", Filename, new GPUImage.OnPictureSavedListener() {

                    // In this listener the preview restarts, continuous rendering resumes and
                    // capture is re-enabled before ShareActivity2 starts; the ad is shown last and
                    // only if it has loaded.
                    public void onPictureSaved(final Uri uri) {
                        // back to preview, unless a pause has released this camera meanwhile
                        if (camera == mCamera.mCameraInstance) {
                            camera.startPreview();
                        }
                        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        findViewById(R.id.button_capture).setEnabled(true);
                        // No extras go into the intent; the only values set for later use are the
                        // static fields assigned above.
                        Intent intent = new Intent(ActivityCamera.this, ShareActivity2.class);
                        startActivity(intent);
                        showFBInterstitial();
                    }
                });
            }
        });
    }

    /**
     * Builds, but does not create, a File directly under the external storage root, named PHOTO
     * followed by the current timestamp and .jpeg. Any type other than MEDIA_TYPE_IMAGE yields
     * null.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = Environment.getExternalStorageDirectory();
        File mediaFile;

        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date());

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "PHOTO" + timeStamp + ".jpeg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Forwards progress to the adjuster of the current filter. Before any thumbnail is picked
     * mFilterAdjuster is null and moving the bar has no effect. fromUser is not checked, so
     * changes made in code are forwarded too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    /**
     * Left empty: only onProgressChanged acts on the seek bar, here and in onStopTrackingTouch.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        // A new filter replaces the current one only when none is set yet or when its class
        // differs. Picking an effect of the same class again keeps mFilter and mFilterAdjuster, so
        // the seek bar goes on driving the existing instance, which goes back on the live view.
        // A null filter never replaces one that is already set.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            // The adjuster wraps this exact instance, so later seek bar moves change the filter
            // now on the preview.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

        } else {
            // Re-applies the kept instance, replacing whatever filter the caller set on mGPUImage
            // just before.
            mGPUImage.setFilter(mFilter);
        }
    }

    /**
     * Owns the single open Camera. It is opened on resume and on switch, and released on pause and
     * before each switch. mCameraInstance is null between a release and the next setUpCamera,
     * and when the camera could not be opened.
     */
    private class CameraLoader {

        /**
         * Starts at 0 and survives pause and resume, so onResume reopens the camera last chosen
         * with the switch button.
         */
        private int mCurrentCameraId = 0;
        /**
         * Read directly by the activity for focus mode, autoFocus and takePicture; null means no
         * camera is open.
         */
        private Camera mCameraInstance;

        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * Release comes first because setUpCamera overwrites mCameraInstance, and the old camera
         * would stay open with no reference left. Example with two cameras: id 0 goes to 1 and 1
         * wraps back to 0; with three, 2 wraps to 0.
         */
        public void switchCamera() {
            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Opens camera id, prefers continuous-picture focus when it is supported, and hands the
         * camera to mGPUImage with its display orientation. If opening fails, mCameraInstance
         * stays null and the capture button does nothing.
         */
        private void setUpCamera(final int id) {
            mCameraInstance = getCameraInstance(id);
            if (mCameraInstance == null) {
                return;
            }
            Camera.Parameters parameters = mCameraInstance.getParameters();
            // The continuous focus chosen here is what lets onClick skip autoFocus; cameras
            // without it keep their default mode and take the autoFocus path.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(parameters);

            // Reads mCurrentCameraId rather than id; every call passes mCurrentCameraId, so the
            // two are equal.
            int orientation = mCameraHelper.getCameraDisplayOrientation(
                    ActivityCamera.this, mCurrentCameraId);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            // Front-facing preview is mirrored horizontally; vertical flip is always false.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // From here mGPUImage uses this camera as its source and draws its frames through the
            // current filter.
            mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
        }

        /**
         * A safe way to get an instance of the Camera object.
         */
        private Camera getCameraInstance(final int id) {
            // Any exception from openCamera is printed and turned into a null return, which
            // setUpCamera treats as no camera.
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        private void releaseCamera() {
            // The preview callback is cleared before release so no frame is delivered to a
            // released camera. The field is then nulled, and another call before setUpCamera
            // finds no camera to release.
            if (mCameraInstance == null) {
                return;
            }
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
        }
    }
}
