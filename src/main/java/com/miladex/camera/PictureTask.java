/*
 * Writes captured picture bytes to a file on a background thread and reports the outcome to a
 * CameraListener on the UI thread. Profile pictures go through Utils.toSquarePicture and others
 * through Utils.savePicture, both with the given resolution, orientation and mirror flag.
 */
package com.miladex.camera;

import android.os.AsyncTask;

import com.miladex.R;

import java.io.File;

public class PictureTask extends AsyncTask<byte[], Void, Exception> {

    private CameraListener callback = null;
    private File targetFile = null;
    private boolean applyMirror = false;
    private int orientation;
    private int resolution;
    private boolean isProfile;

    public PictureTask(
            boolean isProfile,
            File targetFile,
            int resolution,
            int orientation,
            boolean applyMirror,
            CameraListener callback
    ) {
        this.isProfile = isProfile;
        this.targetFile = targetFile;
        this.resolution = resolution;
        this.orientation = orientation;
        this.applyMirror = applyMirror;
        this.callback = callback;
    }

    protected void onPreExecute() {
    }

    /**
     * Only data[0] is used; a failure is returned rather than thrown so that onPostExecute can
     * report it.
     */
    protected Exception doInBackground(byte[]... data) {
        Exception toReturn = null;
        try {
            if (isProfile) {
                Utils.toSquarePicture(data[0], targetFile, resolution, orientation,
                        applyMirror);
            } else {
                Utils.savePicture(data[0], targetFile, resolution, orientation,
                        applyMirror);
            }
        } catch (Exception e) {
            toReturn = e;
        }
        return toReturn;
    }

    protected void onPostExecute(Exception exception) {
        if (callback != null) {
            // A null exception means the write succeeded, so the listener gets the target file;
            // otherwise it gets exception_taking_picture with the cause. Without a callback the
            // result is dropped.
            if (exception == null) {
                callback.onMediaTaken(targetFile);
            } else {
                callback.onError(
                        R.string.exception_taking_picture, exception);
            }
        }
    }
}
