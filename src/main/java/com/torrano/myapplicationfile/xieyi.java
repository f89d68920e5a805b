/*
 * Shows an agreement screen that must be accepted before it can be left. Two text links open web
 * pages in an external viewer through ACTION_VIEW, and the accept button stores xy = 1 in the
 * private mydata preferences and closes the screen. Back only shows a toast, and a granted result
 * for permission request 1 also closes the screen.
 */
package com.torrano.myapplicationfile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.file.R;

public class xieyi extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        getSupportActionBar().hide();
        // prefs is captured by the accept listener, which writes to it later.
        SharedPreferences prefs = getSharedPreferences("mydata", Activity.MODE_PRIVATE);
        TextView tv = findViewById(R.id.yonghuxieyi);
        tv.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                final String url = "https://pages.example/xieyi.html";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        TextView tv2 = findViewById(R.id.yinsizhengce);
        tv2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                final String url = "https://pages.example/xieyizc.html";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        Button xyyes = findViewById(R.id.more);
        xyyes.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and saves to disk in the
                // background, so finish does not wait for the write.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("xy", 1);
                editor.apply();
                finish();
            }
        });
    }

    /**
     * This is overridden without calling super, so Back never closes the screen. The only finish
     * calls are in the accept button and in a granted permission result.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(this, "请先阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted first result closes the screen. An empty result array (a cancelled
        // request) keeps it open, as a denied one does.
        if (requestCode == 1) {
            if (grantResults.length == 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请重新尝试或者前往设置手动授予！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "已获取存储权限，感谢信任！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
