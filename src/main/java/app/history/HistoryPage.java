/*
 * Builds a RecyclerView of HistoryRecord rows read from the lishi table and wires it to a
 * HistoryAdapter. Both the list and the adapter live in static fields that other code reaches
 * directly.
 */
package app.history;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史转存: every lishi row, newest first. records is the one list that the adapter shows and the
 * click listeners change.
 */
public class HistoryPage extends Fragment {
    public static final List<HistoryRecord> records = new ArrayList<>();
    public static HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation refills from the database, and clearing first keeps a second
        // creation from appending duplicates.
        records.clear();
        HistoryDbHelper helper = new HistoryDbHelper(getContext(), "myiusql.db", null, 1);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Columns come back in the order listed, so indexes 0 to 3 are title, url, time and id; id
        // desc puts the latest insert first.
        Cursor cursor = db.query("lishi", new String[]{"title", "url", "time", "id"}, null, null, null, null, "id desc");
        while (cursor.moveToNext()) {
            records.add(new HistoryRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), null, 0));
        }
        cursor.close();
        db.close();
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new HistoryAdapter(records);
        list.setAdapter(adapter);
        return list;
    }
}
