/*
 * Checks that a saved login outlives the in-memory user: the application's singleton is given a
 * user through SharedPreferencesUtil, its memory is cleared, and the stored user comes back until
 * the stored keys are removed.
 */
package com.jalvimex.nethospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiApplcationTest {

    @Test
    public void storedLoginOutlivesTheProcessUntilLogout() {
        HiApplcation app = HiApplcation.getInstance();
        User user = new User();
        user.setPAT_IDCODE("330106199003071236");
        user.setPAT_PASSWORD("secret");
        user.setTOKEN("t1");
        // The user is written to storage only; nothing sets it in memory here.
        SharedPreferencesUtil.getInstance(app).saveUser(user);
        // A restarted process has no user in memory: the stored one, password included, comes back.
        app.setUser(null);
        // With memory cleared, getCurrentUser still returns the stored user, password field
        // included.
        assertEquals("secret", app.getCurrentUser().getPAT_PASSWORD());
        assertTrue(app.isLogin());

        app.setUser(null);
        // Clearing memory alone is not enough: the stored keys must go too, or the user would be
        // read back.
        SharedPreferencesUtil.getInstance(app).removeAllKey();
        assertNull(app.getCurrentUser());
        assertFalse(app.isLogin());
    }
}
