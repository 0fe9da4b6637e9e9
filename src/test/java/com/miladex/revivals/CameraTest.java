package com.miladex.revivals;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.miladex.R;
import com.miladex.camera.Utils;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CameraActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * J23 under Robolectric's camera and recorder shadows. The host's part: a device with a back and a
 * front camera, OpenGL ES 2 reported, a gallery app, the surface created, the recorder's output file.
 * GPUImage's rendering (filter thumbnails and filtered images) needs EGL, which Robolectric lacks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    private static final byte[] RECORDED = "recorded mp4 bytes".getBytes();

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery3d";
        gallery.activityInfo.name = "com.android.gallery3d.app.Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/* video/*"), gallery);
    }

    @Test
    public void holdToRecordAVideoAndAcceptIt() throws Exception {
        CameraActivity camera = open();
        View take = camera.findViewById(R.id.button_take);
        touch(take, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progress_container).getVisibility());
        Files.write(Utils.getTmpFile(camera, "mp4").toPath(), RECORDED);
        Thread.sleep(2100);
        touch(take, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_preview_pic).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cam_preview).getVisibility());

        click(camera.findViewById(R.id.button_accept));
        File media = (File) shadowOf(camera).getResultIntent().getSerializableExtra(CameraActivity.INTENT_RETURN_FILE);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        assertTrue(media.getName().endsWith(".mp4"));
        assertArrayEquals(RECORDED, Files.readAllBytes(media.toPath()));
    }

    /** A recording the recorder left no file for is not handed back as a result. */
    @Test
    public void aRecordingWithNoFileIsNotAccepted() throws Exception {
        CameraActivity camera = open();
        View take = camera.findViewById(R.id.button_take);
        touch(take, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(2100);
        touch(take, MotionEvent.ACTION_UP);
        click(camera.findViewById(R.id.button_accept));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /**
     * The front camera has no flash button; a hold under 2 s throws the clip away; a tap takes a
     * photo, whose JPEG the camera shadow leaves empty, so the app's own error ends the screen.
     */
    @Test
    public void switchCameraShortHoldAndTapForAPhoto() throws Exception {
        CameraActivity camera = open();
        click(camera.findViewById(R.id.button_change_camera));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.button_change_flash).getVisibility());
        click(camera.findViewById(R.id.button_change_camera));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.button_change_flash).getVisibility());
        View take = camera.findViewById(R.id.button_take);
        touch(take, MotionEvent.ACTION_DOWN);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(700);
        touch(take, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, take.getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.layout_preview_pic).getVisibility());
        assertFalse(camera.isFinishing());

        touch(take, MotionEvent.ACTION_DOWN);
        touch(take, MotionEvent.ACTION_UP);
        Backend.waitUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(camera.getString(R.string.exception_taking_picture),
                shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.INTENT_RETURN_ERROR));
    }

    /** A video from the gallery is handed back as a copy; a picture gets the 7 filters, drawn with OpenGL. */
    @Test
    public void pickFromTheGallery() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "holiday.mp4");
        Files.write(video.toPath(), RECORDED);
        CameraActivity camera = open();
        pick(camera, video);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_preview_pic).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.recycler_filters).getVisibility());
        click(camera.findViewById(R.id.button_accept));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File media = (File) shadowOf(camera).getResultIntent().getSerializableExtra(CameraActivity.INTENT_RETURN_FILE);
        assertArrayEquals(RECORDED, Files.readAllBytes(media.toPath()));

        camera = open();
        pick(camera, CreateRevivalTest.photo());
        RecyclerView filters = camera.findViewById(R.id.recycler_filters);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(7, filters.getAdapter().getItemCount());
        // Drawing the strip (FiltersAdapter: GPUImage.getBitmapWithFilterApplied) needs EGL: it stops here.
    }

    private static void pick(CameraActivity camera, File file) {
        click(camera.findViewById(R.id.button_gallery));
        ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.android.gallery3d", picker.intent.getComponent().getPackageName());
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The camera screen once its surface exists and the preview runs. */
    private static CameraActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("video_mode", false);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.cam_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(camera.isFinishing());
        return camera;
    }

    /** Taps through ButterKnife's listener, which ignores a second tap until the looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // ---- Size picks, the gallery icon and a tap once the camera is released ----

    /** A camera with a single preview size and no video sizes previews and records at that size. */
    @Test
    public void aSinglePreviewSizeIsTheVideoSize() {
        Camera.Parameters back = backCamera("preview-size-values", "640x480");
        open();
        assertEquals(640, back.getPreviewSize().width);
    }

    /** Both sizes are bigger than the 320x470 screen: the one nearest the 480 asked for is taken. */
    @Test
    public void videoSizeNearestTheResolutionWhenAllExceedTheScreen() {
        Camera.Parameters back = backCamera("preview-size-values", "640x480,1280x720");
        open();
        assertEquals(640, back.getPreviewSize().width);
    }

    /** Picture sizes over and under the 1024 asked for: sizes under it come first. */
    @Test
    public void pictureSizeUnderTheResolutionComesFirst() {
        Camera.Parameters back = backCamera("picture-size-values", "1600x1200,640x480");
        open();
        assertEquals(640, back.getPictureSize().width);
    }

    /** The surface went away and released the camera; a tap on it then focuses nothing. */
    @Test
    public void tapOnTheSurfaceOnceItIsGone() {
        CameraActivity camera = open();
        SurfaceView surface = camera.findViewById(R.id.cam_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
        }
        touch(surface, MotionEvent.ACTION_DOWN);
        assertFalse(camera.isFinishing());
    }

    /** The newest gallery picture, turned 90 degrees, gives the gallery button its icon on a dense screen. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void galleryIconOfATurnedPictureOnADenseScreen() {
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        gallery(new Object[][] {{7L, 90, 0L}});
        ImageButton icon = open().findViewById(R.id.button_gallery);
        Backend.waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    /** An empty gallery leaves the default icon, and the query's cursor is closed all the same. */
    @Test
    public void anEmptyGalleryClosesItsCursor() {
        RoboCursor cursor = gallery(new Object[0][]);
        open();
        Backend.waitUntil(cursor::getCloseWasCalled);
    }

    /** The back camera's parameters as the app will find them, with one value set. */
    private static Camera.Parameters backCamera(String key, String value) {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        parameters.set(key, value);
        return parameters;
    }

    /** A media provider whose gallery holds these images, newest first: id, orientation, date taken. */
    private static RoboCursor gallery(Object[][] rows) {
        final RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_TAKEN));
        cursor.setResults(rows);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return cursor; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        return cursor;
    }
}
