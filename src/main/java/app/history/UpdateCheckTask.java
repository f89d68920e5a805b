package app.history;

import com.torrano.myapplicationfile.lishiandshuqian;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

/**
 * Fetches the update JSON from the address in the system property "update.url" (by default
 * https://updates.example/file.json) and passes the resulting string to activity.showUpdates.
 */
public class UpdateCheckTask implements Runnable {
    public final lishiandshuqian activity;

    public UpdateCheckTask(lishiandshuqian activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String jsonData = fetchUpdates();
            // showUpdates is reached only when no IOException is thrown. On IOException, only the
            // stack trace is printed.
            activity.showUpdates(jsonData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with BackgroundLoader, which does the same for shareActivity.
     */
    public static String fetchUpdates() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(System.getProperty("update.url", "https://updates.example/file.json"));
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        return call.execute().body().string();
    }
}
