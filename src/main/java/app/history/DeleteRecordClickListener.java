/*
 * Clicking a row's delete button removes that history entry from the lishi table by its id, then
 * removes it from the list shown by HistoryPage. A non-cancelable progress dialog is shown while
 * this runs.
 */
package app.history;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public class DeleteRecordClickListener implements View.OnClickListener{
    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public DeleteRecordClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        try {
            // Read at click time because the holder can be rebound to another row. An unbound
            // holder gives -1, the lookup throws, and the empty catch ends the click with nothing
            // deleted.
            int position = holder.getAdapterPosition();
            HistoryRecord recordToRemove = adapter.records.get(position);

            ProgressDialog pd = new ProgressDialog(adapter.context);
            pd.setMessage("删除中.....");
            pd.setCancelable(false);
            pd.show();
            Context context = view.getContext();
            HistoryDbHelper helper = new HistoryDbHelper(context, "myiusql.db", null, 1);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("lishi", "id=?", new String[]{recordToRemove.id+""});
            db.close();
            HistoryPage.records.remove(position);

            HistoryPage.adapter.notifyDataSetChanged();

            pd.cancel();

        } catch (Exception e) {
        }
    }
}
