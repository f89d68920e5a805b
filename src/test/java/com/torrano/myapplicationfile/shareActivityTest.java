/*
 * Drives shareActivity with VIEW, SEND and SEND_MULTIPLE intents. It checks what the card shows
 * for each, saving through the ACTION_CREATE_DOCUMENT picker into a stream the shadow content
 * resolver captures, and the lishi row each successful save adds. It also checks duplicate names,
 * unreadable sources and a newer version. Source files live in the app's files directory and are
 * passed as file URIs; the database, date and update-server helpers come from lishiandshuqianTest.
 */
package com.torrano.myapplicationfile;

import static com.torrano.myapplicationfile.lishiandshuqianTest.TODAY;
import static com.torrano.myapplicationfile.lishiandshuqianTest.awaitDialog;
import static com.torrano.myapplicationfile.lishiandshuqianTest.iconOf;
import static com.torrano.myapplicationfile.lishiandshuqianTest.rowsInTable;
import static com.torrano.myapplicationfile.lishiandshuqianTest.updateServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import app.history.HistoryDbHelper;

import com.torrano.file.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class shareActivityTest {

    @After
    public void resetUpdateAddress() {
        System.clearProperty("update.url");
    }

    static Uri sourceFile(String name, String text) throws IOException {
        // Writes the text as UTF-8 into the app's files directory, replacing any file of that
        // name, and returns its file URI.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }

    static shareActivity start(Intent intent) {
        // setup carries the activity through create, start and resume, so it has read its intent
        // before the test looks.
        return Robolectric.buildActivity(shareActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The picker's answer, as the document provider gives it back, with the bytes it receives. */
    static ByteArrayOutputStream pick(shareActivity activity, ShadowActivity.IntentForResult picker, String path) {
        // Builds a document URI in the external storage provider's form, with the path encoded as
        // one segment.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/" + Uri.encode(path));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Writes to that URI land in saved instead of a real file.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);
        // Delivers RESULT_OK with that URI as the answer to the picker's own intent, so the
        // request code the activity used comes back with it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        return saved;
    }

    @Test
    public void showsNameUriAndIconOfWhatCameIn() throws IOException {
        Uri pdf = sourceFile("a.pdf", "x");
        shareActivity viewed = start(new Intent(Intent.ACTION_VIEW, pdf));
        assertEquals("a.pdf", text(viewed, R.id.name));
        assertEquals(pdf.toString(), text(viewed, R.id.uri));
        assertEquals(R.drawable.pdf, iconOf(viewed.findViewById(R.id.card)));

        // An extension with no specific icon, here abc, falls back to the who icon.
        shareActivity sent = start(new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, sourceFile("b.abc", "x")));
        assertEquals("b.abc", text(sent, R.id.name));
        assertEquals(R.drawable.who, iconOf(sent.findViewById(R.id.card)));

        // Plain text has no file: the card shows a fixed label with the text itself, and tapping
        // it only shows a toast.
        shareActivity words = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "你好"));
        assertEquals("文本内容（仅支持收藏）", text(words, R.id.name));
        assertEquals("你好", text(words, R.id.uri));
        assertEquals(R.drawable.txt, iconOf(words.findViewById(R.id.card)));
        words.findViewById(R.id.card).performClick();
        assertEquals("暂不支持文本类型文件分享", ShadowToast.getTextOfLatestToast());

        // SEND_MULTIPLE without any stream extra still gets the multiple-files label and the share
        // icon.
        shareActivity many = start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"));
        assertEquals("来自分享的多个文件", text(many, R.id.name));
        assertEquals(R.drawable.share, iconOf(many.findViewById(R.id.card)));
    }

    @Test
    public void savesOneFileWhereThePickerSaysAndRecordsIt() throws IOException {
        shareActivity activity = start(new Intent(Intent.ACTION_VIEW, sourceFile("a.txt", "内容")));
        activity.findViewById(R.id.card).performClick();
        // A single file asks the picker with request code 1 and suggests its own name as the
        // title.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(1, picker.requestCode);
        assertEquals("a.txt", picker.intent.getStringExtra(Intent.EXTRA_TITLE));

        ByteArrayOutputStream saved = pick(activity, picker, "primary:Download/a.txt");
        // The bytes are copied unchanged, then the success toast shows and the screen finishes.
        assertEquals("内容", saved.toString(StandardCharsets.UTF_8));
        assertEquals("已经转存成功啦！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        SQLiteDatabase db = new HistoryDbHelper(activity, "myiusql.db", null, 1).getReadableDatabase();
        Cursor row = db.query("lishi", new String[]{"title", "url", "leixing", "time"}, null, null, null, null, null);
        assertTrue(row.moveToFirst());
        // The stored url is external storage plus Download and the name, matching the picked
        // Download location here; leixing is the extension and time is today's date.
        assertArrayEquals(new String[]{"a.txt", Environment.getExternalStorageDirectory().getPath() + "/Download/a.txt", "txt", TODAY},
                new String[]{row.getString(0), row.getString(1), row.getString(2), row.getString(3)});
        // Exactly one row per save.
        assertFalse(row.moveToNext());
        row.close();
    }

    @Test
    public void aDuplicateNameCopiesNothingAndAsksAgain() throws IOException {
        shareActivity activity = start(new Intent(Intent.ACTION_VIEW, sourceFile("a.txt", "内容")));
        activity.findViewById(R.id.card).performClick();

        // A picked name ending in (1) counts as a duplicate: nothing is written or recorded, the
        // picker opens again with code 1 and the screen stays open.
        ByteArrayOutputStream saved = pick(activity, shadowOf(activity).getNextStartedActivityForResult(), "primary:Download/a.txt (1)");
        assertEquals("发现重名文件，请修改文件名称！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.size());
        assertEquals(0, rowsInTable());
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savesSeveralFilesOneAfterAnother() throws IOException {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(sourceFile("a.txt", "一"));
        uris.add(sourceFile("b.png", "二"));
        shareActivity activity = start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        activity.findViewById(R.id.card).performClick();

        ShadowActivity.IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
        // Several files use request code 2 and ask the picker once per file, in list order, each
        // only after the previous answer.
        assertEquals(2, first.requestCode);
        assertEquals("a.txt", first.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("一", pick(activity, first, "primary:Download/a.txt").toString(StandardCharsets.UTF_8));

        ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, second.requestCode);
        assertEquals("b.png", second.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("二", pick(activity, second, "primary:Download/b.png").toString(StandardCharsets.UTF_8));

        // After the last file no picker remains, and each file gave one row.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, rowsInTable());
    }

    @Test
    public void aFileThatCannotBeReadIsNotRecordedAsSaved() throws IOException {
        Uri gone = sourceFile("gone.txt", "x");
        // Deleting the file leaves a URI whose source cannot be opened.
        new File(gone.getPath()).delete();
        shareActivity single = start(new Intent(Intent.ACTION_VIEW, gone));
        single.findViewById(R.id.card).performClick();
        pick(single, shadowOf(single).getNextStartedActivityForResult(), "primary:Download/gone.txt");
        // A failed copy shows a toast, records no row and keeps the screen open.
        assertEquals("转存失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowsInTable());
        assertFalse(single.isFinishing());

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(gone);
        uris.add(sourceFile("b.png", "二"));
        shareActivity many = start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        many.findViewById(R.id.card).performClick();
        pick(many, shadowOf(many).getNextStartedActivityForResult(), "primary:Download/gone.txt");
        // In a batch the failure skips only that file: the next picker still opens, and the second
        // file is saved and recorded.
        assertEquals("转存失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowsInTable());
        assertEquals("二", pick(many, shadowOf(many).getNextStartedActivityForResult(), "primary:Download/b.png").toString(StandardCharsets.UTF_8));
        assertEquals(1, rowsInTable());
    }

    @Test
    public void favouriteButtonsAreNotReadyYet() {
        shareActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        activity.findViewById(R.id.shoucang1).performClick();
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
        // Resetting lets the second assertion see a toast from the second button rather than the
        // first.
        ShadowToast.reset();
        activity.findViewById(R.id.shoucang1select).performClick();
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionShowsItsDialogAndKeepsTheScreenOpenAfterSaving() throws Exception {
        MockWebServer server = updateServer();
        shareActivity activity = start(new Intent(Intent.ACTION_VIEW, sourceFile("a.txt", "内容")));
        assertEquals("转存 2.0", ((TextView) awaitDialog().findViewById(R.id.banben)).getText().toString());
        server.shutdown();
        // hasNewVersion is polled without idling the looper, for up to about 5 seconds, until it
        // is non-zero, because the result of saving depends on it.
        for (int i = 0; i < 200 && activity.hasNewVersion == 0; i++) {
            Thread.sleep(25);
        }

        activity.findViewById(R.id.card).performClick();
        pick(activity, shadowOf(activity).getNextStartedActivityForResult(), "primary:Download/a.txt");
        // With a newer version known, saving shows a different toast and leaves the screen open
        // instead of finishing.
        assertEquals("已经转存成功！发现新版本，请及时更新", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
