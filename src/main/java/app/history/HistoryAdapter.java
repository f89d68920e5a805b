/*
 * Binds history records to cards in a RecyclerView: each card shows the record's title and path, a
 * date header on the first row of each date, and an icon chosen by the path's extension. Every
 * holder gets an OpenFileClickListener on its card and a DeleteRecordClickListener on its delete
 * button, and both read records and context back from this adapter. The context and today's date
 * string are captured when the first holder is created, before any bind or click can use them.
 * Headers compare each row only with the row above, so a date appearing in two separate runs gets
 * a header for each run.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutHelper;

import com.torrano.file.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Held by reference; the click listeners index into this same list by adapter position.
     */
    public List<HistoryRecord> records;
    /**
     * Taken from the first inflated item view in onCreateViewHolder; null until a holder has been
     * created.
     */
    public Context context;
    /**
     * Today's yyyy-MM-dd. A row's header depends only on its own date and the date of the row
     * above it, so rows may be bound in any order.
     */
    public String lastDate;
    // 是否已记录今天的日期
    public int dateSet = 0;

    /**
     * Looks up the card's child views once per inflated lishi_item view, so binding only sets
     * their contents.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageButton deleteButton;
        public CardView cardView;
        public LinearLayout dateHeader;
        public TextView dateText;
        public LinearLayout iconContainer;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ck标题01);
            urlView = itemView.findViewById(R.id.ck网址01);
            deleteButton = itemView.findViewById(R.id.ck删除01);
            cardView = itemView.findViewById(R.id.ck窗口01);
            dateHeader = itemView.findViewById(R.id.lishiriqi);
            dateText = itemView.findViewById(R.id.lishiriqiit);
            iconContainer = itemView.findViewById(R.id.ll_group);
        }
    }

    /**
     * The given list is used directly, so changes made to it later show on the next bind after a
     * notify call.
     */
    public HistoryAdapter(List<HistoryRecord> Records) {
        records = Records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only reused at the same position number; this means more inflations than one shared
        // type would need.
        return position;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lishi_item, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        context = view.getContext();
        // Today's date is fixed by the first holder and not refreshed afterwards, so every later
        // bind compares against that same string.
        if (dateSet == 0) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            lastDate = dateFormat.format(date);
            dateSet = 1;
        }
        // 设置每个item的事件监听器
        holder.cardView.setOnClickListener(new OpenFileClickListener(this, holder));
        // Both listeners keep the holder, not a position, and ask it for its current position when
        // clicked.
        holder.deleteButton.setOnClickListener(new DeleteRecordClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryRecord record = records.get(position);
        holder.urlView.setText(record.path);
        holder.titleView.setText(record.title);

        // 日期分割线
        String dateAbove = position == 0 ? null : records.get(position - 1).date;
        // Traced for dates A, A, B at positions 0 to 2: position 0 has no row above and shows A,
        // position 1 equals the row above and hides its header, position 2 differs and shows B.
        if (record.date.equals(dateAbove)) {
            // Later rows of the same date get no header.
            holder.dateHeader.setVisibility(View.GONE);
        } else {
            // The first row of a date shows it as the header, or 今天 for today's date.
            holder.dateHeader.setVisibility(View.VISIBLE);
            // Only an exact string match with lastDate becomes 今天, so a record date must be in the
            // same yyyy-MM-dd form to count as today.
            holder.dateText.setText(lastDate.equals(record.date) ? "今天" : record.date);
        }

        // 显示图标
        String path = record.path;
        LinearLayout iconContainer = holder.iconContainer;
        // The type is the text after the last dot: /sdcard/a.tar.zip splits into /sdcard/a, tar
        // and zip and gives zip. A path with no dot gives back the whole path, and a dot only in a
        // folder name yields text with slashes; both fall to the default icon.
        String[] types = path.split("[.]");
        // The tests below are case-sensitive, so PNG or Mp3 get the default icon.
        String type = types[types.length - 1];
        // 选择图标
        if (type.equals("zip") || type.equals("rar") || type.equals("apz") || type.equals("ar") ||
                type.equals("bz") || type.equals("car")) {
            // Cleared first because a reused holder still holds the icon added by its earlier
            // bind; without this, icons would pile up.
            iconContainer.removeAllViews();
            // Built from the adapter's stored context, which is set before any holder can be
            // bound.
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.zip);
            iconContainer.addView(iconImageView);
        } else if (type.equals("apk")) {
            // Every branch repeats the same clear, create and add steps and differs only in the
            // drawable.
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.apk);
            iconContainer.addView(iconImageView);
        } else if (type.equals("mp3") || type.equals("cda") || type.equals("wav") ||
                type.equals("aif") || type.equals("aiff") || type.equals("mid") ||
                type.equals("wma") || type.equals("ra") || type.equals("vqf") ||
                type.equals("ape") || type.equals("aac")) {
            // Tests run in branch order and the first match wins, though no extension appears in
            // two lists.
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.mp3);
            iconContainer.addView(iconImageView);
        } else if (type.equals("mp4") || type.equals("mpeg") || type.equals("avi") ||
                type.equals("3gp") || type.equals("rmvb") || type.equals("rm") ||
                type.equals("wmv") || type.equals("flv") || type.equals("f4v") ||
                type.equals("bd") || type.equals("mkv")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.mp4);
            iconContainer.addView(iconImageView);
        } else if (type.equals("docx") || type.equals("doc")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.docx);
            iconContainer.addView(iconImageView);
        } else if (type.equals("xlsx") || type.equals("xls")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.xlsx);
            iconContainer.addView(iconImageView);
        } else if (type.equals("pptx") || type.equals("ppt")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.ppt);
            iconContainer.addView(iconImageView);
        } else if (type.equals("pdf")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.pdf);
            iconContainer.addView(iconImageView);
        } else if (type.equals("txt") || type.equals("xml") || type.equals("html") ||
                type.equals("java") || type.equals("json") || type.equals("kt")) {
            // Text-like and source files such as xml, html, java, json and kt all share the txt
            // drawable.
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.txt);
            iconContainer.addView(iconImageView);
        } else if (type.equals("png") || type.equals("jpeg") || type.equals("jpg") ||
                type.equals("bmp") || type.equals("gif") || type.equals("tiff") ||
                type.equals("svg")) {
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.png);
            iconContainer.addView(iconImageView);
        } else {
            // Anything unmatched, including an extension with slashes or in another case, gets the
            // who drawable.
            iconContainer.removeAllViews();
            ImageView iconImageView = new ImageView(context);
            LayoutHelper.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, iconImageView);
            iconImageView.setImageResource(R.drawable.who);
            iconContainer.addView(iconImageView);
        }
    }
}
