/*
 * Shows a bottom-anchored dialog with an update's version and change text. Its button opens the
 * update address in a viewer app and closes the dialog. It builds views and shows a window, so it
 * must run on the main thread with a live activity.
 */
package app.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.file.R;

public class UpdateDialogRunnable implements Runnable {

    public final Activity activity;
    public final String version;
    public final String content;
    public final String url;

    /**
     * Arguments come in the order activity, url, content, version, unlike the field order, so
     * callers must not swap the three strings.
     */
    public UpdateDialogRunnable(Activity activity, String url, String content, String version) {
        this.activity = activity;
        this.version = version;
        this.content = content;
        this.url = url;
    }

    @Override
    public void run() {
        final Dialog d = new Dialog(activity, R.style.BottomDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updata, null);
        TextView banben = view.findViewById(R.id.banben);
        TextView gengxinneirong = view.findViewById(R.id.gengxinneirong);
        banben.setText(version);
        gengxinneirong.setText(content);

        Button updateButton = view.findViewById(R.id.d开始收藏);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
                d.cancel();
            }
        });

        d.setContentView(view);
        // Window attributes are set after setContentView and before show, so the dialog first
        // appears at the bottom with these sizes.
        Window window = d.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, with the rest of the screen dimmed to 0.3.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.3f;
        window.setAttributes(layoutParams);
        d.show();
    }
}
