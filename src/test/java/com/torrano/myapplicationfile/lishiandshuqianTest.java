/*
 * Drives the lishiandshuqian screen under Robolectric: the agreement gate, the two tabs and what
 * each sets in the title bar, the history list built from lishi rows, opening, deleting and
 * clearing them, and the update dialog fetched from a MockWebServer whose address goes in the
 * update.url system property. Its static helpers write straight to the database file the screen
 * reads and are reused by shareActivityTest.
 */
package com.torrano.myapplicationfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryDbHelper;
import app.history.HistoryPage;

import com.google.android.material.tabs.TabLayout;
import com.torrano.file.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class lishiandshuqianTest {
    /**
     * Formatted like the time column, so a row stored with it counts as saved today; it is fixed
     * once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @After
    public void resetUpdateAddress() {
        System.clearProperty("update.url");
    }

    /**
     * Marks the agreement as accepted by storing xy = 1 in mydata; commit writes synchronously, so
     * the next activity built sees it, and without it the screen starts xieyi instead.
     */
    static void agree() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("mydata", Context.MODE_PRIVATE).edit().putInt("xy", 1).commit();
    }

    /**
     * Uses the same file name and version as HistoryPage so the screen reads these rows; leixing
     * is the text after the first dot, so old.zip gives zip, and the return is the new row id.
     */
    static long insert(String title, String time) {
        SQLiteDatabase db = new HistoryDbHelper(RuntimeEnvironment.getApplication(), "myiusql.db", null, 1).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", Environment.getExternalStorageDirectory().getPath() + "/Download/" + title);
        values.put("leixing", title.substring(title.indexOf('.') + 1));
        values.put("time", time);
        long id = db.insert("lishi", null, values);
        db.close();
        return id;
    }

    /**
     * Counts the rows in the database itself, apart from what the list shows.
     */
    static int rowsInTable() {
        SQLiteDatabase db = new HistoryDbHelper(RuntimeEnvironment.getApplication(), "myiusql.db", null, 1).getReadableDatabase();
        int rows = (int) android.database.DatabaseUtils.queryNumEntries(db, "lishi");
        db.close();
        return rows;
    }

    static void idle() {
        // Runs every task queued on the main looper, so fragment changes and work posted by clicks
        // finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen and shows its history tab. */
    static RecyclerView historyList(lishiandshuqian activity) {
        TabLayout tabs = activity.findViewById(R.id.lishitab);
        // Clicking the second tab's view selects it, and idling lets the fragment switch complete
        // so its view exists.
        tabs.getTabAt(1).view.performClick();
        idle();
        return (RecyclerView) activity.fragments.get(1).getView();
    }

    @Test
    public void startsWithBothTabsOpensTheAgreementUntilAgreedAndSwitchesTitle() {
        lishiandshuqian first = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        assertEquals(xieyi.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        agree();
        lishiandshuqian activity = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSupportActionBar().isShowing());
        TabLayout tabs = activity.findViewById(R.id.lishitab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("帮助", tabs.getTabAt(0).getText().toString());
        assertEquals("历史", tabs.getTabAt(1).getText().toString());
        TextView tabname = activity.findViewById(R.id.tabname);
        ImageView clear = activity.findViewById(R.id.删除);
        assertEquals("帮助和关于", tabname.getText().toString());
        // The help tab is selected at start, so the clear button stays hidden until the history
        // tab is shown.
        assertEquals(View.GONE, clear.getVisibility());

        historyList(activity);
        assertEquals("历史转存", tabname.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());

        tabs.getTabAt(0).view.performClick();
        idle();
        assertEquals("帮助和关于", tabname.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        tabname.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyListsRowsNewestFirstWithDateHeadersAndIcons() {
        agree();
        insert("old.zip", "2020-01-01");
        // a.pdf gets the higher id, so the id desc query lists it above old.zip.
        insert("a.pdf", TODAY);
        RecyclerView list = historyList(Robolectric.buildActivity(lishiandshuqian.class).setup().get());
        assertEquals(2, list.getChildCount());

        View today = list.getChildAt(0);
        assertEquals("a.pdf", ((TextView) today.findViewById(R.id.ck标题01)).getText().toString());
        assertTrue(((TextView) today.findViewById(R.id.ck网址01)).getText().toString().endsWith("/Download/a.pdf"));
        assertEquals(View.VISIBLE, today.findViewById(R.id.lishiriqi).getVisibility());
        // A row dated today gets the word 今天 as its header instead of the date.
        assertEquals("今天", ((TextView) today.findViewById(R.id.lishiriqiit)).getText().toString());
        assertEquals(R.drawable.pdf, iconOf(today));

        View older = list.getChildAt(1);
        assertEquals("2020-01-01", ((TextView) older.findViewById(R.id.lishiriqiit)).getText().toString());
        // A row whose date differs from the row above it shows its own date header.
        assertEquals(View.VISIBLE, older.findViewById(R.id.lishiriqi).getVisibility());
        assertEquals(R.drawable.zip, iconOf(older));
    }

    static int iconOf(View row) {
        // The icon is the first child of ll_group; the shadow reports which drawable resource it
        // was created from.
        ImageView icon = (ImageView) ((LinearLayout) row.findViewById(R.id.ll_group)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingARowAsksForStorageThenOpensTheFile() {
        agree();
        insert("a.pdf", TODAY);
        lishiandshuqian activity = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        View card = historyList(activity).getChildAt(0).findViewById(R.id.ck窗口01);

        // Without the storage permission a tap shows a toast and requests WRITE_EXTERNAL_STORAGE
        // with code 1.
        card.performClick();
        assertEquals("请授予存储权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Clearing earlier starts leaves the open intent as the next one checked.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Once granted, the file is offered through a content URI with the PDF MIME type.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.example.file", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/Download/a.pdf"));
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void deleteButtonRemovesThatRowAndRegroupsTheRest() {
        agree();
        insert("old.zip", "2020-01-01");
        insert("b.txt", "2020-01-01");
        // Ids 1 to 3 give the list order a.pdf, b.txt, old.zip; deleting the top row leaves two
        // rows dated 2020-01-01.
        insert("a.pdf", TODAY);
        RecyclerView list = historyList(Robolectric.buildActivity(lishiandshuqian.class).setup().get());

        list.getChildAt(0).findViewById(R.id.ck删除01).performClick();
        idle();
        assertEquals(2, rowsInTable());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("b.txt", HistoryPage.records.get(0).title);
        // b.txt, now first, takes the date header; old.zip shares its date, so its header is
        // hidden rather than repeated.
        assertEquals("2020-01-01", ((TextView) list.getChildAt(0).findViewById(R.id.lishiriqiit)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lishiriqi).getVisibility());
    }

    @Test
    public void clearConfirmedInTheBottomDialogEmptiesTableAndList() {
        agree();
        insert("a.pdf", TODAY);
        lishiandshuqian activity = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        RecyclerView list = historyList(activity);

        // The clear button opens a dialog whose confirm button empties both table and list and
        // then dismisses it.
        activity.findViewById(R.id.删除).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.d确定清除).performClick();
        idle();
        assertEquals(0, rowsInTable());
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(dialog.isShowing());
    }

    /** Waits for the update check's background thread to post its dialog. */
    static Dialog awaitDialog() throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, idling each time so a posted dialog
        // gets shown; returns null if none appears.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    static MockWebServer updateServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response lists two entries, and the test expects the dialog for the one with
        // the larger version; only this single response is served.
        server.enqueue(new MockResponse().setBody("[{\"name\":\"转存 1.0\",\"id\":\"https://dl.example/old.apk\",\"version\":2202120,\"why\":\"旧版\"},"
                + "{\"name\":\"转存 2.0\",\"id\":\"https://dl.example/new.apk\",\"version\":2202121,\"why\":\"修复问题\"}]"));
        server.start();
        // Pointing update.url at the server makes the screen's update check fetch this list.
        System.setProperty("update.url", server.url("/file.json").toString());
        return server;
    }

    @Test
    public void newerVersionShowsOneUpdateDialogThatOpensItsLink() throws Exception {
        agree();
        MockWebServer server = updateServer();
        lishiandshuqian activity = Robolectric.buildActivity(lishiandshuqian.class).setup().get();
        Dialog dialog = awaitDialog();
        server.shutdown();

        // Two entries still produce exactly one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("转存 2.0", ((TextView) dialog.findViewById(R.id.banben)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.gengxinneirong)).getText().toString());
        dialog.findViewById(R.id.d开始收藏).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://dl.example/new.apk", open.getDataString());
        // The button opens the entry's link with ACTION_VIEW and closes the dialog.
        assertFalse(dialog.isShowing());

        // A body that is not an array shows no further dialog.
        activity.showUpdates("not an array");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
