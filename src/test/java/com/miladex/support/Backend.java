package com.miladex.support;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.server.BackendServer;
import com.miladex.server.Store;
import com.miladex.session.SessionManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the backend stand-in on a free loopback port (one per test sandbox) with the app's
 * server setting pointed at it, waiting for the app's network round trips, and a signed-in user.
 */
public final class Backend {

    private static BackendServer server;
    private static int phones;

    private Backend() {
    }

    /**
     * Call before the app builds its first ApiClient (e.g. in @Before). Also re-enables ButterKnife's
     * clicks, which a test that ended right after a click leaves switched off for the next one.
     */
    public static synchronized BackendServer server() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = new BackendServer(0);
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("miladex.api.url", server.getBaseUrl());
        }
        return server;
    }

    public static Store store() {
        return server().store();
    }

    /** Runs the main looper until the condition holds: answers come on OkHttp's threads and post back to it. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** A new phone number for a user of this run, e.g. "+34600000001". */
    public static synchronized String newPhone() {
        return String.format("+34600%06d", ++phones);
    }

    /**
     * A user registered on the server (password "secret1") and signed in on the app as the splash
     * screen does: the session holds a token and the user that user/me answers.
     */
    public static Store.User signedIn(String username) {
        final Store store = store();
        Store.User user;
        String token;
        synchronized (store) {
            user = store.newUser(username, Store.normalizePhone(newPhone()));
            user.password = "secret1";
            user.birthday = "1990-01-01";
            user.language = java.util.Locale.getDefault().getLanguage();
            token = store.newToken(user);
        }
        new SessionManager(RuntimeEnvironment.getApplication()).storeTokenUser(token);
        refreshUser();
        return user;
    }

    /** Stores the signed-in user as user/me now answers it, as the splash screen does. */
    public static void refreshUser() {
        final Context context = RuntimeEnvironment.getApplication();
        final SessionManager session = new SessionManager(context);
        final boolean[] done = {false};
        new GetUserInteractorImpl(context).execute(session.getToken(), new CallBack<ApiResponse<AuthUser>>() {
            @Override
            public void success(ApiResponse<AuthUser> result) {
                session.storeUserData(result.getData().getUser());
                done[0] = true;
            }

            @Override
            public void failure(Throwable error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Waits for the screen's network round trips until it starts the next screen. */
    public static Intent nextStarted(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Scrolls the paged list to its end and waits for the next page to bring it to total items, the
     * last page, with no row of endlessType asking for more; scrolling to the end again asks nothing.
     */
    public static void scrollThroughLastPage(final RecyclerView list, final int total, int endlessType) throws InterruptedException {
        scrollToEnd(list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == total;
            }
        });
        org.junit.Assert.assertNotEquals("the last page has no row asking for more", endlessType,
                list.getAdapter().getItemViewType(total - 1));
        list.scrollBy(0, -3000);
        int up = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        scrollToEnd(list);
        org.junit.Assert.assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() > up);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        org.junit.Assert.assertEquals("after the last page nothing more is asked for", total, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 1000000);
        shadowOf(getMainLooper()).idle();
    }
}
