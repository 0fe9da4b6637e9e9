/*
 * Runs a full-screen capture screen where one button takes a photo or records a video, or the user
 * picks media from the gallery, then previews it, optionally stacks filters on an image, and
 * returns a file to the caller. onTouch decides photo or video by press length, and the camera
 * view reports back through onMediaTaken or onError. The pending file sits in mTmpFile and the
 * active filters in filterArrayList until acceptMedia writes a new file and finishes with
 * RESULT_OK, or rejectMedia discards both and resumes the live camera.
 */
package com.miladex.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnFiltersClickListener;
import com.miladex.camera.CameraEventsListener;
import com.miladex.camera.CameraView;
import com.miladex.camera.FileGetterTask;
import com.miladex.camera.GalleryIconTask;
import com.miladex.camera.Params;
import com.miladex.camera.PreviewMedia;
import com.miladex.camera.Utils;
import com.miladex.entities.Filter;
import com.miladex.session.SessionManager;
import com.miladex.ui.recycler.FiltersAdapter;
import com.miladex.utils.FilterTools;
import com.miladex.utils.SupportVersion;
import com.miladex.utils.TimerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class CameraActivity extends PermissionsActivity
        implements CameraEventsListener,
        PreviewMedia.OnPlayEvents,
        View.OnTouchListener,
        OnFiltersClickListener {

    public static final String INTENT_PARAM_BLOCK_CAMERA_MODE = "block_mode";

    /**
     * Keys a caller can set on the launching intent; the whole extras bundle is handed to Params
     * in initCamera.
     */
    public static final String INTENT_PARAM_FRONT_CAMERA = "front_camera";
    public static final String INTENT_PARAM_IMAGE_RESOLUTION = "image_resolution";
    public static final String INTENT_PARAM_VIDEO_DURATION = "video_duration";
    public static final String INTENT_PARAM_VIDEO_RESOLUTION = "video_resolution";
    public static final String INTENT_PARAM_VIDEO_BITRATE = "video_bitrate";
    public static final String INTENT_PARAM_AUDIO_BITRATE = "audio_bitrate";

    /**
     * Keys put on the result intent: the accepted file with RESULT_OK from acceptMedia, or the
     * error message and exception with RESULT_CANCELED from onError.
     */
    public static final String INTENT_RETURN_FILE = "media";
    public static final String INTENT_RETURN_ERROR = "error";
    public static final String INTENT_RETURN_EXCEPTION = "exception";
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 0;
    @Bind(R.id.camera) CameraView cameraView;
    @Bind(R.id.layout_new_pic) RelativeLayout newMedia;
    @Bind(R.id.layout_preview_pic) RelativeLayout previewMedia;
    @Bind(R.id.button_gallery) ImageButton galleryButton;
    @Bind(R.id.button_change_camera) ImageButton changeCameraButton;
    @Bind(R.id.button_take) ImageButton takeMediaButton;
    @Bind(R.id.button_accept) ImageButton acceptButton;
    @Bind(R.id.button_repeat) ImageButton rejectButton;
    @Bind(R.id.progress) ProgressBar progressBar;
    @Bind(R.id.button_change_flash) ImageButton changeFlash;
    @Bind(R.id.button_remove_screen) ImageButton removeScreen;
    @Bind(R.id.camera_info) TextView cameraInfo;
    @Bind(R.id.recycler_filters) RecyclerView recyclerView;


    private Params mParamCamera = null;
    private File mParamDestination = null;
    /**
     * Analytics label passed to createMedia on accept; it becomes "album" once a gallery pick
     * returns a path.
     */
    private String source = "camera";
    /**
     * The captured or picked file awaiting accept; acceptMedia reads its extension and copies it,
     * and rejectMedia sets it back to null.
     */
    private File mTmpFile;
    private LinearLayoutManager layoutManager;
    private FiltersAdapter filtersAdapter;
    private SessionManager sessionManager;
    private String mode;
    private TimerManager timerManager;
    /**
     * Counts CAMERA and RECORD_AUDIO grants toward TOTAL_PERMISSIONS_CAMERA.
     */
    private int numPermissions = 0 ;
    /**
     * Mirrors the last value toggleflash passed to setFlash, so the next tap sends the opposite
     * value.
     */
    private boolean isFlashActivated;
    private final int TOTAL_PERMISSIONS_CAMERA = 2 ;
    /**
     * Filters the user has toggled on, in tap order; a non-empty list makes acceptMedia save the
     * filtered bitmap instead of copying the file.
     */
    private ArrayList<Filter> filterArrayList;
    /**
     * Gates onTouch, which records nothing while this is false. It starts false and is only ever
     * set to true: after the delay posted in initCamera, and again in onMediaTaken.
     */
    private boolean enableRecord = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_camera);
        // Views must be bound before initCamera and the show methods touch them; permissions are
        // requested last, once the camera controls are in their initial state.
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        timerManager = new TimerManager();
        initCamera();
        showButtonsPreview(false, null);
        showButtonsCamera(true);
        initFiltersRecycler();
        cameraPermissions();
    }

    /**
     * Builds a fresh adapter on every call, and showButtonsPreview calls it again, so any items
     * must be set after that call to land in the adapter that is attached.
     */
    private void initFiltersRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        filtersAdapter = new FiltersAdapter(this);
        recyclerView.setAdapter(filtersAdapter);
        filtersAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void setToolbar() {}

    @OnClick(R.id.button_gallery)
    public void onClickGallery(){
        // Opening the gallery first needs storage permission, and a grant continues in
        // onPermissionGrantedSuccess, which calls pickPictureFromGallery.
        galleryPermissions();
    }

    @OnClick(R.id.button_change_camera)
    public void onClickChangeCamera() {
        cameraView.toggleCamera();
        // The flash button is hidden while the front camera shows; toggleflash ignores that camera
        // as well.
        if(cameraView.isFrontCameraVisible()) changeFlash.setVisibility(View.INVISIBLE);
        else changeFlash.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_accept)
    public void onClickAccept() {
        acceptMedia();
    }

    @OnClick(R.id.button_repeat)
    public void onClickRepeat() {
        rejectMedia();
    }

    @OnClick(R.id.button_change_flash)
    public void onClickChangeFlash(){toggleflash();}

    @OnClick(R.id.button_remove_screen)
    public void onClickRemoveScreen(){finish();}

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        switch(permissionName){
            case Manifest.permission.CAMERA:
                numPermissions++;
                if(numPermissions == TOTAL_PERMISSIONS_CAMERA ){
                    //AÑADIR CONTROLES CAMARA
                }
                break;
            case Manifest.permission.RECORD_AUDIO:
                numPermissions++;
                if(numPermissions == TOTAL_PERMISSIONS_CAMERA ){
                    //AÑADIR CONTROLES CAMARA
                }
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                pickPictureFromGallery();
                break;
        }
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        // A storage denial only leaves the gallery unopened, and denial of any other permission
        // closes the screen.
        if(permissionName.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
        }else {
            finish();
        }
    }

    private void initCamera() {
        // mParamCamera is set before the camera-events callback is registered, so onInitialized
        // always has parameters to start with.
        mParamCamera = new Params(getIntent().getExtras());
        mParamDestination = Utils.getTmpFolder(this);
        takeMediaButton.setOnTouchListener(this);
        cameraView.init();
        cameraView.setCameraEventsCallback(this);
        cameraView.setOnPlayEvents(this);
        GalleryIconTask.setIcon(galleryButton);

        // Photo and video capture stays disabled until this delayed task has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableRecord = true;
                cameraView.setVideoMode(true);
            }
        }, HALF_SECOND_IN_MILLIS);

        filterArrayList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideStatusBar();
    }

    @Override
    protected void onPause() {
        // A recording in progress is stopped and discarded rather than left for preview when the
        // screen goes to the background.
        if(cameraView != null && cameraView.isRecording()){
            cameraView.stop();
            rejectMedia();
        }
        super.onPause();
    }

    private void hideStatusBar() {
        // After a HALF_SECOND_IN_MILLIS delay, the system UI flag is used when
        // SupportVersion.jellyBean() is true, and the window fullscreen flag otherwise.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (SupportVersion.jellyBean()) {
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                }else getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }, HALF_SECOND_IN_MILLIS);
    }

    private void showButtonsCamera(boolean visible) {
        if (visible) {
            takeMediaButton.setVisibility(View.VISIBLE);
            takeMediaButton.setImageResource(R.drawable.ic_play);
            newMedia.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            changeCameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraInfo.setVisibility(View.INVISIBLE);
            galleryButton.setVisibility(View.INVISIBLE);
            changeCameraButton.setVisibility(View.INVISIBLE);
            newMedia.setVisibility(View.INVISIBLE);
            // During recording the take button stays visible while the other camera controls hide.
            if(!cameraView.isRecording()) takeMediaButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showButtonsPreview(boolean visible, File file) {
        if (visible) {
            takeMediaButton.setVisibility(View.INVISIBLE);
            previewMedia.setVisibility(View.VISIBLE);
            // Only images get the filter row; for a video or a null file the row is hidden.
            if(file != null && Utils.isImage(file)){
                cameraView.initImageForFilters(Utils.getBitmap(file));
                recyclerView.setVisibility(View.VISIBLE);
                initFiltersRecycler();
            }else recyclerView.setVisibility(View.INVISIBLE);
        }else {
            takeMediaButton.setVisibility(View.VISIBLE);
            previewMedia.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleflash(){
        if (!cameraView.isFrontCameraVisible()) {
            if (isFlashActivated) {
                cameraView.setFlash(false);
                isFlashActivated = false;
            } else {
                cameraView.setFlash(true);
                isFlashActivated = true;
            }
        }
    }

    @Override
    public void onInitialized(CameraView cam) {
        cam.start(mParamCamera);
    }

    @Override
    public void onMediaTaken(File file) {
        // Freezes the camera before the preview controls appear; the preview timer restarts so the
        // analytics time covers only the preview.
        cameraView.pause();
        // Analytics
        AnalyticsManager.confirmPhotoStart();
        AnalyticsManager.revivalSuccessTimeEvent();
        AnalyticsManager.createMediaTimeEvent();

        timerManager.initTimer();
        progressBar.setVisibility(View.INVISIBLE);
        showButtonsPreview(true, file);
        enableRecord = true;
        // setItems runs after showButtonsPreview because that call has just replaced the adapter.
        if(Utils.isImage(file)){
           filtersAdapter.setItems(FilterTools.buildMiniFilters(this, file));
        }
    }

    @Override
    public void onError(int id, Exception e) {
        // acceptMedia always passes id 0, so the message comes from the exception, for example
        // from a failed copy.
        getIntent().putExtra(INTENT_RETURN_ERROR, id != 0 ? getString(id) : e.getMessage());
        if (e != null) getIntent().putExtra(INTENT_RETURN_EXCEPTION, e);
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    private void acceptMedia() {
        // Relies on mTmpFile having been set by takePhoto, takeVideo or handleFile, since its
        // extension names the new file. Any older file of the same name is deleted first.
        cameraView.pauseVideoPreview();
        String tmpName = Utils.getTmpName();
        File dstFile = new File(mParamDestination, tmpName + "." + Utils.getExtention(mTmpFile));
        if (dstFile.exists()) dstFile.delete();

        if(hasPhotoFilter()) {
            Bitmap bitmap = cameraView.getImageWithFilter();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(dstFile);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a write failure the screen ends through onError with RESULT_CANCELED instead
                // of returning a partial file.
                onError(0, e);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                onError(0, e);
                return;
            }
        }else {
            try {
                FileUtils.copyFile(mTmpFile, dstFile);
            } catch (IOException e) {
                onError(0, e);
                return;
            }
        }

        // The camera facing at accept time is sent as "front" or "back" with the analytics event.
        if (cameraView.isFrontCameraVisible()) mode = "front";
        else mode = "back";
        AnalyticsManager.createMedia(source, "photo",mode);

        sessionManager.storeTimerForAnalytic("info",timerManager.getSecondsInScreen());

        getIntent().putExtra(INTENT_RETURN_FILE, dstFile);
        setResult(Activity.RESULT_OK, getIntent());
        System.gc();
        finish();
    }

    private void rejectMedia() {
        // Returns to the live camera and discards the pending file and its filters so a later
        // accept cannot return them.
        cameraView.pauseVideoPreview();
        cameraView.showSurface();
        cameraInfo.setVisibility(View.VISIBLE);
        showButtonsPreview(false, null);
        showButtonsCamera(true);
        cameraView.resume();
        mTmpFile = null;
        filterArrayList.clear();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a recording is running; otherwise it behaves as usual.
        if (cameraView == null || !cameraView.isRecording()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStartPlaying() {
        // nothing to do
    }

    @Override
    public void onEndPlaying() {
        // nothing to do
    }

    private void pickPictureFromGallery() {
        try {
            Intent photoPickerIntent = Utils.getDefaultMediaIntent(this, "image/* video/*");
            startActivityForResult(photoPickerIntent, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_no_gallery, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for PICK_IMAGE is handled, and a missing Uri or an unresolved
        // path shows the local-load error.
        if(resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE){
            if(data != null && data.getData() != null) {
                Uri uri = data.getData();

                String path = Utils.getRealPathFromURI(this, uri);
                if(path == null){
                    showImagePickError(false);
                }else {
                    int orientation = getExifOrientation(path);
                    Log.i("revival", "Orientation: " + orientation);
                    timerManager.initTimer();
                    source = "album";
                    // Paths starting with "http" or "content" are first fetched into external.jpg
                    // in the temp folder behind a non-cancelable dialog; a null result shows the
                    // internet-load error. Any other path is used in place.
                    if (path.startsWith("http") || path.startsWith("content")) {
                        final ProgressDialog dialog = ProgressDialog.show(this, null, null, true, false);
                        File outFile = new File(Utils.getTmpFolder(this), "external.jpg");
                        FileGetterTask task = new FileGetterTask(this, outFile, new FileGetterTask.OnFileGot() {
                            @Override
                            public void onFileGot(File file) {
                                dialog.dismiss();
                                if(file == null) showImagePickError(true);
                                else handleFile(file);
                            }
                        });
                        task.execute(path);
                    } else {
                        handleFile(new File(path));
                    }
                }

            }else{
                showImagePickError(false);
            }

        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: rotate 90, 180 and 270 give 90, 180 and 270. A
     * missing tag, any other value, or an unreadable file gives 0, and the caller here only logs
     * it.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            Log.e("revival", "cannot read exif", ex);
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }

        return degree;
    }

    private void handleFile(File file){
        // Anything that is neither image nor video is refused with a toast, and the current state
        // stays unchanged.
        if (Utils.isImageOrVideo(file)) {
            showButtonsPreview(true, file);
            showButtonsCamera(false);
            // The file is stored as pending and shown in the camera view, so accept and filters
            // work on it just as on a captured photo.
            mTmpFile = file;
            cameraView.setFile(mTmpFile);
            if(Utils.isImage(file)){
                filtersAdapter.setItems(FilterTools.buildMiniFilters(this, file));
            }
        } else {
            Toast.makeText(this, R.string.error_pic_not_supported, Toast.LENGTH_LONG).show();
        }
    }


    private void showImagePickError(boolean connection) {
        Toast.makeText(this, connection ? R.string.error_pic_not_load_internet : R.string.error_pic_not_load_local, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("revival", "touch!!!!");
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.i("revival", "Action_down!");
                if(enableRecord) {
                    initTimer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (cameraView.isVideoMode() && !cameraView.isRecording()) {
                                Log.i("revival", "Take video!");
                                takeVideo();
                                cameraInfo.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, HALF_SECOND_IN_MILLIS);
                }
                cameraView.setVideoMode(true);
                break;
            case MotionEvent.ACTION_UP:
                Log.i("revival", "Action_up!");
                if(enableRecord) {
                    // The value getMillisInScreen returns is treated as the press length, measured
                    // from the initTimer call on ACTION_DOWN.
                    int duration = getMillisInScreen();
                    if (duration < HALF_SECOND_IN_MILLIS) {
                        Log.i("revival", "Take photo!");
                        takePhoto();
                        cameraView.setVideoMode(false);
                    } else if (cameraView.isRecording()) {
                        if (duration < 2000) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("revival", "Stop fast video!");
                                    cameraView.stopVideo();
                                    rejectMedia();
                                }
                            }, 502);
                        } else {
                            Log.i("revival", "Stop normal video!");
                            cameraView.stopVideo();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the button handle the event as usual as well.
        return false;
    }

    private void takePhoto() {
        // The progress bar stays up until onMediaTaken hides it.
        cameraInfo.setVisibility(View.INVISIBLE);
        takeMediaButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        mTmpFile = Utils.getTmpFile(this, "jpg");
        cameraView.takePicture(mTmpFile);
        showButtonsCamera(false);
    }

    private void takeVideo() {
        // The take button's icon changes to show that recording is under way, and
        // showButtonsCamera keeps the button visible.
        mTmpFile = Utils.getTmpFile(this, "mp4");
        takeMediaButton.setImageResource(R.drawable.ic_play_record);
        cameraView.recordVideo(mTmpFile);
        showButtonsCamera(false);
    }

    @Override
    public void onItemClick(final Filter filter) {
        // Tapping a filter toggles it: A gives [A], B gives [A, B], and A again gives [B]. After
        // each tap the view's filters are cleared and rebuilt from the list in order. An empty
        // list only removes the current filter.
        Handler mainHandler = new Handler(this.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (filterArrayList.contains(filter)){
                    filterArrayList.remove(filter);
                }else {
                    filterArrayList.add(filter);
                    AnalyticsManager.cameraFilter(filter.getName());
                }
                cameraView.removeFilter();

                if(filterArrayList.size()>0){
                    cameraView.resetFilters();
                    for (Filter filterObj : filterArrayList) {
                        cameraView.addFilter(filterObj.getFilter());
                    }
                    cameraView.setFilter();
                }

            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * True when at least one filter is active, which sends acceptMedia down the bitmap-writing
     * path.
     */
    private boolean hasPhotoFilter(){
        return filterArrayList.size() > 0;
    }
}
