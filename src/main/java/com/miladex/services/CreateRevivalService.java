/*
 * Runs revival creation as a started service. onStartCommand reads the request and the media path
 * from the intent. A video is first compressed on a background task into a temp mp4, while an
 * image is used as is, before the server is asked to create the revival. On success it posts an
 * event, updates the progress notification, hands the new Revival to the caller's ResultReceiver
 * with RESULT_OK and uploads the media under the returned id. A failed creation or upload sends
 * RESULT_CANCELED. The intent, request, media path and finalFile live in fields shared by these
 * callbacks, and each new start overwrites them.
 */
package com.miladex.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.camera.Utils;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.events.CreateRevivalEvent;
import com.miladex.exceptions.NetworkConnectionException;
import com.miladex.interactors.AddContentInteractor;
import com.miladex.interactors.AddContentInteractorImpl;
import com.miladex.interactors.CreateRevivalInteractor;
import com.miladex.interactors.CreateRevivalInteractorImpl;
import com.miladex.interactors.requests.AddContentRequest;
import com.miladex.interactors.requests.CreateRevivalRequest;
import com.miladex.notifications.NotificationsManager;
import com.miladex.utils.ToastUtils;
import com.miladex.utils.video.MediaController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Creates a revival on the server, compressing the video first when needed,
 * and then uploads its media content.
 */
public class CreateRevivalService extends Service {

    private CreateRevivalInteractor createRevivalInteractor;
    private AddContentInteractor addContentInteractor;
    private NotificationsManager notificationsManager;
    private CreateRevivalRequest createRevivalRequest;
    private String mediaPath;
    /**
     * Kept so the ResultReceiver extra can be read later, from inside the network callbacks.
     */
    private Intent intent;
    /**
     * The file that gets uploaded: the compressed temp mp4 for a video, or the original file for
     * an image.
     */
    private File finalFile;

    @Override
    public void onCreate() {
        Log.i("revival", "Service onCreate");
        createRevivalInteractor = new CreateRevivalInteractorImpl(getApplicationContext());
        notificationsManager = new NotificationsManager(getApplicationContext());
        addContentInteractor = new AddContentInteractorImpl(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.intent = intent;
        Log.i("revival", "Service onStartCommand");
        notificationsManager.showNotificationProgress();

        createRevivalRequest = intent.getParcelableExtra("com.miladex.CREATE_REVIVAL");
        // The media path extra is required: if it is missing, new File(mediaPath) throws a
        // NullPointerException before any work starts.
        mediaPath = intent.getStringExtra("com.miladex.EXTRA_CREATE_REVIVAL_VIDEO_PATH");

        // Anything Utils.isImage rejects is treated as a video; the output file name joins a temp
        // name with "final.mp4" inside the temp folder.
        if (!Utils.isImage(new File(mediaPath))) {
            String tmpName = Utils.getTmpName();
            finalFile = new File(Utils.getTmpFolder(this), tmpName + "final.mp4");
            // Compression runs off the main thread, and createRevival is called from onPostExecute
            // only if it succeeds.
            new VideoCompressor().execute();
        } else {
            finalFile = new File(mediaPath);
            createRevival();
        }
        // Asks the system to recreate the service if its process is killed while work is pending,
        // with the intent that holds that work.
        return START_REDELIVER_INTENT;
    }

    private void createRevival() {
        createRevivalInteractor.execute(createRevivalRequest, new CallBack<ApiResponse<Revival>>() {
            @Override
            public void success(ApiResponse<Revival> response) {
                // A success callback with a null response or null data is still handled as a
                // failed creation.
                if (response != null && response.getData() != null) {
                    AnalyticsManager.createRevivalSuccess();
                    // The numeric id is turned into text, for example 42 becomes "42", which
                    // addContent then sets as the revival id of the upload.
                    createSuccessRevival(String.valueOf(response.getData().getId()));
                    setResultReceiver(response.getData());
                } else {
                    createFailRevival(null);
                }
            }

            @Override
            public void failure(Throwable exception) {
                Log.i("revival", "Revival error");
                createFailRevival(exception);
                stopService();
            }
        });
    }

    private void addContent(String id) {
        AddContentRequest addContentRequest = new AddContentRequest();
        ArrayList<RequestBody> requestBodyArrayList = new ArrayList<>();
        if (Utils.isImage(finalFile)) {
            requestBodyArrayList.add(RequestBody.create(MediaType.parse("image/*"), finalFile));
        } else {
            requestBodyArrayList.add(RequestBody.create(MediaType.parse("video/*"), finalFile));
        }
        addContentRequest.setRevivalId(id);
        addContentRequest.setMedia(requestBodyArrayList);
        // A failed upload is reported as a failed creation; both outcomes stop the service.
        addContentInteractor.execute(addContentRequest, new CallBack<ApiResponse<Revival>>() {
            @Override
            public void success(ApiResponse<Revival> data) {
                stopService();
            }

            @Override
            public void failure(Throwable exception) {
                createFailRevival(exception);
                stopService();
            }
        });
    }

    private void createSuccessRevival(String id) {
        EventBus.getDefault().post(new CreateRevivalEvent());
        notificationsManager.showNotificationProgressOK();
        ToastUtils.showToast(this, getString(R.string.create_revival_success));
        addContent(id);

    }

    /**
     * Reads the ResultReceiver that the starter put in the intent and sends it RESULT_OK with the
     * created Revival under the EXTRA_REVIVAL key.
     */
    private void setResultReceiver(Revival revival) {
        ResultReceiver rec = intent.getParcelableExtra("com.miladex.service.CreateRevivalService.EXTRA_RECEIVER");
        Bundle b = new Bundle();
        b.putParcelable("com.miladex.EXTRA_REVIVAL", revival);
        rec.send(Activity.RESULT_OK, b);
    }

    private void createFailRevival(Throwable exception) {
        AnalyticsManager.createRevivalError();
        notificationsManager.showNotificationProgressError();
        // Only a NetworkConnectionException gets the network message; a null or any other
        // exception gets the default message, since instanceof is false for null.
        if (exception != null && exception instanceof NetworkConnectionException) {
            ToastUtils.showToast(this, getString(R.string.common_error_network_problem));
        } else {
            ToastUtils.showToast(this, getString(R.string.common_error_default_message));
        }
        ResultReceiver rec = intent.getParcelableExtra("com.miladex.service.CreateRevivalService.EXTRA_RECEIVER");
        Bundle b = new Bundle();
        // The cancel result carries an empty Bundle, so the receiver learns only the result code.
        rec.send(Activity.RESULT_CANCELED, b);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("revival", "Service onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("revival", "Service onDestroy");
    }

    private void stopService() {
        // stopSelf() with no start id stops the service even if a later start is still in
        // progress.
        stopSelf();
    }

    /**
     * Compresses the video in the background, then continues the creation, or reports the error,
     * back on the main thread.
     */
    class VideoCompressor extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... paths) {
            // Passes the target file and the source path; the Boolean it returns decides whether
            // creation goes ahead.
            return MediaController.getInstance().convertVideo(finalFile, mediaPath);
        }

        @Override
        protected void onPostExecute(Boolean compressed) {
            super.onPostExecute(compressed);
            // When compression fails, only the error notification is shown before the service
            // stops: no toast appears and nothing is sent to the ResultReceiver.
            if (compressed) {
                createRevival();
            } else {
                notificationsManager.showNotificationProgressError();
                Log.i("revival", "Revival error");
                stopService();
            }
        }
    }
}
