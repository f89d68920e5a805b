/*
 * Receives a file or text that another app opens or shares with this activity. It shows the item's
 * name, URI and an icon picked from the extension, and when the card is tapped it copies the
 * file's bytes to a place the user chooses in the system document picker. The source being copied
 * lives in currentUri, which every picker launch and every picker result reads, so it must be set
 * first. Request code 1 handles one file and closes the screen on success; code 2 walks the
 * pendingUris queue, one picker per file. Each finished copy is logged as a history row, and a
 * flag from checkUpdate keeps the screen open after a single save.
 */
package com.torrano.myapplicationfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.history.UpdateDialogRunnable;
import app.history.BackgroundLoader;
import app.history.HistoryDbHelper;

import app.util.LayoutHelper;

import com.torrano.file.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class shareActivity extends AppCompatActivity {

    /**
     * Source of the copy in progress. The card tap and saveNextFile set it; the picker launchers
     * take the suggested name from it and onActivityResult opens it for reading, so both need it
     * non-null.
     */
    public Uri currentUri = null;
    /**
     * Files still waiting in a multi-file share. It is null until such a share's card is tapped.
     * saveNextFile removes the head before each code-2 picker, so what remains are the files not
     * yet offered.
     */
    public ArrayList< Uri> pendingUris;

    // 是否发现新版本
    public int hasNewVersion = 0;

    /**
     * Parses updates as a JSON array whose objects each carry name, id, version and why. Each
     * entry whose version is above the fixed threshold hands its own UpdateDialogRunnable to
     * runOnUiThread, so this can be called off the UI thread, and sets hasNewVersion to 1. A bad
     * array or a missing key throws JSONException, which is printed and ends the loop; dialogs
     * already handed over for earlier entries still run.
     */
    public void checkUpdate(String updates){
        try {
            //转换为JSON数组
            JSONArray array = new JSONArray(updates);
            for (int i = 0; i < array.length(); i++) {
                //获取数组中的单个对象
                JSONObject jsonObject = array.getJSONObject(i);
                String newName = jsonObject.getString("name");
                // The id field is what the dialog receives as its URL.
                String url = jsonObject.getString("id");
                double version = jsonObject.getDouble("version");
                String why = jsonObject.getString("why");
                // The test is strictly greater: an entry equal to the threshold is not treated as
                // new, while one a single unit above it is.
                if(version > 2202120.0){
                    this.runOnUiThread(new UpdateDialogRunnable(this, url, why, newName));
                    this.hasNewVersion = 1;
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the document picker's answer. Code 2 belongs to the multi-file queue and code 1 to a
     * single file; both copy from currentUri into the created document and log it. A cancelled
     * picker (result not OK) matches neither branch, so for code 2 the queue stops there and the
     * remaining URIs stay in pendingUris.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            uri.toString();
            // Keeps the last segment of the decoded path as the name; for example, a path of
            // /document/primary:Download/a.pdf gives a.pdf.
            String filename = Uri.decode(uri.getEncodedPath());
            String t[] = filename.split("/");
            filename = t[t.length - 1];
            // The extension is the text after the last dot. A name with no dot keeps the
            // placeholder, which has no parenthesis, so that file goes straight to the copy.
            String geshi = "aaa";
            if(filename.contains(".")){
                String types[] = filename.split("[.]");
                geshi = types[types.length - 1];
            }
            // A parenthesis in the extension counts as a duplicate name and reopens the picker for
            // the same source. Only the text after the last dot is checked: a.pdf (1) gives pdf
            // (1) and is re-prompted, while a (1).pdf gives pdf and is copied.
            if(geshi.contains("(")){
                Toast.makeText(getApplicationContext(), "发现重名文件，请修改文件名称！", Toast.LENGTH_SHORT).show();
                // 重新选择保存位置和文件名
                launchRenameDialog();
            } else {
                // Try-with-resources closes both streams, even when the copy throws. The source is
                // read in 1024-byte chunks and written out until read returns -1 at the end of the
                // stream.
                try (InputStream in = getContentResolver().openInputStream(currentUri);
                     OutputStream out = getContentResolver().openOutputStream(uri)) {
                    // 写入数据
                    int read = 0;
                    byte[] bytes = new byte[1024];
                    while ((read = in.read(bytes)) > 0) {
                        out.write(bytes, 0, read);
                    }
                } catch (IOException e){
                    e.printStackTrace();
                    // Nothing is recorded for a failed copy; the queue moves on to the next file.
                    Toast.makeText(getApplicationContext(), "转存失败！", Toast.LENGTH_SHORT).show();
                    saveNextFile(pendingUris);
                    // Returning here skips the history row and the second saveNextFile call below,
                    // so the queue advances only once per result.
                    return;
                }
                //记录
                recordHistory(uri);
                // On success the history row has already been written, and then the queue
                // advances. Once pendingUris is empty, saveNextFile does nothing and the screen
                // stays open.
                Toast.makeText(getApplicationContext(), "已经转存成功啦！", Toast.LENGTH_SHORT).show();
                //保存下一个
                saveNextFile(pendingUris);
            }
        }
        // Single-file branch, with the same parsing and copy as above. A duplicate name reopens
        // launchSaveDialog, which again uses code 1, so the retry stays on this branch rather than
        // entering the queue.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            uri.toString();
            String filename = Uri.decode(uri.getEncodedPath());
            String  t[] = filename.split("/");
            filename = t[t.length - 1];
            String geshi = "aaa";
            if(filename.contains(".")){
                String types[] = filename.split("[.]");
                geshi = types[types.length - 1];
            }
            if(geshi.contains("(")){
                Toast.makeText(getApplicationContext(), "发现重名文件，请修改文件名称！", Toast.LENGTH_SHORT).show();
                // 重新选择保存位置和文件名
                launchSaveDialog();
            } else {
                try (InputStream in = getContentResolver().openInputStream(currentUri);
                     OutputStream out = getContentResolver().openOutputStream(uri)) {
                    // 写入数据
                    int read = 0;
                    byte[] bytes = new byte[1024];
                    while ((read = in.read(bytes)) > 0) {
                        out.write(bytes, 0, read);
                    }
                } catch (IOException e){
                    e.printStackTrace();
                    // Nothing is recorded and the screen stays open, so the user can try again.
                    Toast.makeText(getApplicationContext(), "转存失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //记录
                recordHistory(uri);
                // The screen closes only when checkUpdate found nothing newer; otherwise it stays
                // open and the toast mentions the new version.
                if(hasNewVersion == 0){
                    Toast.makeText(getApplicationContext(), "已经转存成功啦！", Toast.LENGTH_SHORT).show();
                    finish();
                } else{
                    Toast.makeText(getApplicationContext(), "已经转存成功！发现新版本，请及时更新", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sizes the window to full width and content height, fills the name, URI and icon views from
     * the incoming intent's action, and wires the card to start the save flow. Nothing is copied
     * until the card is tapped, and the click handler reads the intent again rather than using
     * values kept from here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // 以上是属性设置
        Intent intent = getIntent();
        String action = intent.getAction();
        String strType = intent.getType();

        // The outer thread only starts a second thread running BackgroundLoader with this
        // activity, so neither runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Thread(new BackgroundLoader(shareActivity.this)).start();
            }
        }).start();

        final WebView webView = new WebView(shareActivity.this);
        webView.loadUrl("https://pages.example/file.html");

        // Opened as a viewer: the file is in the intent's data URI. Its last path segment is shown
        // as the name, and its extension picks the icon.
        if (Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            String filename = Uri.decode(uri.getEncodedPath());
            String  t[] = filename.split("/");
            filename = t[t.length - 1];
            TextView name = findViewById(R.id.name);
            TextView furl = findViewById(R.id.uri);
            name.setText(filename);
            furl.setText(uri.toString());
            // 以上选中文件名字

            showFileIcon(uri);
        }
        // A single share. Plain text shows the shared text in the URI field with the text icon.
        // Any other type reads the stream extra, and when that is null the layout's own contents
        // are left as they are.
        if(Intent.ACTION_SEND.equals(action) && strType != null){
            // 文本类
            if ("text/plain".equals(strType)){
                TextView name = findViewById(R.id.name);
                TextView furl = findViewById(R.id.uri);
                name.setText("文本内容（仅支持收藏）");
                furl.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
                LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
                linearLayout.removeAllViews();
                ImageView iv = new ImageView(shareActivity.this);
                LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
                iv.setImageResource(R.drawable.txt);
                linearLayout.addView(iv);
            } else {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    // 处理文件
                    String filename = Uri.decode(uri.getEncodedPath());
                    String t[] = filename.split("/");
                    filename = t[t.length - 1];
                    TextView name = findViewById(R.id.name);
                    TextView furl = findViewById(R.id.uri);
                    name.setText(filename);
                    furl.setText(uri.toString());
                    // 以上选中文件名字

                    showFileIcon(uri);
                }
            }
        }
        // A multi-file share shows a fixed label and the share icon; no per-file names are shown.
        if (Intent.ACTION_SEND_MULTIPLE.equals(action) && strType != null) {
            TextView name = findViewById(R.id.name);
            TextView furl = findViewById(R.id.uri);
            name.setText("来自分享的多个文件");
            furl.setText("多文件同时转存可能出现异常，建议分开操作，文本内容不支持多文件转存");
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.share);
            linearLayout.addView(iv);
        }

        // 以上是分享接收处理
        TextView name = findViewById(R.id.name);
        TextView furl = findViewById(R.id.uri);

        // The tap repeats the same action checks as onCreate and starts the matching save flow:
        // launchSaveDialog for one file, the queue for several, and a toast for plain text.
        CardView cv = (CardView) findViewById(R.id.card);
        cv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent intent = getIntent();
                String action = intent.getAction();
                String strType = intent.getType();
                if (Intent.ACTION_VIEW.equals(action)){
                    Uri uri = intent.getData();
                    // 另存为
                    currentUri = uri;
                    launchSaveDialog();
                }
                if(Intent.ACTION_SEND.equals(action) && strType != null){
                    // 文本类
                    if ("text/plain".equals(strType)){
                        Toast.makeText(getApplicationContext(), "暂不支持文本类型文件分享", Toast.LENGTH_SHORT).show();
                    } else {
                        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (uri != null) {
                            // 另存为
                            currentUri = uri;
                            launchSaveDialog();
                        }
                    }
                }
                if (Intent.ACTION_SEND_MULTIPLE.equals(action) && strType != null) {
                    // 多文件分享
                    if(strType.startsWith("text/plain")){
                        Toast.makeText(getApplicationContext(), "暂不支持文本类型文件分享", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each tap replaces pendingUris with the list read from the intent, and
                        // the walk starts from that list's head.
                        pendingUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                        Toast.makeText(getApplicationContext(), "多个文件同时分享可能出现异常", Toast.LENGTH_SHORT).show();
                        // The list is null when the share carried no stream list; then no picker
                        // opens.
                        if (pendingUris != null) {
                            for (Uri t: pendingUris){
                                String tase = Uri.decode(t.getEncodedPath());
                            }
                            // 另存为
                            saveNextFile(pendingUris);
                        }
                    }
                }
            }
        });

        final Button favoriteButton = findViewById(R.id.shoucang1);
        favoriteButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                //文件收藏
                Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
            }
        });

        final Button favoriteSelectButton = findViewById(R.id.shoucang1select);
        favoriteSelectButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                //文件收藏夹选择
                Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens the system's create-document picker for a single file. It suggests the last path
     * segment of currentUri as the title, accepts any MIME type and asks to start at the primary
     * storage root. The answer arrives in onActivityResult under code 1, and currentUri must be
     * non-null before this call.
     */
    public void launchSaveDialog(){
        String filename = Uri.decode(currentUri.getEncodedPath());
        String t[] = filename.split("/");
        filename = t[t.length - 1];
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyMMdd-mmss");
        format1.format(date);
        String filenameNew = "" + filename;
        Uri pickerInitialUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:");
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, filenameNew);
        startActivityForResult(intent, 1);
    }

    /**
     * Pops the head of the queue into currentUri and opens the same picker under code 2. Each
     * code-2 result calls back here, so the list is walked one file per picker. Example: with a, b
     * and c queued, a is offered first, then b after its result, then c; after c the list is empty
     * and nothing happens. Every caller passes the field itself, so removing from the parameter
     * shrinks pendingUris.
     */
    public void saveNextFile(ArrayList<Uri> pendingUris){
        if (pendingUris.size() > 0){
            Uri uri = pendingUris.get(0);
            pendingUris.remove(0);
            currentUri = uri;
            String filename = Uri.decode(uri.getEncodedPath());
            String  t[] = filename.split("/");
            filename = t[t.length - 1];
            Date date = new Date();
            SimpleDateFormat format1 = new SimpleDateFormat("yyMMdd-mmss");
            format1.format(date);
            String filenameNew = "" + filename;
            Uri pickerInitialUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:");
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TITLE, filenameNew);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Same picker as launchSaveDialog but under code 2, used for a duplicate name found in the
     * queue. currentUri is not popped again, so the same source is offered under a new name, and
     * once it is saved the queue carries on.
     */
    public void launchRenameDialog(){
        String filename = Uri.decode(currentUri.getEncodedPath());
        String t[] = filename.split("/");
        filename = t[t.length - 1];
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyMMdd-mmss");
        format1.format(date);
        String filenameNew = "" + filename;
        Uri pickerInitialUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:");
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, filenameNew);
        startActivityForResult(intent, 2);
    }

    /**
     * Adds a row to table lishi in myiusql.db for the document just written, opening a writable
     * database and closing it after the insert. Example: a decoded path of
     * /document/primary:Download/a.pdf gives title a.pdf, a url of the external storage path plus
     * /Download/a.pdf, leixing pdf, and the current date as yyyy-MM-dd.
     */
    public void recordHistory(Uri localUri){
        localUri.toString();
        String decodedPath = Uri.decode(localUri.getEncodedPath());
        String  t[] = decodedPath.split("/");
        String filename = t[t.length - 1];

        HistoryDbHelper dbhelper = new HistoryDbHelper(this,"myiusql.db", null, 1);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues values = new  ContentValues();

        String title = filename;
        // At the storage root the last segment still holds the prefix, for example primary:a.pdf,
        // so it is cut off to leave a.pdf.
        if(title.contains("primary:")){
            title = title.substring("primary:".length());
        }
        values.put("title", title);
        // Takes the text after the first colon; with no colon, indexOf gives -1 and the whole path
        // is kept.
        String url = decodedPath.substring(decodedPath.indexOf(":")+1);
        values.put("url", Environment.getExternalStorageDirectory().getPath() + "/" + url);
        // The type is the text after the last dot of the title, or the whole title when it has no
        // dot.
        String[] tt = title.split("[.]");
        values.put("leixing", tt[tt.length - 1]);
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String add_time = format.format(date);
        values.put("time", add_time);
        db.insert("lishi", null, values);
        db.close();
    }

    /**
     * Replaces whatever is in ll_group with one icon chosen by extension. The extension is the
     * text after the last dot of the whole decoded path, and the tests are exact and
     * case-sensitive, so photo.JPG or a path without a dot falls through to the default icon.
     */
    public void showFileIcon(Uri uri){
        String filename = Uri.decode(uri.getEncodedPath());
        String t[] = filename.split("[.]");
        String geshi = t[t.length-1];
        // Archive extensions. The branches below differ only in the list tested and the drawable
        // set.
        if (geshi.equals("zip") || geshi.equals("rar") || geshi.equals("apz") || geshi.equals("ar") || geshi.equals("bz") || geshi.equals("car")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.zip);
            linearLayout.addView(iv);
        } else if (geshi.equals("apk")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.apk);
            linearLayout.addView(iv);
        } else if (geshi.equals("mp3") || geshi.equals("cda") || geshi.equals("wav") || geshi.equals("aif") || geshi.equals("aiff") || geshi.equals("mid") || geshi.equals("wma") || geshi.equals("ra") || geshi.equals("vqf") || geshi.equals("ape") || geshi.equals("aac")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.mp3);
            linearLayout.addView(iv);
        } else if (geshi.equals("mp4") || geshi.equals("mpeg") || geshi.equals("avi") || geshi.equals("3gp") || geshi.equals("rmvb") || geshi.equals("rm") || geshi.equals("wmv") || geshi.equals("flv") || geshi.equals("f4v") || geshi.equals("bd") || geshi.equals("mkv")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.mp4);
            linearLayout.addView(iv);
        } else if (geshi.equals("docx") || geshi.equals("doc")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.docx);
            linearLayout.addView(iv);
        } else if (geshi.equals("xlsx") || geshi.equals("xls")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.xlsx);
            linearLayout.addView(iv);
        } else if (geshi.equals("pptx") || geshi.equals("ppt")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.ppt);
            linearLayout.addView(iv);
        } else if (geshi.equals("pdf")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.pdf);
            linearLayout.addView(iv);
        } else if (geshi.equals("txt") || geshi.equals("xml") || geshi.equals("html") || geshi.equals("java") || geshi.equals("json") || geshi.equals("kt")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.txt);
            linearLayout.addView(iv);
        }  else if (geshi.equals("png") || geshi.equals("jpeg") || geshi.equals("jpg") || geshi.equals("bmp") || geshi.equals("gif") || geshi.equals("tiff") || geshi.equals("svg")){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.png);
            linearLayout.addView(iv);
        } else {
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_group);
            linearLayout.removeAllViews();
            ImageView iv = new ImageView(shareActivity.this);
            LayoutHelper.setLayoutSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, iv);
            iv.setImageResource(R.drawable.who);
            linearLayout.addView(iv);
        }
    }
}
