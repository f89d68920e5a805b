package app.history;

import com.torrano.myapplicationfile.lishiandshuqian;

import d.a0;
import d.c0;

import java.io.IOException;

/**
 * Fetches the update JSON from a fixed address and passes the resulting string to
 * activity.showUpdates.
 */
public class UpdateCheckTask implements Runnable {
    public final lishiandshuqian activity;

    public UpdateCheckTask(lishiandshuqian activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            a0 client = new a0();
            c0.a_2 requestBuilder = new c0.a_2();
            requestBuilder.e("https://updates.example/file.json");
            c0 request = requestBuilder.a();
            d.j0.g.e_2 call = new d.j0.g.e_2(client, request, false);
            String jsonData = call.d().h.C();
            // showUpdates is reached only when no IOException is thrown. On IOException, only the
            // stack trace is printed.
            activity.showUpdates(jsonData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
