package com.letv.core.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 按创建顺序记录存活的Activity
 */
public class BaseActivity extends Activity {
    /**
     * Live activities in creation order; each subclass adds itself on create and removes itself on
     * destroy.
     */
    private static final List<Activity> sActivities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        super.onDestroy();
    }

    /**
     * Returns the shared list itself, not a copy, so it changes as activities come and go.
     */
    public List<Activity> getActivities() {
        return sActivities;
    }
}
