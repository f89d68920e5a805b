/*
 * Robolectric tests that drive the xieyi activity through its views and callbacks: two link views
 * open pages with ACTION_VIEW, the view with id more stores 1 under key xy in preferences mydata
 * and finishes, back press is refused with a toast, and a permission result closes the activity
 * only when granted. Each check builds a fresh activity with start().
 */
package com.torrano.myapplicationfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torrano.file.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class xieyiTest {
    /**
     * One permission name, paired with result arrays of length one below.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static xieyi start() {
        // setup() runs create, start and resume, so views can be found and clicked.
        return Robolectric.buildActivity(xieyi.class).setup().get();
    }

    @Test
    public void linksOpenTheAgreementAndPrivacyPages() {
        xieyi activity = start();
        activity.findViewById(R.id.yonghuxieyi).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call gets the second
        // click's intent.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://pages.example/xieyi.html", agreement.getDataString());
        activity.findViewById(R.id.yinsizhengce).performClick();
        assertEquals("https://pages.example/xieyizc.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreeingIsStoredAndTheLauncherNoLongerAsks() {
        xieyi activity = start();
        activity.findViewById(R.id.more).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.getSharedPreferences("mydata", Context.MODE_PRIVATE).getInt("xy", 0));
        // A launcher built after agreeing must start nothing, so a null next intent means the
        // stored xy of 1 was honoured.
        lishiandshuqian launcher = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void backIsBlocked() {
        xieyi activity = start();
        activity.onBackPressed();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAGrantedStorageResultCloses() {
        xieyi denied = start();
        denied.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限失败，请重新尝试或者前往设置手动授予！", ShadowToast.getTextOfLatestToast());
        assertFalse(denied.isFinishing());

        // Clearing recorded toasts means the next assertion cannot pass on the previous case's
        // toast.
        ShadowToast.reset();
        xieyi cancelled = start();
        // Empty arrays stand for a cancelled request and must count as failure.
        cancelled.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("获取权限失败，请重新尝试或者前往设置手动授予！", ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.isFinishing());

        xieyi granted = start();
        granted.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已获取存储权限，感谢信任！", ShadowToast.getTextOfLatestToast());
        assertTrue(granted.isFinishing());
    }
}
