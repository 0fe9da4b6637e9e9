/*
 * Tests that AppRepositoryImpl turns each failure the Backend server reports into a specific
 * exception class with a specific localized message. Each repository call is made with input
 * chosen to trigger one case. failureOf wraps a call in a CallBack that fails on success and
 * captures the Throwable on failure, then waits for it to arrive. expect adds the class and
 * message checks on top. Store changes are made under the store's lock, and the SMS limit is
 * lowered only for one call and restored afterwards.
 */
package com.miladex.startup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.miladex.R;
import com.miladex.callbacks.CallBack;
import com.miladex.exceptions.BadParamsException;
import com.miladex.exceptions.BadPhoneException;
import com.miladex.exceptions.ExistingPhoneException;
import com.miladex.exceptions.ForbiddenException;
import com.miladex.exceptions.PasswordLostException;
import com.miladex.exceptions.SmsLimitedExcededException;
import com.miladex.exceptions.WrongCodeException;
import com.miladex.exceptions.WrongUserIdException;
import com.miladex.exceptions.WrongUserNameException;
import com.miladex.interactors.requests.GenerateCodeRequest;
import com.miladex.interactors.requests.LoginRequest;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.repository.AppRepositoryImpl;
import com.miladex.server.Store;
import com.miladex.support.Backend;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Data-layer rules of issue 3: the server's envelope codes (and HTTP 401) become AppRepositoryImpl's exceptions. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /**
     * The application context serves both the repository and the lookup of the expected message
     * strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppRepositoryImpl repository;

    @Before
    public void setUp() {
        Backend.server();
        repository = new AppRepositoryImpl(context);
    }

    @Test
    public void envelopeCodesBecomeExceptions() {
        final Store store = Backend.store();
        final String phone = Backend.newPhone();
        synchronized (store) {
            // This user's name and phone are reused below: the name triggers the password-lost and
            // taken-name cases, and the phone triggers the existing-phone and wrong-code cases.
            store.newUser("passwordLost", Store.normalizePhone(phone));
        }
        // An empty user name gives BadParamsException with the default error text.
        expect(BadParamsException.class, R.string.common_error_default_message,
                callback -> repository.login(login("", "secret1"), callback));
        expect(PasswordLostException.class, R.string.commons_error_password_lost,
                callback -> repository.login(login("passwordLost", "secret1"), callback));
        // The short phone "12" gives BadPhoneException, whose message is the existing-phone
        // string, not a bad-phone one.
        expect(BadPhoneException.class, R.string.commons_error_existing_phone,
                callback -> repository.generateCode(code("12"), callback));
        // The hourly limit is set to 0 so a code request for a fresh phone exceeds it at once. The
        // finally block puts the saved value back even when the assertion fails.
        int perHour = store.smsPerHour;
        synchronized (store) {
            store.smsPerHour = 0;
        }
        try {
            expect(SmsLimitedExcededException.class, R.string.commons_error_sms_limit_exceded,
                    callback -> repository.generateCode(code(Backend.newPhone()), callback));
        } finally {
            synchronized (store) {
                store.smsPerHour = perHour;
            }
        }
        expect(ExistingPhoneException.class, R.string.commons_error_existing_phone,
                callback -> repository.registerUser(user("newName", phone, "1234"), callback));
        expect(WrongUserNameException.class, R.string.error_register_username,
                callback -> repository.registerUser(user("passwordLost", Backend.newPhone(), "1234"), callback));
        // A fresh phone has no user behind it, so recovery reports a wrong user. The known phone
        // with code "0000" reports a wrong code instead.
        expect(WrongUserIdException.class, R.string.commons_error_wrong_user,
                callback -> repository.recoverUser(user(null, Backend.newPhone(), "1234"), callback));
        expect(WrongCodeException.class, R.string.commons_error_wrong_code,
                callback -> repository.recoverUser(user(null, phone, "0000"), callback));
        // Only the exception class is checked for the unknown token, not its message.
        Throwable forbidden = failureOf(callback -> repository.getUser("not-a-token", callback));
        assertEquals(ForbiddenException.class, forbidden.getClass());
    }

    /**
     * The class comparison is exact, so a subclass of the expected type fails the test.
     */
    private void expect(Class<?> type, int message, Consumer<CallBack> call) {
        Throwable error = failureOf(call);
        assertEquals(type, error.getClass());
        assertEquals(context.getString(message), error.getMessage());
    }

    @SuppressWarnings("unchecked")
    private static Throwable failureOf(Consumer<CallBack> call) {
        // A one-element array serves as a writable cell that the anonymous callback can fill.
        final Throwable[] error = {null};
        call.accept(new CallBack() {
            @Override
            public void success(Object result) {
                throw new AssertionError("expected a failure");
            }

            @Override
            public void failure(Throwable exception) {
                error[0] = exception;
            }
        });
        // The answer may arrive after accept returns, so the test polls until the failure has been
        // stored.
        Backend.waitUntil(() -> error[0] != null);
        return error[0];
    }

    private static LoginRequest login(String name, String password) {
        LoginRequest request = new LoginRequest();
        request.setUserName(name);
        request.setPassword(password);
        return request;
    }

    private static GenerateCodeRequest code(String phone) {
        GenerateCodeRequest request = new GenerateCodeRequest();
        request.setPhone(phone);
        return request;
    }

    /**
     * Password and otp are fixed. Only name, phone and code change between cases, and any of them
     * may be null.
     */
    private static UserRequest user(String name, String phone, String code) {
        UserRequest request = new UserRequest();
        request.setUserName(name);
        request.setPhone(phone);
        request.setPassword("secret1");
        request.setCode(code);
        request.setOtp("otp");
        return request;
    }
}
