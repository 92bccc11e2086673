package com.peltero.photoeffect.activity;

/**
 * Share screen, opened after a capture on the camera screen.
 */
public class ShareActivity2 extends ShareActivity {

    @Override
    protected String imagePath() {
        return ActivityCamera.urlForShareImage;
    }
}
