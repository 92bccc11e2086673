/*
 * Shows the picture held in ActivityMain.bitmap on one large GPUImageView, with a strip of small
 * preview views that each render the same picture through one fixed GPUImage filter, and lets the
 * user pick, tune and save an effect. A tap on a preview sends its filter through switchFilterTo,
 * which keeps the chosen filter in mFilter and builds a FilterAdjuster for it. The SeekBar then
 * passes its progress to that adjuster and re-renders the main view. The save button renders the
 * filtered bitmap, writes it as a JPEG under the external Pictures folder, records the path in
 * static fields and opens ShareActivity. An AdMob interstitial is created and loaded in onCreate,
 * shown after a save if it is ready, and reloaded each time it closes.
 */
package com.peltero.photoeffect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the slider, click and picture-saved listener interfaces itself, so the SeekBar and
 * the save button can be given this instance and their events arrive in onProgressChanged and
 * onClick below.
 */
public class ActivityGallery extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, GPUImageView.OnPictureSavedListener {
    /**
     * Preview tiles. Each one that bindEffectIcon looks up gets its own filter instance there, and
     * that filter is not changed afterwards, so a tile always shows the untuned effect.
     */
    GPUImageView ef, ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19;
    GPUImageView ef20, ef21, ef22, ef23, ef24, ef25, ef26, ef27, ef28, ef29, ef30, ef31, ef32, ef33, ef34, ef35, ef36, ef37;
    GPUImageView ef38, ef39, ef40, ef41, ef42, ef43, ef44, ef45, ef46, ef47;
    /**
     * Static, so they outlive this activity instance and hold the path of the most recent save.
     * Both get the same plain file-system path, with no scheme in front.
     */
    public static String savedImagePath,urlForShareImage;
    FrameLayout f_layout;
    ImageView ic_back;
    /**
     * Null until the first tile tap. onProgressChanged checks for null, so moving the slider
     * before any effect is chosen only re-renders.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * The filter the slider tunes. switchFilterTo compares only its class with the incoming
     * filter, so two instances of one filter class count as the same choice.
     */
    private GPUImageFilter mFilter;
    /**
     * The large view that shows the selected effect and whose rendered output saveImage writes to
     * disk.
     */
    private GPUImageView mGPUImageView;
    /**
     * Created once in onCreate and reused. Each load after the first starts from the listener's
     * onAdClosed.
     */
    private InterstitialAd mInterstitialAdMob;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would come
        // back empty.
        setContentView(R.layout.activity_gallery);

        ic_back = findViewById(R.id.ic_back);
        f_layout= findViewById(R.id.f_layout);

        // The ad object has to exist before loadAdmobAd runs, since that method calls loadAd on
        // this field directly.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // Sets no intent flags and never calls finish(), so this activity stays in the back stack
        // below the new ActivityMain.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ActivityGallery.this,ActivityMain.class);
                startActivity(intent);
            }
        });

        // Runs before mGPUImageView is assigned further down. This works because the tile
        // listeners read that field only when a tile is tapped, and onCreate has finished by then.
        bindEffectIcon();



        // Only switchFilterTo changes the slider's visibility. Until the first tile tap it keeps
        // the visibility set in the layout, and moving it only calls requestRender.
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // The save button goes through the activity-wide onClick switch. The back icon and the
        // tiles have their own anonymous listeners.
        findViewById(R.id.button_save).setOnClickListener(this);

        mGPUImageView = findViewById(R.id.gpuimage);
        // The same shared bitmap is given to every tile in bindEffectIcon. The main view gets no
        // filter from this code until a tile is tapped.
        mGPUImageView.setImage(ActivityMain.bitmap);



    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume. The selected filter, the adjuster and the ad keep their
        // state in fields across pause and resume.
        super.onResume();

    }

    /**
     * Binds each preview tile to its filter. In each listener the filter passed to switchFilterTo
     * is what stays on the main view after a new selection, because switchFilterTo sets it again.
     * When the same tile is tapped twice, switchFilterTo puts the current, tuned filter back.
     */
    private void bindEffectIcon() {
        // Each tile follows the same steps: look it up, give it the shared source bitmap, attach a
        // preview filter, then attach a listener that builds new instances for the main view.
        ef = (GPUImageView) findViewById(R.id.ef);
        ef.setImage(ActivityMain.bitmap);
        // The preview and both instances in the listener use the same argument, 2.0f. This keeps
        // the tile and the main view alike until the slider moves. A change here must be made in
        // all three places.
        ef.setFilter(new GPUImageContrastFilter(2.0f));
        ef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This instance is shown only until switchFilterTo runs. If the class differs from
                // mFilter, the second instance replaces it and becomes both mFilter and the
                // adjuster's target, so the slider changes what is on screen. If the class
                // matches, the earlier tuned filter is put back.
                mGPUImageView.setFilter(new GPUImageContrastFilter(2.0f));
                switchFilterTo(new GPUImageContrastFilter(2.0f));
            }
        });
        ef1 = (GPUImageView) findViewById(R.id.ef1);
        ef1.setImage(ActivityMain.bitmap);
        ef1.setFilter(new GPUImageColorInvertFilter());
        ef1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageColorInvertFilter());
                switchFilterTo(new GPUImageColorInvertFilter());
            }
        });
        ef2 = (GPUImageView) findViewById(R.id.ef2);
        ef2.setImage(ActivityMain.bitmap);
        ef2.setFilter(new GPUImagePixelationFilter());
        ef2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImagePixelationFilter());
                switchFilterTo(new GPUImagePixelationFilter());
            }
        });
        ef3 = (GPUImageView) findViewById(R.id.ef3);
        ef3.setImage(ActivityMain.bitmap);
        // The hue argument 90f appears three times in this block, and the three values must match
        // for the tile to preview what a tap applies.
        ef3.setFilter(new GPUImageHueFilter(90f));
        ef3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageHueFilter(90f));
                switchFilterTo(new GPUImageHueFilter(90f));
            }
        });
        ef4 = (GPUImageView) findViewById(R.id.ef4);
        ef4.setImage(ActivityMain.bitmap);
        ef4.setFilter(new GPUImageGammaFilter(2.0f));
        ef4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageGammaFilter(2.0f));
                switchFilterTo(new GPUImageGammaFilter(2.0f));
            }
        });
        ef5 = (GPUImageView) findViewById(R.id.ef5);

        ef5.setImage(ActivityMain.bitmap);
        // No-argument constructors use the library's default parameters. The preview and the main
        // view therefore start the same, and the slider moves the main view's values from there.
        ef5.setFilter(new GPUImageBrightnessFilter());
        ef5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageBrightnessFilter());
                switchFilterTo(new GPUImageBrightnessFilter());
            }
        });
        ef6 = (GPUImageView) findViewById(R.id.ef6);
        ef6.setImage(ActivityMain.bitmap);
        ef6.setFilter(new GPUImageSepiaToneFilter(1.5f));
        ef6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSepiaToneFilter(1.5f));
                switchFilterTo(new GPUImageSepiaToneFilter(1.5f));
            }
        });
        ef7 = (GPUImageView) findViewById(R.id.ef7);
        ef7.setImage(ActivityMain.bitmap);
        ef7.setFilter(new GPUImageGrayscaleFilter());
        ef7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageGrayscaleFilter());
                switchFilterTo(new GPUImageGrayscaleFilter());
            }
        });
        ef8 = (GPUImageView) findViewById(R.id.ef8);
        ef8.setImage(ActivityMain.bitmap);
        ef8.setFilter(new GPUImageSharpenFilter());
        ef8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSharpenFilter());
                switchFilterTo(new GPUImageSharpenFilter());
            }
        });
        ef9 = (GPUImageView) findViewById(R.id.ef9);
        ef9.setImage(ActivityMain.bitmap);
        ef9.setFilter(new GPUImageSobelEdgeDetectionFilter());
        ef9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSobelEdgeDetectionFilter());
                switchFilterTo(new GPUImageSobelEdgeDetectionFilter());
            }
        });
        ef10 = (GPUImageView) findViewById(R.id.ef10);
        ef10.setImage(ActivityMain.bitmap);
        ef10.setFilter(new GPUImage3x3ConvolutionFilter());
        ef10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImage3x3ConvolutionFilter());
                switchFilterTo(new GPUImage3x3ConvolutionFilter());
            }
        });
        ef11 = (GPUImageView) findViewById(R.id.ef11);
        ef11.setImage(ActivityMain.bitmap);
        ef11.setFilter(new GPUImageEmbossFilter());
        ef11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageEmbossFilter());
                switchFilterTo(new GPUImageEmbossFilter());
            }
        });
        ef12 = (GPUImageView) findViewById(R.id.ef12);
        ef12.setImage(ActivityMain.bitmap);
        ef12.setFilter(new GPUImagePosterizeFilter());
        ef12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImagePosterizeFilter());
                switchFilterTo(new GPUImagePosterizeFilter());
            }
        });

        ef14 = (GPUImageView) findViewById(R.id.ef14);
        ef14.setImage(ActivityMain.bitmap);
        ef14.setFilter(new GPUImageSaturationFilter());
        ef14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSaturationFilter());
                switchFilterTo(new GPUImageSaturationFilter());
            }
        });
        ef15 = (GPUImageView) findViewById(R.id.ef15);
        ef15.setImage(ActivityMain.bitmap);
        ef15.setFilter(new GPUImageExposureFilter());
        ef15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageExposureFilter());
                switchFilterTo(new GPUImageExposureFilter());
            }
        });
        ef16 = (GPUImageView) findViewById(R.id.ef16);
        ef16.setImage(ActivityMain.bitmap);
        ef16.setFilter(new GPUImageHighlightShadowFilter());
        ef16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageHighlightShadowFilter());
                switchFilterTo(new GPUImageHighlightShadowFilter());
            }
        });
        ef17 = (GPUImageView) findViewById(R.id.ef17);
        ef17.setImage(ActivityMain.bitmap);
        ef17.setFilter(new GPUImageMonochromeFilter());
        ef17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageMonochromeFilter());
                switchFilterTo(new GPUImageMonochromeFilter());
            }
        });
        ef18 = (GPUImageView) findViewById(R.id.ef18);
        ef18.setImage(ActivityMain.bitmap);
        // An opacity of 1.0f is used in the preview and in both tap instances, so all three start
        // from the same value.
        ef18.setFilter(new GPUImageOpacityFilter(1.0f));
        ef18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageOpacityFilter(1.0f));
                switchFilterTo(new GPUImageOpacityFilter(1.0f));
            }
        });
        ef19 = (GPUImageView) findViewById(R.id.ef19);
        ef19.setImage(ActivityMain.bitmap);
        // All three channel factors are 1f, the same in the preview and in both tap instances.
        ef19.setFilter(new GPUImageRGBFilter(1f, 1f, 1f));
        ef19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageRGBFilter(1f, 1f, 1f));
                switchFilterTo(new GPUImageRGBFilter(1f, 1f, 1f));
            }
        });
        ef20 = (GPUImageView) findViewById(R.id.ef20);
        ef20.setImage(ActivityMain.bitmap);
        ef20.setFilter(new GPUImageWhiteBalanceFilter());
        ef20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageWhiteBalanceFilter());
                switchFilterTo(new GPUImageWhiteBalanceFilter());
            }
        });
        ef21 = (GPUImageView) findViewById(R.id.ef21);
        ef21.setImage(ActivityMain.bitmap);
        ef21.setFilter(new GPUImageVignetteFilter());
        ef21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageVignetteFilter());
                switchFilterTo(new GPUImageVignetteFilter());
            }
        });
        ef22 = (GPUImageView) findViewById(R.id.ef22);
        ef22.setImage(ActivityMain.bitmap);
        ef22.setFilter(new GPUImageToneCurveFilter());
        ef22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageToneCurveFilter());
                switchFilterTo(new GPUImageToneCurveFilter());
            }
        });

        // Same steps as the tiles above. A tap on this tile after another blur-type tile still
        // counts as a new selection, because switchFilterTo compares exact classes.
        ef24 = (GPUImageView) findViewById(R.id.ef24);
        ef24.setImage(ActivityMain.bitmap);
        ef24.setFilter(new GPUImageGaussianBlurFilter());
        ef24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageGaussianBlurFilter());
                switchFilterTo(new GPUImageGaussianBlurFilter());
            }
        });
        ef25 = (GPUImageView) findViewById(R.id.ef25);
        ef25.setImage(ActivityMain.bitmap);
        ef25.setFilter(new GPUImageCrosshatchFilter());
        ef25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageCrosshatchFilter());
                switchFilterTo(new GPUImageCrosshatchFilter());
            }
        });
        ef26 = (GPUImageView) findViewById(R.id.ef26);
        ef26.setImage(ActivityMain.bitmap);
        ef26.setFilter(new GPUImageBoxBlurFilter());
        ef26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageBoxBlurFilter());
                switchFilterTo(new GPUImageBoxBlurFilter());
            }
        });
        ef27 = (GPUImageView) findViewById(R.id.ef27);
        ef27.setImage(ActivityMain.bitmap);
        ef27.setFilter(new GPUImageCGAColorspaceFilter());
        ef27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageCGAColorspaceFilter());
                switchFilterTo(new GPUImageCGAColorspaceFilter());
            }
        });
        ef28 = (GPUImageView) findViewById(R.id.ef28);
        ef28.setImage(ActivityMain.bitmap);
        ef28.setFilter(new GPUImageDilationFilter());
        ef28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageDilationFilter());
                switchFilterTo(new GPUImageDilationFilter());
            }
        });
        ef29 = (GPUImageView) findViewById(R.id.ef29);
        ef29.setImage(ActivityMain.bitmap);
        ef29.setFilter(new GPUImageKuwaharaFilter());
        ef29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageKuwaharaFilter());
                switchFilterTo(new GPUImageKuwaharaFilter());
            }
        });
        ef30 = (GPUImageView) findViewById(R.id.ef30);
        ef30.setImage(ActivityMain.bitmap);
        ef30.setFilter(new GPUImageRGBDilationFilter());
        ef30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageRGBDilationFilter());
                switchFilterTo(new GPUImageRGBDilationFilter());
            }
        });
        ef31 = (GPUImageView) findViewById(R.id.ef31);
        ef31.setImage(ActivityMain.bitmap);
        ef31.setFilter(new GPUImageSketchFilter());
        ef31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSketchFilter());
                switchFilterTo(new GPUImageSketchFilter());
            }
        });
        ef32 = (GPUImageView) findViewById(R.id.ef32);
        ef32.setImage(ActivityMain.bitmap);
        ef32.setFilter(new GPUImageToonFilter());
        ef32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageToonFilter());
                switchFilterTo(new GPUImageToonFilter());
            }
        });
        ef33 = (GPUImageView) findViewById(R.id.ef33);
        ef33.setImage(ActivityMain.bitmap);
        ef33.setFilter(new GPUImageSmoothToonFilter());
        ef33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSmoothToonFilter());
                switchFilterTo(new GPUImageSmoothToonFilter());
            }
        });
        ef34 = (GPUImageView) findViewById(R.id.ef34);
        ef34.setImage(ActivityMain.bitmap);
        ef34.setFilter(new GPUImageHalftoneFilter());
        ef34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageHalftoneFilter());
                switchFilterTo(new GPUImageHalftoneFilter());
            }
        });
        ef35 = (GPUImageView) findViewById(R.id.ef35);
        ef35.setImage(ActivityMain.bitmap);
        ef35.setFilter(new GPUImageBulgeDistortionFilter());
        ef35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageBulgeDistortionFilter());
                switchFilterTo(new GPUImageBulgeDistortionFilter());
            }
        });
        ef36 = (GPUImageView) findViewById(R.id.ef36);
        ef36.setImage(ActivityMain.bitmap);
        ef36.setFilter(new GPUImageGlassSphereFilter());
        ef36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageGlassSphereFilter());
                switchFilterTo(new GPUImageGlassSphereFilter());
            }
        });
        ef37 = (GPUImageView) findViewById(R.id.ef37);
        ef37.setImage(ActivityMain.bitmap);
        ef37.setFilter(new GPUImageHazeFilter());
        ef37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageHazeFilter());
                switchFilterTo(new GPUImageHazeFilter());
            }
        });
        ef38 = (GPUImageView) findViewById(R.id.ef38);
        ef38.setImage(ActivityMain.bitmap);
        ef38.setFilter(new GPUImageLaplacianFilter());
        ef38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageLaplacianFilter());
                switchFilterTo(new GPUImageLaplacianFilter());
            }
        });
        ef39 = (GPUImageView) findViewById(R.id.ef39);
        ef39.setImage(ActivityMain.bitmap);
        ef39.setFilter(new GPUImageNonMaximumSuppressionFilter());
        ef39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageNonMaximumSuppressionFilter());
                switchFilterTo(new GPUImageNonMaximumSuppressionFilter());
            }
        });

        ef41 = (GPUImageView) findViewById(R.id.ef41);
        ef41.setImage(ActivityMain.bitmap);
        ef41.setFilter(new GPUImageSwirlFilter());
        ef41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageSwirlFilter());
                switchFilterTo(new GPUImageSwirlFilter());
            }
        });
        ef42 = (GPUImageView) findViewById(R.id.ef42);
        ef42.setImage(ActivityMain.bitmap);
        ef42.setFilter(new GPUImageWeakPixelInclusionFilter());
        ef42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageWeakPixelInclusionFilter());
                switchFilterTo(new GPUImageWeakPixelInclusionFilter());
            }
        });
        ef43 = (GPUImageView) findViewById(R.id.ef43);
        ef43.setImage(ActivityMain.bitmap);
        ef43.setFilter(new GPUImageFalseColorFilter());
        ef43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageFalseColorFilter());
                switchFilterTo(new GPUImageFalseColorFilter());
            }
        });
        ef44 = (GPUImageView) findViewById(R.id.ef44);
        ef44.setImage(ActivityMain.bitmap);
        ef44.setFilter(new GPUImageColorBalanceFilter());
        ef44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageColorBalanceFilter());
                switchFilterTo(new GPUImageColorBalanceFilter());
            }
        });
        ef45 = (GPUImageView) findViewById(R.id.ef45);
        ef45.setImage(ActivityMain.bitmap);
        ef45.setFilter(new GPUImageLevelsFilter());
        ef45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageLevelsFilter());
                switchFilterTo(new GPUImageLevelsFilter());
            }
        });
        ef46 = (GPUImageView) findViewById(R.id.ef46);
        ef46.setImage(ActivityMain.bitmap);
        ef46.setFilter(new GPUImageBilateralBlurFilter());
        ef46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageBilateralBlurFilter());
                switchFilterTo(new GPUImageBilateralBlurFilter());
            }
        });

        // A new effect tile follows this same pattern. It needs a matching view id in
        // activity_gallery and the same constructor arguments in its preview and in both listener
        // instances.
        ef47 = (GPUImageView) findViewById(R.id.ef47);
        ef47.setImage(ActivityMain.bitmap);
        ef47.setFilter(new GPUImageTransformFilter());
        ef47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGPUImageView.setFilter(new GPUImageTransformFilter());
                switchFilterTo(new GPUImageTransformFilter());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered to this listener, so every other id falls through to
        // default and is ignored.
        switch (v.getId()) {
            case R.id.button_save:
                // Runs synchronously, so the file is written and urlForShareImage is set before
                // ShareActivity starts. If writing fails, saveImage prints any exception and
                // returns false, and ShareActivity does not open.
                if (!saveImage()) {
                    Toast.makeText(ActivityGallery.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The intent carries no extras. The saved file's location is available only
                // through the static fields that saveImage has just set.
                Intent in=new Intent(ActivityGallery.this,ShareActivity.class);
                startActivity(in);
                // Called after ShareActivity has been started. The ad appears only if it has
                // finished loading; otherwise nothing is shown and this save shows no ad.
                showAdmobInterstitial();

                break;


            default:
                break;
        }
    }

    @Override
    public void onPictureSaved(final Uri uri) {
        // Shows the uri that GPUImageView reports for the saved picture as a short toast.
        Toast.makeText(ActivityGallery.this,"Saved: " + uri.toString(), Toast.LENGTH_SHORT ).show();

    }

    /**
     * Renders the main view with its current filter and writes it to external storage under
     * Pictures/Glob.Edit_Folder_name. It also stores the path in the static fields and replaces
     * ActivityMain.bitmap with the filtered result. Returns whether the file was written.
     */
    private boolean saveImage() {

        // Every path built below starts from this external storage root.
        File filepath = Environment.getExternalStorageDirectory();
        // Gives a folder of the form <root>/Pictures/<Glob.Edit_Folder_name>, and the same string
        // pieces are repeated below for the log uri and the saved path.
        File dir = new File(filepath.getAbsolutePath() + "/Pictures/" +  Glob.Edit_Folder_name);
        // The result of mkdirs is ignored. A folder that already exists is fine. A folder that
        // cannot be created makes the FileOutputStream below throw, and the catch then returns
        // false.
        dir.mkdirs();
        // The pattern yyyyMMdd_HHmmss has one-second resolution and uses the default locale. Two
        // saves within the same second get the same name, and the later one replaces the earlier
        // file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        String _uri = "file://" + filepath.getAbsolutePath() + "/Pictures/" +  Glob.Edit_Folder_name + "/" + FileName;
         // Both static fields are set before the write, so they hold this path whether or not the
         // write later succeeds.
         savedImagePath =filepath.getAbsolutePath() + "/Pictures/" +  Glob.Edit_Folder_name + "/" + FileName;
        urlForShareImage=savedImagePath;
        Log.d("cache uri=", _uri);

        FileOutputStream out = null;
        // Renders the main view's current filter into a new bitmap and replaces the shared
        // ActivityMain.bitmap with it before writing. This call sits outside the try, so only
        // failures from opening or writing the file turn into a false result.
        ActivityMain.bitmap = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
        try {
            // Opening the stream creates the file, or truncates one that already has the same
            // timestamped name.
            out = new FileOutputStream(file);
            // JPEG, as the file name says, at the highest quality
            return ActivityMain.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The result of compress is already fixed when this runs. A failure while closing is
            // printed and does not change it.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Makes filter the current, adjustable filter, but only when nothing is selected yet or its
     * class differs from the current one. A tap on a filter of the current class, or a null
     * argument once a filter exists, puts the current filter back on the main view, so the
     * adjuster and slider state are kept.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        // Example: mFilter holds a contrast filter from the first tile. A tap on the invert tile
        // has a different class, so this branch runs and builds a fresh adjuster. A second tap on
        // the contrast tile after the slider moved has the same class, so the else branch puts the
        // tuned contrast instance back.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            // From here on the caller's instance is the filter on screen, the filter the adjuster
            // changes, and the class that later taps are compared with.
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            // A new adjuster is built for each new selection, so slider moves act only on the
            // newly chosen filter.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            // The slider is hidden for filters the adjuster reports it cannot adjust. Its progress
            // is not reset here, so the new filter keeps its constructor values until the slider
            // moves again.
            findViewById(R.id.seekBar).setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);

        } else {
            // The instance the caller just built is dropped. This undoes the setFilter the tile
            // listener made before calling in, and the main view shows the tuned filter again.
            mGPUImageView.setFilter(mFilter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is passed to the current adjuster unchanged. fromUser is not checked, so
        // changes made in code are applied the same way as drags.
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }

        // Asks the main view to draw again so the changed filter parameter appears on screen. It
        // runs even when there is no adjuster yet.
        mGPUImageView.requestRender();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    // -------------------------------------------------------------------------
    // AdMob interstitial ads
    //--------------------------------------------------------------------------

    private InterstitialAd createAdmobFullAd() {
        // Tied to this activity. The listener below only reloads and never shows an ad, so showing
        // happens in showAdmobInterstitial alone.
        final InterstitialAd interstitial = new InterstitialAd(this);
        // The ad unit id is read from a string resource, so each build can use a different unit
        // without code changes.
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Starts the next load as soon as an ad is dismissed, so a later save can show
                // another ad without waiting for this activity to be recreated.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitial;

    }

    private void loadAdmobAd() {
        // Loading finishes in the background. isLoaded stays false until it does, and
        // showAdmobInterstitial checks that flag.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // Checks for null and for a finished load, so a save made before the ad arrives opens
        // ShareActivity without an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    //----------------------------------------------------------------------------
    // end AdmobAds implementation
    //----------------------------------------------------------------------------

}
