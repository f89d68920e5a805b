/*
 * Clicking deletes every row of the lishi table in myiusql.db, empties the list in
 * HistoryPage.records, refreshes HistoryPage.adapter and closes the dialog it was built with.
 */
package app.history;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torrano.myapplicationfile.lishiandshuqian;

public class ClearHistoryClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * The activity argument is not kept; only the dialog is stored, for cancelling after the wipe.
     */
    public ClearHistoryClickListener(lishiandshuqian activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        HistoryDbHelper helper = new HistoryDbHelper(context, "myiusql.db", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("lishi", null, null);
        db.close();
        HistoryPage.records.clear();
        HistoryPage.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
