/*
 * Checks FilterAdjuster through anonymous filter subclasses whose setters record what they receive
 * in a list instead of passing it on. The tests cover the linear float map, the int map's lower
 * end, the order that lets a subclass's own parameter win over its parent's, and a filter that
 * cannot be tuned.
 */
package com.peltero.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterToolsTest {
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<Object> set = new ArrayList<>();

    @Test
    public void aTunableFilterFollowsThePercentageAcrossItsRange() {
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(
                new GPUImageContrastFilter() {
                    @Override
                    public void setContrast(float contrast) {
                        set.add(contrast);
                    }
                });
        assertTrue(adjuster.canAdjust());
        adjuster.adjust(0);
        adjuster.adjust(50);
        adjuster.adjust(100);
        // 0, 50 and 100 percent land on the start, middle and end of contrast's 0.0 to 2.0 range.
        assertEquals(List.of(0.0f, 1.0f, 2.0f), set);
    }

    @Test
    public void aWholeNumberParameterStaysWithinItsRange() {
        new GPUImageFilterTools.FilterAdjuster(new GPUImagePosterizeFilter() {
            @Override
            public void setColorLevels(int colorLevels) {
                set.add(colorLevels);
            }
        }).adjust(0);
        // 0 percent gives the range start, 1, not 0.
        assertEquals(List.of(1), set);
    }

    @Test
    public void aSubclassIsTunedByItsOwnEffectNotItsParents() {
        new GPUImageFilterTools.FilterAdjuster(new GPUImageEmbossFilter() {
            @Override
            public void setIntensity(float intensity) {
                set.add("intensity " + intensity);
            }

            @Override
            public void setLineSize(float size) {
                set.add("line size " + size);
            }
        }).adjust(100);
        // Only the intensity is recorded, since the emboss check matches before the 3x3 fallback
        // that would call setLineSize.
        assertEquals(List.of("intensity 4.0"), set);
    }

    @Test
    public void aFilterWithoutSuchASetterCannotBeTuned() {
        GPUImageFilterTools.FilterAdjuster adjuster =
                new GPUImageFilterTools.FilterAdjuster(new GPUImageColorInvertFilter());
        assertFalse(adjuster.canAdjust());
        // Must return without throwing even though no setter exists.
        adjuster.adjust(100);
    }
}
