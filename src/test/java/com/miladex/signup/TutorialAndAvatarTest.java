/*
 * Robolectric tests that drive the tutorial shown after sign-up, the camera avatar screen and the
 * Settings change-photo path, then check which activity starts next and what the Backend store
 * holds. setUp grants camera and storage permissions, registers a gallery activity that answers an
 * image pick, and adds a front camera, so CameraProfileActivity can run in every test. Two helpers
 * play the system's part. createSurface fires the surface callbacks that lead the camera screen to
 * open its camera, and pickFromGallery answers the gallery request with a real JPEG file. Every
 * test that takes or picks a picture calls createSurface first.
 */
package com.miladex.signup;

import static android.os.Looper.getMainLooper;
import static com.miladex.signup.Screens.click;
import static com.miladex.support.Backend.nextStarted;
import static com.miladex.signup.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.miladex.R;
import com.miladex.server.Store;
import com.miladex.support.Backend;
import com.miladex.ui.activities.CameraProfileActivity;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.SettingsActivity;
import com.miladex.ui.activities.TutorialActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;

/** J10 the tutorial after a sign-up; J11 set the avatar from the tutorial's avatar step or from Settings. */
@RunWith(RobolectricTestRunner.class)
public class TutorialAndAvatarTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
        // Camera and storage permissions are granted before any activity is built, for the camera
        // screen's capture and gallery paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Pick");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, filter);
        // One camera is registered under id CAMERA_FACING_FRONT (1) with front facing, so the
        // later getLastOpenedCameraId checks can tell the front camera was chosen.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    @Test
    public void tutorialSkipOpensHomeAndTheAvatarStepWhichUploadsAGalleryPick() throws Exception {
        Store.User user = Backend.signedIn("tina2001");
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
        Menu menu = ((Toolbar) tutorial.findViewById(R.id.toolbar)).getMenu();
        MenuItem skip = menu.findItem(R.id.menu_facebook_skip);
        assertEquals(5, pager.getAdapter().getCount());
        // The main looper is idled after each page change so page listeners run before the skip
        // item is read. The item is expected hidden on pages 0 to 3 and visible only on page 4.
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            shadowOf(getMainLooper()).idle();
            assertEquals(page == 4, skip.isVisible());
        }
        // The skip action goes through the menu, as a tap on the toolbar item would.
        menu.performIdentifierAction(R.id.menu_facebook_skip, 0);
        shadowOf(getMainLooper()).idle();
        // The tutorial starts two activities in order. The first intent is kept as the avatar
        // step, and the second must name HomeActivity, so swapping these reads would fail the
        // test.
        Intent avatarStep = nextStarted(tutorial);
        assertEquals(HomeActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        // Reached from the tutorial, the avatar screen shows its skip item. The Settings test
        // checks the opposite.
        final Activity camera = start(CameraProfileActivity.class, avatarStep);
        assertTrue(((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_avatar_skip).isVisible());
        createSurface(camera);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The picked bytes are kept so the stored avatar can be compared with them byte for byte.
        byte[] picture = pickFromGallery(camera);
        click(camera, R.id.button_accept);
        assertEquals(HomeActivity.class.getName(), nextStarted(camera).getComponent().getClassName());
        assertTrue(camera.isFinishing());
        // The avatar file is looked up in the store's media directory under the name held in
        // user.avatar, and it must match the gallery pick exactly.
        assertArrayEquals(picture, Files.readAllBytes(new File(Backend.store().mediaDir, user.avatar).toPath()));
    }

    @Test
    public void tutorialFacebookConnectUpdatesTheProfileAndHidesTheLoader() {
        final Store.User user = Backend.signedIn("vera2001");
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
        // Only the last page holds a visible connect button.
        pager.setCurrentItem(4);
        shadowOf(getMainLooper()).idle();
        // ViewPager also keeps neighbouring pages as children, so the button is clicked only where
        // it is visible on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View connect = pager.getChildAt(i).findViewById(R.id.button_facebook);
            if (connect.getVisibility() == View.VISIBLE) {
                connect.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        // The login request the tutorial started for a result is used to build the Facebook
        // activity, and that activity's result code and intent are handed back to the tutorial as
        // its activity result.
        ShadowActivity.IntentForResult login = shadowOf(tutorial).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(com.facebook.FacebookActivity.class, login.intent).create().get();
        shadowOf(tutorial).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        final View loader = tutorial.findViewById(R.id.loader);
        // Right after the result the loader shows. The wait below then polls until it is gone.
        assertEquals(View.VISIBLE, loader.getVisibility());
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loader.getVisibility() == View.GONE;
            }
        });
        // The user record is read under the store's lock, the same lock the tests take when they
        // change or poll the store.
        synchronized (Backend.store()) {
            assertEquals("Sam Rivera", user.displayName);
        }
    }

    @Test
    public void settingsChangePhotoTakesAPictureAndUploadsTheReturnedFile() throws Exception {
        final Store.User user = Backend.signedIn("ugo2001");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.change_photo);
        // Settings opens the camera screen for a result, and the same request intent is later used
        // to deliver the answer back.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        final Activity camera = start(CameraProfileActivity.class, request.intent);
        // Opened from Settings rather than the tutorial, the avatar skip item stays hidden.
        assertFalse(((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_avatar_skip).isVisible());
        createSurface(camera);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The capture finishes asynchronously, so the test polls until the preview layout becomes
        // visible before accepting.
        click(camera, R.id.button_take);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.findViewById(R.id.layout_preview_pic).getVisibility() == View.VISIBLE;
            }
        });
        // Accept sets RESULT_OK and puts the picture File under INTENT_RETURN_FILE. That intent is
        // handed to Settings, which then uploads the file.
        click(camera, R.id.button_accept);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File media = (File) shadowOf(camera).getResultIntent().getSerializableExtra(CameraProfileActivity.INTENT_RETURN_FILE);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // The avatar name is polled under the store's lock until the upload has set it.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (Backend.store()) {
                    return user.avatar != null;
                }
            }
        });
        // The uploaded media must hold the same bytes as the file the camera screen returned.
        assertArrayEquals(Files.readAllBytes(media.toPath()),
                Files.readAllBytes(new File(Backend.store().mediaDir, user.avatar).toPath()));
    }

    /** A picked photo gone before accept is not handed back to Settings as the new avatar. */
    @Test
    public void settingsChangePhotoWithAPickGoneBeforeAcceptReturnsNoFile() throws Exception {
        Backend.signedIn("vic2001");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.change_photo);
        Activity camera = start(CameraProfileActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        createSurface(camera);
        pickFromGallery(camera);
        // This deletes the same cache file pickFromGallery wrote, so the pick no longer exists
        // when accept is tapped.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg").delete();
        click(camera, R.id.button_accept);
        assertTrue(camera.isFinishing());
        // With the file gone, accept still finishes the screen but reports RESULT_CANCELED instead
        // of handing back a file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /** J11 on a front camera with picture sizes over and under the 1024 asked for: sizes under it come first. */
    @Test
    public void avatarCameraTakesThePictureSizeUnderTheResolution() {
        // The front camera is opened only to get its Parameters object, and the assertion at the
        // end reads this same object.
        Camera front = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        Camera.Parameters parameters = front.getParameters();
        front.release();
        // There are two sizes: 1600x1200 is over the requested 1024 and 640x480 is under it.
        parameters.set("picture-size-values", "1600x1200,640x480");
        // The extras mark the screen as not opened from registration and ask for the front camera.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraProfileActivity.class)
                .putExtra("INTENT_IS_FROM_REGISTER", false).putExtra("front_camera", true);
        createSurface(start(CameraProfileActivity.class, intent));
        // A width of 640 shows the size under 1024 was chosen over the larger 1600.
        assertEquals(640, parameters.getPictureSize().width);
    }

    /** The system creates the camera view's surface. */
    private static void createSurface(Activity camera) {
        // The shadow SurfaceView's fake holder keeps the callbacks the activity registered.
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.cam_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // The loop runs over an array copy, so a callback that changes the holder's callback list
        // does not disturb it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // Idling runs any work the callbacks posted, such as opening the camera, before the caller
        // checks it.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the gallery button and lets the gallery app return a JPEG file; the preview shows it. */
    private static byte[] pickFromGallery(Activity camera) throws Exception {
        click(camera, R.id.button_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A request started for a result also appears in the plain started list. Taking it off
        // here keeps a later nextStarted from reading the gallery request as the next screen.
        assertEquals(pick.intent, shadowOf(camera).getNextStartedActivity());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 48x48 RGB image is written as a real JPEG named picked.jpg in the cache directory. Its
        // bytes are read back from disk so they match what the screen will load.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        byte[] picture = Files.readAllBytes(file.toPath());
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The clock is advanced one second so tasks posted with a delay also run before the
        // preview is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_preview_pic).getVisibility());
        return picture;
    }
}
