/*
 * Starts the test back end from data.json, logs in through UserDataSource with an AppCallback, and
 * waits until one of the two callbacks fires. A right password must reach onSuccess and leave a
 * non-empty token in UserSharedPreferences. A wrong one must reach only onFailure, with a message.
 */
package com.solmera.data.repository.datasource.user;


import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login through the app's own data source against the replacement back end: the right password
 * stores the session's token, a wrong one is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataSourceLoginTest {

    /**
     * Slot 0 marks success and slot 1 holds the failure message. JUnit makes a new instance for
     * each test, so both slots start null.
     */
    private final String[] outcome = new String[2];

    private void login(String user, String password) throws Exception {
        Backend.start("data.json");
        AppCompatRepository.init(RuntimeEnvironment.getApplication());
        new UserDataSource().login(user, password, new AppCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(String message) {
                outcome[1] = message;
            }
        });
        // Blocks until a callback has fired, because login answers asynchronously.
        Backend.await(() -> outcome[0] != null || outcome[1] != null);
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        login("zhangsan@company.example", "zs123456");
        assertEquals("ok", outcome[0]);
        assertTrue(UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, "").length() > 0);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        login("zhangsan@company.example", "wrong");
        // Success must not have been reported as well.
        assertNull(outcome[0]);
        assertNotNull(outcome[1]);
    }
}
