package com.fenbefen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenbefen.StandIn;
import com.fenbefen.net.model.LoginApiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private LoginApiModel answer;
    private Throwable error;

    private final ApiCallback<LoginApiModel> callback = new ApiCallback<LoginApiModel>() {
        @Override
        public void onSuccess(LoginApiModel data) {
            answer = data;
        }

        @Override
        public void onFailure(Throwable throwable) {
            error = throwable;
        }
    };

    @Before
    public void startServer() throws Exception {
        StandIn.server();
    }

    @Test
    public void profileUpdateReturnsTheStoredUser() throws Exception {
        ApiClient.getInstance().updateUser("Dana Fox", "Newark", "+12015550100", 2, 31, callback);
        StandIn.await(() -> answer != null || error != null);

        assertNull(error);
        assertEquals("Dana Fox", answer.getUser().userName);
        assertEquals("+12015550100", answer.getUser().phoneNumber);
        assertEquals(31, answer.getUser().age);
    }

    @Test
    public void serverErrorCodeBecomesApiException() throws Exception {
        ApiClient.getInstance().updateUser("Dana Fox", null, "not a number", 0, 0, callback);
        StandIn.await(() -> answer != null || error != null);

        ApiException apiError = (ApiException) error;
        assertEquals(2, apiError.type);
        assertEquals(1001, apiError.code);
    }
}
