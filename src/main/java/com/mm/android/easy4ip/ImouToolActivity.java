/*
 * Shows the configured tool layout, hands the launching intent's extras to the listener held in
 * IPClientConfig, then closes itself. The activity finishes on every path: after the listener
 * returns or throws, and directly when there is no intent or no extras.
 */
package com.mm.android.easy4ip;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.ipclient.IPClientConfig;
import com.lib.ipclient.OnToolLaunchListener;

public class ImouToolActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IPClientConfig.toolLayout);
        Intent intent=getIntent();
        if (null!=intent){
            Bundle bundle=intent.getExtras();
            if (null!=bundle){
                try {
                    OnToolLaunchListener listener=IPClientConfig.listener;
                    if (null!=listener){
                        listener.onToolLaunch(this,bundle);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }finally {
                    // This runs whether the listener returns or throws, so the activity never
                    // stays open. The return below then skips the second finish().
                    finish();
                }
                return;
            }
        }
        finish();
    }

}
