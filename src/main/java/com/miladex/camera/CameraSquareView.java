/*
 * Shows a square live camera preview that opens the hardware camera lazily once its surface
 * exists, picks picture and preview sizes from Params, and saves each capture through PictureTask.
 * The surface callbacks drive the lifecycle: surfaceCreated calls onInitialized once, the listener
 * then calls start, and surfaceDestroyed stops and releases the camera. The fields mCamera,
 * isSurfaceCreated and isPreviewing are the state shared by startPreview, stopPreview and restart.
 * pause and setFile swap the live preview for an overlay showing a file, and resume reverses this
 * and reopens the camera.
 */
package com.miladex.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miladex.R;
import com.miladex.ui.widgets.TransparentCircle;
import com.miladex.utils.SupportVersion;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * To start the camera view, call init, register to its events
 * and call start, then call takePicture as needed
 * 
 * call pause or stopCameraEngine when the camera will no longer be used
 * 
 */
public class CameraSquareView extends RelativeLayout implements
        SurfaceHolder.Callback,  Camera.ShutterCallback {

    /**
     * Receives onInitialized, onError and, via PictureTask, onMediaTaken for each capture; it must
     * be set before the surface is created or that surface's single onInitialized call is missed.
     */
    private CameraProfileEventsListener mCameraEvents;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private SurfaceView surface;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview does nothing while it is
     * false, and it limits onInitialized to one call per surface.
     */
    private boolean isSurfaceCreated;

    /**
     * Set by start and read by initCameraEngine, getCameraOrientation and takePicture, so start
     * must run before any of them.
     */
    private Params mParams;
    private boolean isPreviewing;
    /**
     * File of the last capture or setFile call; pause shows this file in the overlay.
     */
    private File mTargetFile;

    private PreviewMediaProfile previewMedia;

    /**
     * Set while a captured or given image is shown and cleared by resume.
     */
    private boolean isFocusBlocked;
    private boolean isFocusing;

    private TransparentCircle transparentCircle;

    public CameraSquareView(Context context) {
        super(context);
    }

    public CameraSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called explicitly, the constructors don't inflate the layout
     */
    public final void init() {
        // The layout must contain cam_surface, view_circle and cam_preview, or the lookups below
        // return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_camera_profile,
                this);
        surface = findViewById(R.id.cam_surface);
        mSurfaceHolder = surface.getHolder();
        // Registering here lets the surface callbacks drive the camera: creation notifies the
        // listener, and destruction releases the camera.
        mSurfaceHolder.addCallback(this);

        isSurfaceCreated = false;

        transparentCircle = findViewById(R.id.view_circle);

        previewMedia = findViewById(R.id.cam_preview);
        // The overlay starts hidden so the live preview stays visible until pause or setFile.
        previewMedia.setVisibility(View.GONE);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square view: the height follows the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated create callback so onInitialized fires once per surface;
        // surfaceDestroyed clears the flag.
        if (!isSurfaceCreated) {
            isSurfaceCreated = true;

            if (mCameraEvents != null) {
                // The listener is expected to call start from here, since startPreview needs an
                // existing surface.
                mCameraEvents.onInitialized(this);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera must stop drawing and be released before the surface goes away; resetting the
        // flag lets a later surfaceCreated notify again.
        stopPreview();
        isSurfaceCreated = false;
    }

    @Override
    public void onShutter() {
    }

    /**
     * Opens and configures the camera in this order: picture size from the image resolution, then
     * a preview size whose aspect is closest to that picture, then the surface layout. Any
     * failure, including a missing camera, is reported as exception_initializing_camera and not
     * rethrown, which can leave mCamera null or opened but unconfigured.
     */
    private void initCameraEngine() {
        int screen_with = Utils.getScreenWidth(getContext());
        try {
            // Opens camera id CAMERA_FACING_FRONT when the front camera is requested, otherwise id
            // 0.
            mCamera = Camera
                    .open(mParams.isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                            : 0);
            // Rotates the preview 90 degrees so its long side runs vertically; changeSurfaceLayout
            // relies on this.
            mCamera.setDisplayOrientation(90);
            if (SupportVersion.jellyBeanMR1()) {
                // disable shutter sound
                mCamera.enableShutterSound(false);
            }

            Camera.Size picture_size = getBestPictureSize(mParams.getImageResolution());
            float aspect_image = (float) picture_size.width
                    / picture_size.height;// eg 1.3333
            // Matching the picture's aspect keeps the preview framing the same as the saved image.
            Camera.Size bestPreviewSize = getBestPreviewSize(screen_with,
                    aspect_image);

            // change surface layout
            changeSurfaceLayout(bestPreviewSize.width, bestPreviewSize.height);

            Camera.Parameters parms = mCamera.getParameters();
            parms.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parms.setPictureSize(picture_size.width, picture_size.height);

            List<String> supportedFocus = parms.getSupportedFocusModes();
            // The focus mode list can be null; infinity focus is set only when the list includes
            // it, otherwise the camera default stays.
            if (supportedFocus != null) {
                if (supportedFocus.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    parms.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                }
            }
            // Sizes and focus are applied in one call, and a rejected value throws into the catch
            // below.
            mCamera.setParameters(parms);

        } catch (Exception e) {
            if (mCameraEvents != null) {
                mCameraEvents.onError(
                        R.string.exception_initializing_camera, e);
            }
        }
    }

    /**
     * Sets the surface width to the value from Utils.getScreenWidth and its height to that width
     * times the preview's width/height ratio, because the preview is rotated; e.g. an 800x600
     * preview on a 1080 wide screen gives 1080 x 1440.
     */
    private void changeSurfaceLayout(int surfaceWidth, int surfaceHeight) {

        SurfaceView surface = findViewById(R.id.cam_surface);
        float aspect_ratio = (float) surfaceWidth / surfaceHeight;
        int screen_with = Utils.getScreenWidth(getContext());
        int dest_height = (int) (screen_with * aspect_ratio);
        FrameLayout.LayoutParams panel_layout;
        // The cast requires the surface's parent in the inflated layout to be a FrameLayout.
        panel_layout = (FrameLayout.LayoutParams) surface.getLayoutParams();
        panel_layout.width = screen_with;
        panel_layout.height = dest_height;
        surface.requestLayout();

    }

    /**
     * Sorts the supported preview sizes in place and returns the first one: the aspect closest to
     * prefered_aspect_ratio wins, and among equal aspects the largest area wins. E.g. with
     * preferred 1.3333 and the sizes 1920x1080, 640x480 and 800x600, the result is 800x600.
     */
    private Camera.Size getBestPreviewSize(final int max_dimension,
                                           final float prefered_aspect_ratio) {
        Camera.Parameters parms = mCamera.getParameters();

        List<Camera.Size> list_sizes = parms.getSupportedPreviewSizes();

        Collections.sort(list_sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int priority;
                float aspect1 = (float) lhs.width / lhs.height;
                float aspect2 = (float) rhs.width / rhs.height;
                if (aspect1 == aspect2) {
                    // same aspect, compare by size
                    int size1 = lhs.width * lhs.height;
                    int size2 = rhs.width * rhs.height;
						/* descending */
                    priority = size2 - size1;
                } else {
                    // different aspect, closest to the preferred aspect first
                    float dif1 = Math.abs(aspect1
                            - prefered_aspect_ratio) * 1000;
                    float dif2 = Math.abs(aspect2
                            - prefered_aspect_ratio) * 1000;
                    // Scaling by 1000 before the int cast keeps small aspect gaps apart; gaps that
                    // differ by less than 0.001 still truncate to 0 and count as a tie.
                    priority = (int) (dif1 - dif2);
                }
                return priority;
            }
        });

        return list_sizes.get(0);
    }

    /**
     * Can be called repeatedly because mCamera is nulled after release; stopPreview stops the
     * preview before calling this.
     */
    public void stopCameraEngine() {

        if (mCamera != null) {
            mCamera.release();
        }

        mCamera = null;
    }

    /**
     * Rotation for the saved picture, from the sensor orientation and the value of
     * Utils.getScreenRotation: the front camera adds them, the back camera subtracts, and adding
     * 360 before the modulo keeps the result in 0..359. E.g. back sensor 90 with rotation 0 gives
     * 90; front sensor 270 with rotation 90 gives 0.
     */
    private int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int degrees = Utils.getScreenRotation(getContext());

        int result;
        if (mParams.isFrontCamera()) {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            result = ((info.orientation + degrees) + 360) % 360;
        } else { // back-facing
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            result = ((info.orientation - degrees) + 360) % 360;
        }
        return result;
    }

    /**
     * Sorts the supported picture sizes in place by shorter side minus max_dimension and returns
     * the first one. Sizes at or under the limit come first, largest first, then those over it,
     * smallest first. E.g. with max 1024, the sizes 1280x960 (-64), 640x480 (-544) and 1920x1080
     * (+56) sort to 1280x960, 640x480, 1920x1080.
     */
    private Camera.Size getBestPictureSize(final int max_dimension) {
        Camera.Parameters parms = mCamera.getParameters();
        List<Camera.Size> list_sizes = parms.getSupportedPictureSizes();

        Collections.sort(list_sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int priority;
                int lhs_min_dimension = Math.min(lhs.width, lhs.height)
                        - max_dimension;
						/* we want the one closest to max dimension */
                int rhs_min_dimension = Math.min(rhs.width, rhs.height)
                        - max_dimension;

                if (lhs_min_dimension >= 0 && rhs_min_dimension >= 0) {
                    // if both over max dim, ascending
                    priority = lhs_min_dimension - rhs_min_dimension;
                } else if (lhs_min_dimension <= 0 && rhs_min_dimension <= 0) {
                    // if both under max dim, descending
                    priority = rhs_min_dimension - lhs_min_dimension;
                } else {
                    // one over and another under: the one under comes first
                    priority = lhs_min_dimension > 0 ? 1 : -1;
                }
                return priority;
            }
        });

        return list_sizes.get(0);
    }

    /**
     * Does nothing until the surface exists; it creates the camera if needed and attaches it to
     * the holder. On any failure it releases the camera and reports exception_starting_preview
     * without setting isPreviewing.
     */
    private void startPreview() {
        if (isSurfaceCreated) {
            try {
                if (mCamera == null) {
                    initCameraEngine();
                }
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                isPreviewing = true;
            } catch (Exception e) {
                stopCameraEngine();
                if (mCameraEvents != null) {
                    mCameraEvents.onError(
                            R.string.exception_starting_preview, e);
                }
            }
        }
    }

    private void stopPreview() {

        // Stops the preview only if it was started, then releases the camera, so the next
        // startPreview reopens it.
        if (mCamera != null) {
            // Call stop camera if needed
            try {
                if (isPreviewing)
                    mCamera.stopPreview();

                stopCameraEngine();
                isPreviewing = false;
            } catch (Exception e) {
                // the exception here can be ignored
            }
        }
    }

    /**
     * Releases and reopens the camera with the current mParams, then restarts the preview;
     * toggleCamera uses this after flipping the facing.
     */
    private void restart() {
        stopCameraEngine();
        initCameraEngine();
        startPreview();
    }

    /**
     * Stores the parameters used by all later calls; the preview starts only if the surface
     * already exists.
     */
    public void start(Params cameraParams) {
        mParams = cameraParams;
        startPreview();
    }

    /**
     * Requires start to have run, so mCamera and mParams are set. The capture callback reads the
     * orientation at that moment and passes the bytes to PictureTask in profile mode
     * (Utils.toSquarePicture) without mirroring; mCameraEvents then gets onMediaTaken or onError.
     */
    public void takePicture(final File target_file) {
        this.isFocusBlocked = true;
        // Kept in a field so pause can show the same file afterwards.
        mTargetFile = target_file;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                int orientation = getCameraOrientation();
                new PictureTask(true,
                        mTargetFile, mParams.getImageResolution(),
                        orientation, false, mCameraEvents).execute(data);
            }
        });
    }

    public void toggleCamera() {
        // Flips the facing in the shared Params object, so a later start with the same object
        // keeps it.
        mParams.setFrontCamera(!mParams.isFrontCamera());
        restart();
    }

    public void setCameraEventsCallback(CameraProfileEventsListener callback) {
        mCameraEvents = callback;
    }

    /**
     * Releases the camera and shows the last target file in the overlay in its place.
     */
    public void pause() {
        stopPreview();
        previewMedia.show(mTargetFile);
    }

    /**
     * Shows an existing image without a capture; pause will also show this file.
     */
    public void setFile(File image) {
        this.isFocusBlocked = true;
        mTargetFile = image;
        previewMedia.show(mTargetFile);
    }

    public void setFile(int res) {
        previewMedia.show(res);
    }

    /**
     * Hides the overlay and reopens the camera; the preview starts only if the surface still
     * exists.
     */
    public void resume() {
        previewMedia.hide();
        this.isFocusBlocked = false;
        startPreview();
    }


}
