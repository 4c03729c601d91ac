/*
 * Demo screen that fires one request when it is created and shows the result. SimpleParameter
 * builds the query and SimpleRequest sends and parses it. The callback writes the album name and
 * actor into a text view, or shows the error info in a toast.
 */
package com.letv.core.http.simple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.R;
import com.letv.coresdk.async.TaskCallBack;

public class MainActivity extends Activity {
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_main);



        tv = findViewById(R.id.tv1);

        SimpleRequest request = new SimpleRequest(this, new TaskCallBack() {//请求返回后的回调接口

            @Override
            public void callback(int flag, String info, String errorNo, Object rsp) {
                // Flag 0 means success. rsp is then cast to CommonResponse and its data to
                // AlbumJumpDetail, so a different payload type would throw ClassCastException.
                if (flag == 0) {
                    String name = ((AlbumJumpDetail) ((CommonResponse) rsp).getData()).getName();
                    String actor = ((AlbumJumpDetail) ((CommonResponse) rsp).getData()).getActor();
                    tv.setText(name + actor);
                } else {
                    Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
                }
            }
        });
        SimpleParameter parameter = new SimpleParameter(10141, 2);//新建请求参数，传入参数
        
        request.execute(parameter.combineParams());//开始请求
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }
}
