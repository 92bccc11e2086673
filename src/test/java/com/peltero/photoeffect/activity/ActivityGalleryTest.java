/*
 * Drives ActivityGallery under Robolectric on a 40 by 30 picture placed in ActivityMain's static
 * bitmap before each screen is built. The tests tap filter tiles and check the main view's filter
 * and seek bar, tune through the seek bar, save to storage and to a storage path that cannot be
 * written, and follow the back icon. assertSavedPicture is shared with the camera tests.
 */
package com.peltero.photoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.peltero.photoeffect.R;
import com.peltero.photoeffect.utility.Glob;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryTest {
    private Activity gallery;

    /**
     * The bitmap must be set before setup, since the screen reads it while it is being built.
     */
    @Before
    public void openThePickedPhoto() {
        ActivityMain.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
    }

    private void click(int id) {
        gallery.findViewById(id).performClick();
    }

    @Test
    public void aTileAppliesItsFilterAndTheSeekBarShowsOnlyForTunableOnes() {
        GPUImageView main = gallery.findViewById(R.id.gpuimage);
        View seekBar = gallery.findViewById(R.id.seekBar);

        // The tile with id ef puts a contrast filter on the view, which is tunable, so the seek
        // bar shows.
        click(R.id.ef);
        assertTrue(main.getFilter() instanceof GPUImageContrastFilter);
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        // Color invert has no tunable setter, so the seek bar hides.
        click(R.id.ef1);
        assertTrue(main.getFilter() instanceof GPUImageColorInvertFilter);
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    @Test
    public void theSeekBarTunesTheSelectedFilter() {
        click(R.id.ef);
        ((SeekBar) gallery.findViewById(R.id.seekBar)).setProgress(100);
        GPUImageView main = gallery.findViewById(R.id.gpuimage);
        // 100 percent reaches the end of contrast's range, 2.0.
        assertEquals(2.0f, (float) ReflectionHelpers.getField(main.getFilter(), "contrast"), 0.0f);

        // Tapped again, the tile leaves the tuned filter on the view for the seek bar.
        Object tuned = main.getFilter();
        click(R.id.ef);
        assertSame(tuned, main.getFilter());
    }

    @Test
    public void saveWritesThePictureOpensTheShareScreenAndShowsTheAd() {
        click(R.id.button_save);

        assertSavedPicture(ActivityGallery.urlForShareImage, 40, 30);
        assertEquals(ShareActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        List<String> ad = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            ad.add(item.msg);
        }
        // Log order for the ad around one save: loaded, shown, closed, then loaded again for the
        // next time.
        assertEquals(List.of("loaded", "shown", "closed", "loaded"), ad);
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoShareScreen() throws IOException {
        // A plain file in place of the storage folder makes writing fail.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
        click(R.id.button_save);

        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The failure is reported in a toast with this text.
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The picture at path is in the app's folder under Pictures, and decodes to the given size.
     */
    static void assertSavedPicture(String path, int width, int height) {
        File saved = new File(path);
        // The parent must be Pictures/ plus the Glob folder name under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/" + Glob.Edit_Folder_name),
                saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(path);
        // Decoding checks the file is a readable picture of the expected size.
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
    }

    @Test
    public void theBackIconOpensTheStartScreen() {
        // The back icon starts the start screen as a new activity.
        click(R.id.ic_back);
        assertEquals(ActivityMain.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
