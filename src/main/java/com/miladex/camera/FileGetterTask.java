/*
 * Copies the content at an address string into a given file on a background thread, then hands the
 * file, or null on failure, to an OnFileGot callback on the UI thread. Addresses starting with
 * "http" are opened as URLs, and all others go through the ContentResolver as URIs.
 */
package com.miladex.camera;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileGetterTask extends AsyncTask<String, Void, File> {

    private File iSaveTo;
    private OnFileGot iCallback;
    private Context iContext;

    public interface OnFileGot {
        void onFileGot(File file);
    }

    public FileGetterTask(Context ctx, File saveTo, OnFileGot callback) {
        this.iCallback = callback;
        this.iSaveTo = saveTo;
        this.iContext = ctx;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first parameter is used; with no address the result is null.
        if (params == null || params.length == 0) {
            return null;
        }
        return downloadFile(params[0], iSaveTo);
    }

    @Override
    protected void onPostExecute(File result) {
        // The callback runs for null results too, so it must handle a failed copy.
        if (iCallback != null) {
            iCallback.onFileGot(result);
        }
    }

    private File downloadFile(String from, File to) {
        if (from == null || to == null) {
            return null;
        }
        InputStream input;
        OutputStream output;
        try {
            input = getInputStream(from);
            output = new FileOutputStream(to);
            byte data[] = new byte[2048];
            int count;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 2048 bytes is written as it is read.
            while ((count = input.read(data, 0, data.length)) >= 0) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any open, read or write failure yields null.
            return null;
        }
        // Close failures are ignored and the file is still returned.
        try {
            input.close();
            output.close();
        } catch (Exception ign) {
        }
        return to;
    }

    private InputStream getInputStream(String address) throws IOException {
        InputStream is;
        // The prefix test matches both http and https.
        if (address.startsWith("http")) {
            is = new URL(address).openStream();
        } else {
            is = iContext.getContentResolver().openInputStream(
                    Uri.parse(address));
        }
        return is;
    }

}
