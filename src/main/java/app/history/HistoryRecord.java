/*
 * Plain holder for one history row: the row id used for deletion, a date string, a title and a
 * file path.
 */
package app.history;

import java.io.ByteArrayInputStream;

/**
 * 数据库记录
 */
public class HistoryRecord {
    public int id;
    public String date, title, path;

    public HistoryRecord(String title, String path, String date, int id, ByteArrayInputStream favicon, int type) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.path = path;
    }
}
