/*
 * Calls UpdateCheckTask.fetchUpdates on whatever thread runs it and hands the string to
 * activity.checkUpdate; an IOException only prints its stack trace, so checkUpdate is then never
 * called.
 */
package app.history;

import com.torrano.myapplicationfile.shareActivity;

import java.io.IOException;

/**
 * Fetches the update JSON as UpdateCheckTask does and passes the resulting string to
 * activity.checkUpdate.
 */
public class BackgroundLoader implements Runnable {
    public final shareActivity activity;

    public BackgroundLoader(shareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.checkUpdate(UpdateCheckTask.fetchUpdates());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
