/*
 * Clicking a history card opens the record's file in another app through an ACTION_VIEW intent.
 * Without write-storage permission, it shows a toast and requests that permission instead. It
 * reads the record at the holder's current position and uses the adapter's context throughout.
 */
package app.history;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class OpenFileClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public OpenFileClickListener (HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        HistoryRecord currentRecord = adapter.records.get(position);
        // When permission is missing, the file is not opened on this click; the result for request
        // code 1 goes to the activity, and a later click opens the file.
        if (ContextCompat.checkSelfPermission(adapter.context,"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(adapter.context, "请授予存储权限", Toast.LENGTH_SHORT).show();
            // 申请存储权限
            if (ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The adapter's context must be an Activity here, since requestPermissions needs
                // one and the cast throws otherwise.
                Activity activity = (Activity) adapter.context;
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        } else {
            // 用其他应用打开文件
            Context context = adapter.context;
            String path = currentRecord.path;
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File(path);
                    // The authority must match a provider the app declares, and the path must lie
                    // under its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    uri = FileProvider.getUriForFile(context, "com.example.file", file);
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                intent.setDataAndType(uri, MimeTypeHelper.getMimeType(path));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未找到相关app！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
