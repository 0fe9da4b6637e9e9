/*
 * Lets the user pick a profile picture, either by taking one with the camera or by choosing one
 * from the gallery. The camera starts only after three permission grants; a single denial closes
 * the screen. A captured or picked image becomes mTmpFile and the accept/repeat controls are
 * shown. Accept copies the file into the temp folder under a fresh name. In the registration flow
 * it is uploaded through the presenter, which then navigates home. Otherwise the file goes back to
 * the caller as the activity result. Failures go back as RESULT_CANCELED with an error message
 * and, when there is one, the exception.
 */
package com.miladex.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.camera.CameraProfileEventsListener;
import com.miladex.camera.CameraSquareView;
import com.miladex.camera.FileGetterTask;
import com.miladex.camera.GalleryIconTask;
import com.miladex.camera.Params;
import com.miladex.camera.PreviewMedia;
import com.miladex.camera.Utils;
import com.miladex.entities.User;
import com.miladex.presenters.CameraPresenter;
import com.miladex.presenters.CameraPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.views.CameraView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

public class CameraProfileActivity extends PermissionsActivity
        implements CameraProfileEventsListener, PreviewMedia.OnPlayEvents, CameraView {

    /**
     * Result-intent key for the accepted File; the caller reads it as a Serializable extra.
     */
    public static final String INTENT_RETURN_FILE = "media";
    /**
     * Result-intent key for the error text that onError puts there.
     */
    public static final String INTENT_RETURN_ERROR = "error";
    public static final String INTENT_RETURN_EXCEPTION = "exception";
    public static final String INTENT_IS_FROM_REGISTER = "INTENT_IS_FROM_REGISTER";

    // Number of permission grants needed before the camera is started
    private final int PERMISSIONS = 3;
    /**
     * Request code sent with the gallery picker; onActivityResult acts only on results that carry
     * it.
     */
    private static final int PICK_IMAGE = 0;

    @Bind(R.id.camera)
    CameraSquareView cameraView;
    @Bind(R.id.layout_new_pic)
    RelativeLayout newMedia;
    @Bind(R.id.layout_preview_pic)
    RelativeLayout previewMedia;
    @Bind(R.id.button_gallery)
    ImageButton galleryButton;
    @Bind(R.id.button_change_camera)
    ImageButton changeCameraButton;
    @Bind(R.id.button_take)
    ImageButton iTakeMediaButton;
    @Bind(R.id.button_accept)
    ImageButton iAcceptButton;
    @Bind(R.id.button_repeat)
    ImageButton iRejectButton;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    private CameraPresenter presenter;

    /**
     * Built from the intent extras in initCamera and passed to cam.start in onInitialized; it
     * stays null until every permission has been granted.
     */
    private Params mParamCamera = null;
    private File mParamDestination = null;
    /**
     * The picture currently in preview, either just captured or picked from the gallery.
     * acceptMedia copies it, and rejectMedia clears it.
     */
    private File mTmpFile;
    /**
     * Counts grant callbacks, not distinct permission names.
     */
    private int permissionsCount = 0;
    private boolean isFromRegister;
    private MenuItem skip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_camera);
        ButterKnife.bind(this);
        initPresenter();
        // Read before the permissions are asked: setToolbar shows Skip from it, and acceptMedia
        // decides from it whether the photo is uploaded or handed back to the caller.
        isFromRegister = getIntent().getBooleanExtra(INTENT_IS_FROM_REGISTER, false);
        cameraProfilePermissions();
    }

    private void initPresenter() {
        presenter = createPresenter();
        presenter.create();
    }

    /**
     * Reuses a presenter already kept by PresenterHolder and points it at this activity. Otherwise
     * it builds a new one. initPresenter calls create() in both cases.
     */
    public CameraPresenter createPresenter() {
        CameraPresenter presenter =
                PresenterHolder.getInstance().getPresenter(CameraPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CameraPresenterImpl(this, new Navigator(this), getApplicationContext());
        }
        return presenter;
    }

    @Override
    protected void setToolbar() {
        // With no toolbar, skip stays null and no Skip action exists.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.profile_avatar_title);
            mToolbar.inflateMenu(R.menu.menu_avatar);
            skip = mToolbar.getMenu().findItem(R.id.menu_avatar_skip);
            // Skip is shown only in the registration flow, but its listener is attached either
            // way.
            if (!isFromRegister) {
                skip.setVisible(false);
            }
            skip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Skip goes straight home without setting an avatar.
                    presenter.navigateToHome();
                    return true;
                }
            });
        }
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        permissionsCount++;
        // Equality rather than >= means the camera is set up exactly once. For example, grants 1
        // and 2 do nothing, grant 3 starts the camera, and a 4th callback would not set it up
        // again.
        if (permissionsCount == PERMISSIONS) {
            initCamera();
            showButtonsPreview(false);
            showButtonsCamera(true);
        }
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        // Any single denial finishes with no result set, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void initCamera() {
        mParamCamera = new Params(getIntent().getExtras());
        mParamDestination = Utils.getTmpFolder(CameraProfileActivity.this);
        // The parameters are set before init because the onInitialized callback uses mParamCamera
        // to start the camera.
        cameraView.init();
        cameraView.setCameraEventsCallback(this);
        GalleryIconTask.setIcon(galleryButton);
    }

    @OnClick(R.id.button_gallery)
    public void onClickGallery() {
        try {
            // ActivityNotFoundException means no installed app can handle the picker intent, so
            // the user gets a toast and the screen stays as it is.
            Intent photoPickerIntent = Utils.getDefaultMediaIntent(CameraProfileActivity.this, "image/*");
            startActivityForResult(photoPickerIntent, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CameraProfileActivity.this, R.string.error_no_gallery, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.button_change_camera)
    public void onClickChangeCamera() {
        cameraView.toggleCamera();
    }

    @OnClick(R.id.button_take)
    public void onClickTake() {
        takePhoto();
    }

    @OnClick(R.id.button_accept)
    public void onClickAccept() {
        acceptMedia();
    }

    @OnClick(R.id.button_repeat)
    public void onClickRepeat() {
        rejectMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showButtonsCamera(boolean show) {
        if (show) newMedia.setVisibility(View.VISIBLE);
        else newMedia.setVisibility(View.INVISIBLE);
    }

    private void showButtonsPreview(boolean show) {
        if (show) previewMedia.setVisibility(View.VISIBLE);
        else previewMedia.setVisibility(View.INVISIBLE);
    }

    private void takePhoto() {
        // The shutter stays disabled until half a second after onMediaTaken or handleFile, which
        // keeps a second capture from starting while the first is being saved.
        iTakeMediaButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Each capture gets a new temp jpg file.
        mTmpFile = Utils.getTmpFile(CameraProfileActivity.this, "jpg");
        cameraView.takePicture(mTmpFile);
        // The capture controls are hidden now; onMediaTaken shows the preview controls once the
        // picture exists.
        showButtonsCamera(false);
    }

    private void acceptMedia() {
        // The copy is named Utils.getTmpName() plus the source extension. For example, a name of
        // "abc" and an extension of "jpg" give mParamDestination/abc.jpg.
        String name = Utils.getTmpName();
        File destination = new File(mParamDestination, name + "." +
                Utils.getExtention(mTmpFile));
        // Any file already at that name is removed before copying; the result of delete is
        // ignored.
        if (destination.exists()) destination.delete();
        try {
            FileUtils.copyFile(mTmpFile, destination);
        } catch (IOException e) {
            // Error 0 makes onError take its message from the exception. The activity then
            // finishes as cancelled, and nothing is uploaded or returned.
            onError(0, e);
            return;
        }
        if (isFromRegister) {
            presenter.updateAvatar(RequestBody.create(MediaType.parse("image/*"), destination));
        } else {
            // The intent that started this activity is reused as the result, with the File added;
            // File is Serializable.
            getIntent().putExtra(INTENT_RETURN_FILE, destination);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void rejectMedia() {
        // Returns to capture mode with the live camera and forgets the current picture.
        showButtonsPreview(false);
        showButtonsCamera(true);
        cameraView.resume();
        mTmpFile = null;
    }

    @Override
    public void onInitialized(CameraSquareView cam) {
        // The camera is started only once the view reports that it has finished initializing.
        cam.start(mParamCamera);
    }

    @Override
    public void onMediaTaken(File file) {
        // The camera is paused while the preview controls are shown; rejectMedia resumes it.
        cameraView.pause();
        iTakeMediaButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                iTakeMediaButton.setEnabled(true);
            }
        }, HALF_SECOND_IN_MILLIS);
        progressBar.setVisibility(View.INVISIBLE);
        showButtonsPreview(true);
    }

    @Override
    public void onError(int error, Exception e) {
        // A nonzero error is a string resource id; 0 means the message comes from e instead.
        getIntent().putExtra(INTENT_RETURN_ERROR, (error != 0) ? getString(error) : e.getMessage());
        if (e != null) {
            getIntent().putExtra(INTENT_RETURN_EXCEPTION, e);
        }
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Resets the controls and resumes the camera before the default back handling finishes the
        // activity.
        rejectMedia();
        super.onBackPressed();
    }

    @Override
    public void onStartPlaying() {
        // The accept and repeat buttons stay disabled while PreviewMedia is playing and are
        // enabled again in onEndPlaying.
        iAcceptButton.setEnabled(false);
        iRejectButton.setEnabled(false);
    }

    @Override
    public void onEndPlaying() {
        iAcceptButton.setEnabled(true);
        iRejectButton.setEnabled(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled. Cancellation or any other request code is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // A path that cannot be resolved comes back null and is reported as a local load
                // error.
                String path = Utils.getRealPathFromURI(this, uri);
                // The orientation is only logged and is not applied to the image.
                int orientation = Utils.getExifOrientation(path);
                Log.i("revival", "Orientation: " + orientation);
                if (path == null) showImagePickError(false);
                else {
                    initTimer();
                    // Remote or content-provider images are downloaded to a temp file first
                    if (path.startsWith("http") || path.startsWith("content")) {
                        // The indeterminate dialog cannot be cancelled, so it blocks the screen
                        // until onFileGot dismisses it.
                        final ProgressDialog dialog = ProgressDialog.show(this, null, null, true, false);
                        // A fixed file name is used, so each download overwrites the previous
                        // external.jpg.
                        File saveTo = new File(Utils.getTmpFolder(this), "external.jpg");
                        FileGetterTask task = new FileGetterTask(this, saveTo, new FileGetterTask.OnFileGot() {
                            @Override
                            public void onFileGot(File gotFile) {
                                dialog.dismiss();
                                // A null file from the download is reported as a connection
                                // failure.
                                if (gotFile == null) showImagePickError(true);
                                else handleFile(gotFile);
                            }
                        });
                        task.execute(path);
                    } else {
                        handleFile(new File(path));
                    }
                }
            } else showImagePickError(false);
        }
    }

    private void handleFile(File f) {
        // A file that is not an image only shows a toast; the screen stays in its current mode.
        if (!Utils.isImage(f)) {
            Toast.makeText(this, R.string.error_pic_not_supported, Toast.LENGTH_LONG).show();
        } else {
            // A picked image enters the same preview state as a captured one, so accept and repeat
            // treat both alike.
            showButtonsPreview(true);
            showButtonsCamera(false);
            mTmpFile = f;
            cameraView.setFile(mTmpFile);
            iTakeMediaButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iTakeMediaButton.setEnabled(true);
                }
            }, HALF_SECOND_IN_MILLIS);
        }
    }

    private void showImagePickError(boolean isConnection) {
        // isConnection picks the internet-load message; otherwise the local-load message is used.
        Toast.makeText(this, isConnection ? R.string.error_pic_not_load_internet : R.string.error_pic_not_load_local,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateAvatarSuccess(User user) {
        // In the registration flow, a successful upload goes home instead of returning a result.
        presenter.navigateToHome();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void success() {
        finish();
    }
}
