package com.miladex.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.utils.AppUtils;
import com.miladex.utils.FiltersEnum;
import com.miladex.utils.SupportVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class CameraView extends RelativeLayout implements SurfaceHolder.Callback, Camera.ShutterCallback {
    private Camera mCamera;
    private boolean isSurfaceCreated;
    private MediaRecorder mRecorder;
    private SurfaceHolder mSurfaceHolder;
    private ImageView mCamFocus;
    private ProgressBar mVideoProgress;
    private TextView progressSeconds;
    private RelativeLayout progressContainer;
    private PreviewMedia mVideoPreview;
    private boolean isPreviewing;
    private CameraEventsListener mCameraEvents;
    private boolean isFocusing;
    private Params mParams;
    private File mTargetFile;
    private boolean isFocusBlocked;
    private ProgressUpdater mProgressUpdater = null;
    private SurfaceView surface;
    private GPUImage mGPUImage;
    private boolean videoMode;
    private FrameLayout.LayoutParams layout;
    private GPUImageFilterGroup gpuImageFilterGroup;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_camera, this);
        surface = findViewById(R.id.cam_surface);
        surface.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    focusOnPoint((int) event.getX(), (int) event.getY());
                }
                return false;
            }
        });
        mSurfaceHolder = surface.getHolder();
        mSurfaceHolder.addCallback(this);
        isSurfaceCreated = false;

        mCamFocus = findViewById(R.id.cam_focus);
        mCamFocus.setVisibility(GONE);

        mVideoPreview = findViewById(R.id.cam_preview);
        mVideoPreview.setVisibility(GONE);

        progressContainer = findViewById(R.id.progress_container);
        progressContainer.setVisibility(View.GONE);
        progressSeconds = findViewById(R.id.progress_seconds);
        mVideoProgress = findViewById(R.id.cam_progress_bar);

        mGPUImage = new GPUImage(getContext());
        gpuImageFilterGroup = new GPUImageFilterGroup();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Notifies the listener once per surface lifetime. surfaceDestroyed resets the flag, so a
        // recreated surface notifies again.
        if (!isSurfaceCreated) {
            isSurfaceCreated = true;
            if (mCameraEvents != null) {
                mCameraEvents.onInitialized(this);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is no longer valid, so preview stops and the camera is released. The next
        // startPreview reopens the camera.
        stopPreview();
        isSurfaceCreated = false;
    }

    @Override
    public void onShutter() {
    }

    // ------------ CAMERA ENGINE ------------
    private void initCameraEngine() {
        int screen_width = Utils.getScreenWidth(getContext());
        int screen_height = Utils.getScreenHeight(getContext());

        try {
            // Camera ids are taken as 1 for front and 0 for back, not looked up by facing.
            mCamera = Camera.open(mParams.isFrontCamera() ? 1 : 0);
            // The display is rotated for portrait, so the supported sizes are compared as
            // landscape values throughout.
            mCamera.setDisplayOrientation(90);

            // Choose the best video recording resolution
            Camera.Size videoSize = getBestVideoSize(mParams.getVideoResolution());

            // enableShutterSound exists only from API 17, hence the version check.
            if (SupportVersion.jellyBeanMR1()) {
                // forcing disable of shutter sound
                mCamera.enableShutterSound(false);
            }

            // choose the picture resolution
            imageSize = getBestPictureSize(mParams.getImageResolution());
            // Example: a 4000x3000 picture gives 1.333.
            float aspect_image = (float) imageSize.width / imageSize.height;

            // Without dedicated video sizes the recorder has to use a preview size, so the preview
            // takes the video size to keep both equal. Otherwise the preview follows the picture
            // aspect ratio.
            if (!hasVideoDedicatedResolutions()) {
                // no dedicated video resolutions: preview with the video size
                mPreviewSize = videoSize;
            } else {

                // choose a preview size matching the picture aspect ratio
                mPreviewSize = getBestPreviewSize(screen_width, aspect_image);

                // choose the record video size closest to the preview size
                videoSize = getOptimalPreviewSize(mCamera.getParameters().getSupportedVideoSizes(),
                        mPreviewSize.width, mPreviewSize.height);
            }

            changeSurfaceLayout(mPreviewSize.width, mPreviewSize.height);

            // setting the final used resolutions
            Camera.Parameters p = mCamera.getParameters();
            p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            p.setPictureSize(imageSize.width, imageSize.height);

            Log.i("Camera", "PreviewSize: " + mPreviewSize.width + "|" + mPreviewSize.height);
            Log.i("Camera", "PictureSize: " + imageSize.width + "|" + imageSize.height);
            Log.i("Camera", "VideoSize: " + videoSize.width + "|" + videoSize.height);

            // setup focuses
            List<String> focusModes = p.getSupportedFocusModes();
            // Infinity focus is used when supported. A tap switches the camera to FOCUS_MODE_AUTO
            // in focusOnPoint.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            }

            mCamera.setParameters(p);
        } catch (Exception ex) {
            if (mCameraEvents != null) {
                mCameraEvents.onError(R.string.exception_initializing_camera, ex);
            }
        }
    }

    /**
     * @param dimension resolutions are ranked by how close their smaller
     *                  dimension is to this value
     */
    private Camera.Size getBestVideoSize(final int dimension) {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedVideoSizes();

        // no dedicated video sizes: fall back to preview sizes
        if (sizes == null) {
            sizes = params.getSupportedPreviewSizes();
        }

        // sort supported resolutions by distance of their smaller dimension to
        // the dimension value, resolutions bigger than the screen go last
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                if (isDirty(a) && !isDirty(b)) {
                    return 1;
                } else if (isDirty(b) && !isDirty(a)) {
                    return -1;
                }

                int aMaxDimension = Math.min(a.width, a.height) - dimension;
                int bMaxDimension = Math.min(b.width, b.height) - dimension;

                if (aMaxDimension >= 0 && bMaxDimension >= 0) {
                    return aMaxDimension - bMaxDimension;
                } else if (aMaxDimension <= 0 && bMaxDimension <= 0) {
                    return bMaxDimension - aMaxDimension;
                } else if (aMaxDimension > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        return sizes.get(0);
    }

    private void changeSurfaceLayout(int desiredWidth, int desiredHeight) {
        SurfaceView surface = findViewById(R.id.cam_surface);

        // destination width, height
        int toWidth = Utils.getScreenHeight(getContext());
        int toHeight = Utils.getScreenWidth(getContext());

        // source width, height
        int fromWidth = desiredWidth;
        int fromHeight = desiredHeight;

        // aspect ratios
        float toRatio = (float) toWidth / toHeight;
        float fromRatio = (float) fromWidth / fromHeight;

        layout = (FrameLayout.LayoutParams) surface.getLayoutParams();
        // Screen height and width are swapped because camera sizes are landscape while the display
        // is rotated by 90. The surface is scaled to cover the screen, overflowing on one side.
        // Example on 1080x1920: a 1280x960 preview (1.333 < 1.777) gives 1440x1920. A 1920x1080
        // preview gives 1080x1920.
        if (fromRatio < toRatio) {
            layout.width = (int) (toWidth / fromRatio);
            layout.height = toWidth;
        } else {
            layout.width = toHeight;
            layout.height = (int) (toHeight * fromRatio);
        }
        Log.i("revival", "W/H: " + layout.width + "|" + layout.height);
        surface.setLayoutParams(layout);
        surface.requestLayout();
        // give the preview the same size as the surface
        mVideoPreview.setLayoutParams(layout);
        FrameLayout.LayoutParams previewLayout = (FrameLayout.LayoutParams) mVideoPreview.getLayoutParams();
        previewLayout.width = layout.width;
        previewLayout.height = layout.height;
    }

    /**
     * Destroy and resets the whole camera engine
     */
    public void stopCameraEngine() {
        // A second call finds mCamera null and only reassigns null.
        if (mCamera != null) {
            mCamera.release();
        }
        mCamera = null;
    }

    /**
     * Combines the camera sensor orientation with the screen rotation and
     * normalizes it to 0..359.
     *
     * @return current camera orientation
     */
    private int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int screenOrientation = Utils.getScreenRotation(getContext());
        int rotation;
        int orientation;
        if (mParams.isFrontCamera()) {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            // The front camera adds the screen rotation and the back camera subtracts it. Adding
            // 360 before the modulo keeps negative sums in 0..359. Back sensor 90 with screen 270:
            // (360 - 180) % 360 = 180. Front sensor 270 with screen 90: 720 % 360 = 0.
            rotation = (info.orientation + screenOrientation);
            orientation = (360 + rotation) % 360;
        } else { // back-facing
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            rotation = (info.orientation - screenOrientation);
            orientation = (360 + rotation) % 360;
        }

        return orientation;
    }

    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        double ASPECT_TOLERANCE = 0.01;
        double targetRatio = (double) h / w;

        // A null list yields null. The caller passes the supported video sizes only when that list
        // is non-null.
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        for (int i = 0; i < sizes.size(); i++) {
            double result = (double) sizes.get(i).width / sizes.get(i).height;
            Log.i("Camera", "Camera preview size: " + sizes.get(i).width + "/" + sizes.get(i).height + " = " + result);
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        Log.i("Camera", "Camera preview choosen: " + optimalSize.width + "/" + optimalSize.height);

        return optimalSize;
    }

    /**
     * @param dimensionToFit best resolution desired to fit in it.
     * @param landscapeRatio desired aspect ratio of the preview
     * @return the preview size closest to the desired aspect ratio, biggest
     *         area first
     */
    private Camera.Size getBestPreviewSize(final int dimensionToFit, final float landscapeRatio) {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();

        // sort supported resolutions based on fit rating
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                float aLandscapeRatio = (float) a.width / a.height;
                float bLandscapeRatio = (float) b.width / b.height;
                int i = 0;

                // Sizes with identical ratios are ordered by area, largest first. Other sizes are
                // ordered by ratio distance scaled by 1000 and truncated to int, so distances
                // under 0.001 apart compare equal. For a target of 1.333, a 1.777 size scores 444
                // and sorts after a 4:3 size.
                if (aLandscapeRatio == bLandscapeRatio) {
                    int aBigDimension = a.width * a.height;
                    int bBigDimension = b.width * b.height;

                    {
                        return bBigDimension - aBigDimension;
                    }
                } else {
                    float aRatio_calculated = 1000 * Math.abs(aLandscapeRatio - landscapeRatio);
                    float bRatio_calculated = 1000 * Math.abs(bLandscapeRatio - landscapeRatio);
                    i = (int) (aRatio_calculated - bRatio_calculated);

                }
                return i;
            }
        });

        return sizes.get(0);
    }

    /**
     * @param dimension resolutions are ranked by how close their smaller
     *                  dimension is to this value
     * @return best picture resolution for the camera
     */
    private Camera.Size getBestPictureSize(final int dimension) {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Log.i("Camera", "Camera picture size: " + sizes.get(i).width + "/" + sizes.get(i).height);
        }
        // sort supported resolutions by distance of their smaller dimension to
        // the dimension value
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                // Distance of the smaller side from the requested dimension. An exact match has
                // distance 0 and sorts ahead of larger and smaller sizes. For 720: 1280x720 gives
                // 0, 1920x1080 gives +360, 640x480 gives -240. Among larger sizes the smallest
                // excess comes first, and among smaller sizes the nearest comes first. Smaller
                // sizes come before larger ones.
                int aMaxDimension = Math.min(a.width, a.height) - dimension;
                int bMaxDimension = Math.min(b.width, b.height) - dimension;
                if (aMaxDimension >= 0 && bMaxDimension >= 0) {
                    return aMaxDimension - bMaxDimension;
                } else if (aMaxDimension <= 0 && bMaxDimension <= 0) {
                    return bMaxDimension - aMaxDimension;
                } else if (aMaxDimension > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        return sizes.get(0);
    }

    /**
     * @param dimension      unused
     * @param landscapeRatio desired aspect ratio of the video
     * @return the first video size after sorting by aspect ratio distance,
     *         biggest area first
     */
    private Camera.Size getBestVideoSize(final int dimension, final float landscapeRatio) {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedVideoSizes();

        // no dedicated video sizes: fall back to preview sizes
        if (sizes == null) {
            sizes = params.getSupportedPreviewSizes();
        }
        for (int i = 0; i < sizes.size(); i++) {
            Log.i("Camera", "Camera video size: " + sizes.get(i).width + "/" + sizes.get(i).height);
        }
        // sort supported resolutions by aspect ratio distance, then by area
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                float aLandscapeRatio = (float) a.width / a.height;
                float bLandscapeRatio = (float) b.width / b.height;

                Log.i("Camera", aLandscapeRatio + "/" + bLandscapeRatio);

                int i = 0;

                // Same ordering as getBestPreviewSize: equal ratios by area descending, otherwise
                // by ratio distance times 1000.
                if (aLandscapeRatio == bLandscapeRatio) {
                    int aBigDimension = a.width * a.height;
                    int bBigDimension = b.width * b.height;

                    Log.i("Camera", aBigDimension + "/" + bBigDimension);
                    {
                        return bBigDimension - aBigDimension;
                    }
                } else {
                    float aRatio_calculated = 1000 * Math.abs(aLandscapeRatio - landscapeRatio);
                    float bRatio_calculated = 1000 * Math.abs(bLandscapeRatio - landscapeRatio);
                    Log.i("Camera", aRatio_calculated + "/" + bRatio_calculated);
                    i = (int) (aRatio_calculated - bRatio_calculated);

                }
                return i;
            }
        });
        Log.i("Camera", "Camera video choosen: " + sizes.get(0).width + "/" + sizes.get(0).height);

        return sizes.get(0);
    }

    private boolean isDirty(Camera.Size sz) {
        // A size whose longer side reaches the screen height counts as dirty. With a 1920 screen
        // height, 1920x1080 is dirty and 1280x720 is not.
        return Math.max(sz.width, sz.height) >= Utils.getScreenHeight(getContext());
    }

    /**
     * @return true if current mCamera reports dedicated video resolutions
     */
    private boolean hasVideoDedicatedResolutions() {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        return sizes != null;
    }

    // ------------ MANAGE CAMERA ------------
    public void start(Params params) {
        mParams = params;
        startPreview();
    }

    /**
     * Starts preview of the mCamera in the surface.
     */
    private void startPreview() {
        // Does nothing until the surface exists. surfaceCreated notifies onInitialized so the
        // listener can call start() at that point.
        if (isSurfaceCreated) {
            try {
                if (mCamera == null) {
                    initCameraEngine();
                }
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                isPreviewing = true;
            } catch (Exception ex) {
                // Releases the camera so the next startPreview opens it again through
                // initCameraEngine.
                stopCameraEngine();
                if (mCameraEvents != null) {
                    mCameraEvents.onError(R.string.exception_starting_preview, ex);
                }
            }
        }
    }

    /**
     * If preview is in progress, will be stopped.
     */
    private void stopPreview() {
        if (mCamera != null) {
            try {
                if (isPreviewing) {
                    mCamera.stopPreview();
                }
                // The camera is released here too, not just stopped. Resuming therefore always
                // goes through initCameraEngine.
                stopCameraEngine();
                isPreviewing = false;
            } catch (Exception e) {
            }
        }
    }

    private void restart() {
        stopCameraEngine();
        // Reopens with the current mParams, so toggleCamera picks up the new facing. startPreview
        // then skips init because mCamera is already set.
        initCameraEngine();
        startPreview();
    }

    // ------------ FOCUS METHODS ------------
    /**
     * Focuses the camera on the touched point if auto focus is supported.
     *
     * @param x point on screen
     * @param y point on screen
     */
    private void focusOnPoint(int x, int y) {
        // Only one focus request runs at a time. isFocusing is cleared only in the autoFocus
        // callback. isFocusBlocked is set by takePicture, recordVideo and setFile, and cleared
        // only by resume().
        if (isFocusing || isFocusBlocked || mCamera == null) {
            return;
        }

        // The touch listener is attached in init(), before start() opens the camera, and a tap may
        // also come after pause() or surfaceDestroyed released it; then there is nothing to focus.
        Camera.Parameters cam = mCamera.getParameters();
        if (cam.getMaxNumFocusAreas() > 0) {
            List<String> focusModes = cam.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                isFocusing = true;

                // Clamps the touch point so the focus marker, a square of 2 * FOCUS_RADII, stays
                // inside the view. This also keeps leftMargin and topMargin from going negative.
                final int FOCUS_RADII = Utils.dp2pix(getContext(), 50);
                if (x < FOCUS_RADII) {
                    x = FOCUS_RADII;
                } else if (x > getWidth() - FOCUS_RADII) {
                    x = getWidth() - FOCUS_RADII;
                }
                if (y < FOCUS_RADII) {
                    y = FOCUS_RADII;
                } else if (y > getHeight() - FOCUS_RADII) {
                    y = getHeight() - FOCUS_RADII;
                }

                // draw camera_focus mark on the foreground
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCamFocus.getLayoutParams();
                lp.leftMargin = x - FOCUS_RADII;
                lp.topMargin = y - FOCUS_RADII;
                lp.width = FOCUS_RADII * 2;
                lp.height = FOCUS_RADII * 2;
                mCamFocus.setLayoutParams(lp);
                mCamFocus.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                mCamFocus.setVisibility(VISIBLE);

                // Maps a view coordinate to the camera focus-area range of -1000..1000. With a
                // width of 1080 and x = 540: 2000 * 540 / 1080 - 1000 = 0, the centre. Multiplying
                // before dividing keeps integer precision.
                final int point_x_1000_base = 2000 * x / getWidth() - 1000;
                final int point_y_1000_base = 2000 * y / getHeight() - 1000;
                final int radii = 10;
                // focus areas use coordinates from -1000 to 1000, so the radius is small
                Rect r = new Rect(point_x_1000_base - radii, point_y_1000_base - radii, point_x_1000_base + radii,
                        point_y_1000_base + radii);
                List<Camera.Area> focuses = new ArrayList<>();
                focuses.add(new Camera.Area(r, 1000));
                cam.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                cam.setFocusAreas(focuses);
                mCamera.setParameters(cam);

                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera c) {
                        isFocusing = false;
                        mCamFocus.setVisibility(GONE);
                        mCamFocus.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
                    }
                });
            }
        }
    }

    /**
     * Takes a picture from current mCamera.
     * The picture is processed in a background task which notifies the
     * listener once the file is ready.
     *
     * @param target_file the absolute physical path to where to save file
     */
    public void takePicture(File target_file) {
        isFocusBlocked = true;
        mTargetFile = target_file;
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera camera) {
                Log.i("Camera", "CallbackPreview");
            }
        });
        mCamera.setPreviewCallback(null);
        mCamera.setOneShotPreviewCallback(null);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Orientation, mirroring and mTargetFile are read when the picture arrives, not
                // when takePicture was called.
                int orientation = getCameraOrientation();
                boolean mirror = isFrontCameraVisible();
                new PictureTask(false, mTargetFile, mParams.getImageResolution(), orientation,
                        mirror, mCameraEvents).execute(data);
            }
        });
    }

    public synchronized void recordVideo(File target_file) {
        // Set before the isRecording check, so a repeated call also blocks tap focus until
        // resume().
        isFocusBlocked = true;

        if (isRecording()) {
            return;
        }

        mTargetFile = target_file;
        try {
            Camera.Size sz = getBestVideoSize(mParams.getVideoResolution());
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            mCamera.unlock(); // lets MediaRecorder access the camera

            progressContainer.setVisibility(View.VISIBLE);
            mVideoProgress.setProgress(0);

            mRecorder = new MediaRecorder();
            mRecorder.setCamera(this.mCamera);

            // Step 2: choose the best Orientation
            mRecorder.setOrientationHint(getCameraOrientation());

            // Step 3: Set a mSurfaceHolder to be used for displaying a live video
            // image
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

            // Step 4: Set audio/video source and encoder
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setAudioSamplingRate(44100);
            // Bitrates are multiplied by 1000 because MediaRecorder takes bits per second. A value
            // of 128 gives 128000.
            mRecorder.setAudioEncodingBitRate(mParams.getAudioBitrate() * 1000);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder requires the sources before setOutputFormat, and the encoders and
            // video size after it. prepare() must come last.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncodingBitRate(mParams.getVideoBitrate() * 1000);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setVideoSize(sz.width, sz.height);

            // Step 5: Set the file to be recorded
            mRecorder.setOutputFile(target_file.getAbsolutePath());

            // Step 6: Prepare configured MediaRecorder
            mRecorder.prepare();

            // Step 7: Start recording
            mRecorder.start();
            mProgressUpdater = (new ProgressUpdater(mVideoProgress, progressSeconds));
            mProgressUpdater.init(mParams.getVideoDuration());

            // stop automatically once the maximum duration is reached
            mHandler.sendEmptyMessageDelayed(0, mParams.getVideoDuration() * 1000);

        } catch (Exception ex) {
            // Cancels the timer and progress so a pending message cannot stop a later recording.
            // The recorder is released so it lets go of the camera, and clearing mRecorder makes
            // isRecording false.
            mHandler.removeMessages(0);
            if (mProgressUpdater != null) {
                mProgressUpdater.stop();
                mProgressUpdater = null;
            }
            if (mCameraEvents != null) {
                mCameraEvents.onError(R.string.exception_recording_video, ex);
            }
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            return;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopVideo();
        }
    };

    public synchronized void stopVideo() {
        // Does nothing when not recording, so a late timer message after a manual stop has no
        // effect.
        if (isRecording()) {
            progressContainer.setVisibility(View.GONE);
            stop();
        }
    }

    /**
     * Stops the recording, releases the recorder and reports the recorded file, or the failure
     * when nothing could be recorded.
     */
    public synchronized void stop() {

        // Assumes a recorder exists; stopVideo checks that first. The timer and progress are
        // stopped before the recorder, and the listener is told last.
        mHandler.removeMessages(0);
        if (mProgressUpdater != null) {
            mProgressUpdater.stop();
            mProgressUpdater = null;
        }

        try {
            mRecorder.stop();
        } catch (RuntimeException ex) {
            // stop() throws when no valid data was recorded yet, e.g. right after start(); the
            // recorder is released all the same and the failure reported as in recordVideo.
            mRecorder.release();
            mRecorder = null;
            if (mCameraEvents != null) {
                mCameraEvents.onError(R.string.exception_recording_video, ex);
            }
            return;
        }
        mRecorder.release();

        mRecorder.setPreviewDisplay(null);
        mRecorder = null;

        if (mCameraEvents != null) {
            mCameraEvents.onMediaTaken(mTargetFile);
        }
    }

    /**
     * Are we currently recording the media.
     */
    public boolean isRecording() {
        // Recording state is derived only from mRecorder being non-null.
        return mRecorder != null;
    }

    /**
     * Use this method to listen to camera events
     */
    public void setCameraEventsCallback(CameraEventsListener callback) {
        mCameraEvents = callback;
    }

    /**
     * Use this method to listen to playing of media
     */
    public void setOnPlayEvents(PreviewMedia.OnPlayEvents callback) {
        mVideoPreview.setOnPlayEvents(callback);
    }

    /**
     * Switches between front and back camera and restarts the preview.
     */
    public void toggleCamera() {
        mParams.setFrontCamera(!mParams.isFrontCamera());
        restart();
    }

    /**
     * Whether the front camera is the one in use.
     */
    public boolean isFrontCameraVisible() {
        return mParams.isFrontCamera();
    }

    /**
     * Turns the torch on or off if the camera supports flash modes.
     *
     * @param activateFlash if true, will activate it otherwize, will turn it
     *                      off.
     */
    public void setFlash(boolean activateFlash) {
        if (mCamera.getParameters().getSupportedFlashModes() != null
                && mCamera.getParameters().getSupportedFlashModes().size() > 0) {
            Camera.Parameters p = mCamera.getParameters();
            if (activateFlash) {
                // Torch mode keeps the light on continuously instead of firing once per shot.
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(p);
        }
    }

    /**
     * Pause the preview of the mCamera
     */
    public void pause() {
        stopPreview();
        mVideoPreview.show(mTargetFile);
        progressContainer.setVisibility(View.GONE);
    }

    private void resetLayout() {
        SurfaceView surface = findViewById(R.id.cam_surface);
        layout = (FrameLayout.LayoutParams) surface.getLayoutParams();
        layout.width = AppUtils.getScreenWidth(getContext());
        layout.height = AppUtils.getScreenHeight(getContext());
        surface.setLayoutParams(layout);
        surface.requestLayout();
    }

    public void setFile(File image) {
        isFocusBlocked = true;
        mTargetFile = image;
        hideSurface();
        mVideoPreview.show(mTargetFile);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Resume preview from the surface
     */
    public void resume() {
        mVideoPreview.hide();
        isFocusBlocked = false;
        startPreview();
    }

    public void hideSurface() {
        surface.setVisibility(View.INVISIBLE);
    }

    public void showSurface() {
        surface.setVisibility(View.VISIBLE);
    }

    /**
     * Pause preview media (if having any)
     */
    public void pauseVideoPreview() {
        mVideoPreview.pauseVideo();
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    private Camera.Size imageSize;

    private Camera.Size mPreviewSize;

    private Camera.Size videoSize;

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void initImageForFilters(Bitmap originalImage) {
        mGPUImage.setImage(originalImage);
    }

    public void addFilter(int filterId) {

        // Each call appends a filter to the group in call order. Unknown ids add nothing.
        // resetFilters starts a new empty group.
        if (filterId == FiltersEnum.DARK.getValue()){
            GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
            amatorka.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));

            gpuImageFilterGroup.addFilter(amatorka);
        } else if (filterId == FiltersEnum.VINTAGE.getValue()) {
            PointF vignetteCenterPoint = new PointF();
            vignetteCenterPoint.x = 0.5f;
            vignetteCenterPoint.y = 0.5f;

            // Vignette centred at the image middle, black, starting at 0.3 and ending at 0.75.
            gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(vignetteCenterPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));

        } else if (filterId == FiltersEnum.SEPIA.getValue()) {
            gpuImageFilterGroup.addFilter(new GPUImageSepiaFilter());

        } else if (filterId == FiltersEnum.LIGHT.getValue()) {
            gpuImageFilterGroup.addFilter(new GPUImageContrastFilter());

        } else if (filterId == FiltersEnum.BN.getValue()) {
            gpuImageFilterGroup.addFilter(new GPUImageGrayscaleFilter());

        } else if (filterId == FiltersEnum.TOON.getValue()) {
            gpuImageFilterGroup.addFilter(new GPUImageKuwaharaFilter());

        }  else if (filterId == FiltersEnum.LOVE.getValue()) {
            gpuImageFilterGroup.addFilter(new GPUImageFalseColorFilter());
        }

    }

    /**
     * Renders the image set by initImageForFilters through the whole group and shows the result.
     */
    public void setFilter() {
        mGPUImage.setFilter(gpuImageFilterGroup);
        mVideoPreview.show(mGPUImage.getBitmapWithFilterApplied());
    }

    public void removeFilter() {
        // A plain GPUImageFilter passes the image through unchanged. The group is kept, so
        // setFilter can apply it again.
        mGPUImage.setFilter(new GPUImageFilter());
        try {
            mVideoPreview.show(mGPUImage.getBitmapWithFilterApplied());
        }
        catch (NullPointerException e) {
        }

    }

    public Bitmap getImageWithFilter() {
        return mVideoPreview.getImageFilter();
    }

    public void resetFilters() {
        gpuImageFilterGroup = new GPUImageFilterGroup();
    }

}
