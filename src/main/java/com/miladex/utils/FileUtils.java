package com.miladex.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.miladex.camera.Utils;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves media to the device's shared Pictures and Movies folders. Callers tell the media scanner
 * about the returned file.
 */
public class FileUtils {

    private FileUtils() {

    }

    /**
     * Writes the bitmap as a JPEG named after the current time, e.g. IMG_20240131120000.jpg.
     */
    public static File saveImageToSDCard(Bitmap bitmap) {
        File file = new File(getPublicFolder(Environment.DIRECTORY_PICTURES), "IMG_" + Utils.getTmpName() + ".jpg");
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            Log.e("revival", "Image not saved", e);
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        return file;
    }

    /**
     * Downloads the video at url into VID_<time>.mp4 and returns once it is written. The download
     * runs on its own thread, since the caller may be the main thread, where network access is
     * refused.
     */
    public static File saveVideoFileToSDCard(final String url) {
        final File file = new File(getPublicFolder(Environment.DIRECTORY_MOVIES), "VID_" + Utils.getTmpName() + ".mp4");
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.apache.commons.io.FileUtils.copyURLToFile(new URL(url), file);
                } catch (IOException e) {
                    Log.e("revival", "Video not saved", e);
                }
            }
        });
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return file;
    }

    private static File getPublicFolder(String type) {
        File folder = Environment.getExternalStoragePublicDirectory(type);
        folder.mkdirs();
        return folder;
    }
}
