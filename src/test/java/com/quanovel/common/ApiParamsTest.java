package com.quanovel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiParamsTest {

    @After
    public void signOut() {
        UserStore.saveUser(null);
    }

    @Test
    public void buildsStockAndUserCenterAddresses() {
        assertEquals("http://sc.app-host.example/sc/stock_list",
                ApiParams.buildUrl("stock_list", ApiParams.ApiServer.SC));
        assertEquals("http://uc.app-host.example/uc/user/42",
                ApiParams.buildUrl("user/42", ApiParams.ApiServer.UC));
    }

    @Test
    public void commonParamsCarryTheSignedInUser() {
        Map<String, String> signedOut = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        assertFalse(signedOut.containsKey("uid"));
        assertFalse(signedOut.containsKey("open_id"));
        assertTrue(signedOut.containsKey("network_type"));

        User user = new User();
        user.authInfo = new User.AuthInfo();
        user.authInfo.open_id = "token-1";
        user.authInfo.auth = new User.Auth();
        user.authInfo.auth.uid = "42";
        UserStore.saveUser(user);

        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        assertEquals("42", params.get("uid"));
        assertEquals("token-1", params.get("open_id"));
        // Callers add their own entries to the map.
        params.put("method", "GET");
        assertEquals("GET", params.get("method"));
    }
}
