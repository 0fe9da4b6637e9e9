package com.miladex.utils.video;

import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for a video transcoder that no served package provides: convertVideo copies the input
 * video to out unchanged and answers true, or false when the copy fails.
 */
public class MediaController {

    private static MediaController instance;

    private MediaController() {

    }

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public boolean convertVideo(File out, String inputPath) {
        try {
            FileUtils.copyFile(new File(inputPath), out);
            return true;
        } catch (IOException e) {
            Log.e("revival", "Video not copied", e);
            return false;
        }
    }
}
