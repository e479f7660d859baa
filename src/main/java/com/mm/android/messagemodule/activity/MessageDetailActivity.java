package com.mm.android.messagemodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.messagemodule.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The page of a message that links to the web (a push whose skip url is http, or the RN message
 * list): its title in the title bar, its time below it, and the linked page. The extras are
 * "title", "time" (milliseconds, or text shown as it is) and "url".
 */
@Route(path = "/messageModule/MessageDetailActivity")
public class MessageDetailActivity extends AppCompatActivity implements CommonTitleView.OnClickCommonTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String url = getIntent().getStringExtra("url");
        CommonTitleView titleView = findViewById(R.id.message_detail_title);
        titleView.setTitle(title == null ? "" : title, View.VISIBLE);
        titleView.setOnClickCommonTitle(this);
        TextView timeView = findViewById(R.id.message_detail_time);
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(TextUtils.isDigitsOnly(time)
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(time))) : time);
        }
        WebView web = findViewById(R.id.message_detail_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }

    @Override
    public void callTitleBack(int id) {
        if (id == R.id.com_title_back) {
            finish();
        }
    }
}
