/*
 * Hosts a two-page screen, help and history, whose tab strip and pager are driven by one adapter
 * built from the fragments and tabTitles lists. On creation it may open the agreement screen,
 * starts an update check off the main thread, and wires the header text, the delete icon and a
 * bottom dialog for clearing history to tab changes and clicks. showUpdates parses a JSON array of
 * update entries and posts a dialog for each entry whose version is above a fixed threshold.
 */
package com.torrano.myapplicationfile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.history.HelpFragment;
import app.history.HistoryDbHelper;
import app.history.HistoryPage;
import app.history.ClearHistoryClickListener;
import app.history.UpdateCheckTask;
import app.history.UpdateDialogRunnable;

import com.google.android.material.tabs.TabLayout;
import com.torrano.file.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lishiandshuqian extends AppCompatActivity {
    public static final int defaultTab =0;
    public String [] tabTitles={"帮助","历史"};
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lishiandshuqian);
        //隐藏默认actionbar
        getSupportActionBar().hide();
        // The flag defaults to 0 when missing, so any value other than 1 opens the agreement
        // screen on top; startActivity does not block, so the rest of the setup still runs.
        int xinyi = getSharedPreferences("mydata",MODE_PRIVATE).getInt("xy",0);
        if (xinyi != 1) {
            Intent intent = new Intent(lishiandshuqian.this, xieyi.class);
            startActivity(intent);
        }
        // The update check runs on a background thread so network or disk work never holds the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在这里执行检查更新任务
                new Thread(new UpdateCheckTask(lishiandshuqian.this)).start();

            }
        }).start();
        WebView webview;
        webview = new android.webkit.WebView(this);
        webview.loadUrl("https://updates.example/file.html");
        new HistoryDbHelper(this, "myiusql.db", null, 1);
        TabLayout tablayout = (TabLayout) findViewById(R.id.lishitab);
        ViewPager viewpager = (ViewPager) findViewById(R.id.lishiviewpager);
        TabLayout.Tab tabh = tablayout.newTab();
        tabh.setText(tabTitles[0]);
        tablayout.addTab(tabh);
        // 帮助页，标签参数为-1
        Bundle helpArgs = new Bundle();
        helpArgs.putInt("label", -1);
        Fragment helpFragment = new HelpFragment();
        helpFragment.setArguments(helpArgs);
        // Pages are added in the same order as their tabs. The adapter reads fragments and
        // tabTitles by position, so tabTitles, tabs and fragments must stay aligned.
        fragments.add(helpFragment);
        tabh = tablayout.newTab();
        tabh.setText(tabTitles[1]);
        tablayout.addTab(tabh);
        // 历史页，标签参数为标题
        Bundle historyArgs = new Bundle();
        historyArgs.putString("label", tabTitles[1]);
        Fragment historyFragment = new HistoryPage();
        historyFragment.setArguments(historyArgs);
        fragments.add(historyFragment);
        // With this behavior only the visible page's fragment reaches the resumed state, and
        // getItem hands out the prebuilt instances from fragments rather than creating new ones.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        //关联TabLayout与ViewPager
        tablayout.setupWithViewPager(viewpager, false);
        TextView tabname = (TextView) findViewById(R.id.tabname);
        // 点击关闭界面
        tabname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView shanchu = (ImageView) findViewById(R.id.删除);
        ImageView tianjia = (ImageView) findViewById(R.id.添加);
        // The listener is added after the tabs exist and only reacts to later selection changes,
        // so the first page shows the layout's header and icons until the user switches tabs.
        TabLayout.OnTabSelectedListener tabSelectedListener =   new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of fragments, 0 for help and 1 for history, and the
                // delete icon is shown only on the history page.
                if (tab.getPosition()==0){
                    tabname.setText("帮助和关于");
                    tianjia.setVisibility(View.GONE);
                    shanchu.setVisibility(View.GONE);
                }
                if (tab.getPosition()==1){
                    tabname.setText("历史转存");
                    tianjia.setVisibility(View.GONE);
                    shanchu.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // 把监听器设置到TabLayout
        tablayout.addOnTabSelectedListener(tabSelectedListener);
        //清除历史按钮的点击事件
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转存清除历史提示
                final Dialog bottomDialog = new Dialog(lishiandshuqian.this, R.style.BottomDialog);
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(lishiandshuqian.this).inflate(R.layout.shanchu, null);
                Button queding = (Button) contentView.findViewById(R.id.d确定清除);
                // The confirm button's handler gets this activity and the dialog itself, so the
                // clearing and any closing happen there, not here.
                queding.setOnClickListener(new ClearHistoryClickListener(lishiandshuqian.this,bottomDialog));
                bottomDialog.setContentView(contentView);
                Window dialogWindow = bottomDialog.getWindow();
                // The dialog is pinned to the bottom, stretched to full width and sized to its
                // content, with the screen behind dimmed to 30 percent.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0.3f;
                // The changed layout params only take effect once they are written back to the
                // window.
                bottomDialog.getWindow().setAttributes(lp);
                bottomDialog.show();
            }
        });
        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    public void showUpdates(String updates) {

        // Any malformed JSON or missing key throws and ends the loop, but dialogs already posted
        // for earlier entries still appear.
        try {
            JSONArray updatesArray = new JSONArray(updates);
            for (int i = 0; i < updatesArray.length(); i++) {
                JSONObject update = updatesArray.getJSONObject(i);
                String appName = update.getString("name");
                String downloadLink = update.getString("id");
                double latestVersion = update.getDouble("version");
                String updateDescription = update.getString("why");

                // 在UI线程上显示弹窗
                if (latestVersion>2.20212E06) {
                    // runOnUiThread runs the dialog at once when called on the UI thread and
                    // otherwise queues it there, so this method can be called from the update
                    // thread.
                    runOnUiThread(new UpdateDialogRunnable(this, downloadLink,updateDescription,appName));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





        /**
         * Nothing is refreshed on return, so the history page keeps whatever it loaded before.
         */
        @Override
    public void onRestart() {
        super.onRestart();
        //当前activity不可见，从其他activity返回时触发
    }

}
