/*
 * Base activity that binds a focus indicator view whenever a layout ID is set and exposes show and
 * hide calls for it. Key-up events become page moves when the subclass also implements
 * ContentPageInterface. Using the activity list from the parent class, it finds the activity
 * opened just before this one so that activity's focus view can be hidden or shown. It also sends
 * a notify broadcast on resume and reads the framework's fragment-state tag by reflection.
 */
package com.letv.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.FocusViewUtil;
import com.letv.core.utils.NotifyContentUtils;
import com.letv.core.view.AbsFocusView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 基础 activity
 */
public class LetvActivity extends BaseActivity {

    /**
     * 焦点提示View。这里可能是全局View
     */
    private AbsFocusView mFocusView;
    /**
     * False from onCreate on, and set true before super.onDestroy runs, so it already reads true
     * during the rest of teardown.
     */
    public boolean isDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes after the layout is inflated; only this layout-ID overload of
        // setContentView rebinds the focus view.
        bindFocusView();
    }

    /**
     * 绑定焦点View。
     */
    protected void bindFocusView() {
        // The result may be null, which is why show, hide and the previous-page helpers all check
        // for null first.
        mFocusView = FocusViewUtil.bindFocusView(this);
    }

    public void showFocusView() {
        if (mFocusView != null) {
            mFocusView.show();
        }
    }

    public void hideFocusView() {
        if (mFocusView != null) {
            mFocusView.hide();
        }
    }

    public AbsFocusView getFocusView() {
        return mFocusView;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * 这里主要做ContentPage的左移右移操作
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A consumed gesture returns true here so super.onKeyUp never sees that key.
        if(checkContentPageEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean checkContentPageEvent(int keyCode, KeyEvent event) {
        if(hasContentPage()) {
            // This cast cannot fail because hasContentPage has just checked the type.
            ContentPageInterface contentPage = (ContentPageInterface)this;
            
            // Left is tested before right; a key code matching neither falls through and returns
            // false.
            if(DevicesUtils.isGestureLeftKeyCode(keyCode)) {
                contentPage.moveToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT);
                return true;
            } else if(DevicesUtils.isGestureRightKeyCode(keyCode)) {
                contentPage.moveToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT);
                return true;
            }
        }
        return false;
    }

    /**
     * 这里判定page基于ContentPageInterface接口. 即只有ContentPageInterface才能切页面
     * @return
     */
    private boolean hasContentPage() {
        return this instanceof ContentPageInterface;
    }
    
    /**
     * 获取前一个页面的activity
     * @return 前一个页面的activity
     */
    public Activity getPrePageActivity() {
        List<Activity> activities = getActivities();
        Activity activity = null;
        // Gives -1 when this activity is absent and 0 when it is first, and both cases return
        // null. For example, with activities [A, B, this], the index is 2 and B is returned.
        int thisIndex = activities.indexOf(this);
        if (thisIndex > 0) {
            activity = activities.get(thisIndex - 1);
        }
        return activity;
    }

    /**
     * 隐藏前一个页面的焦点框。当后续页面打开的时候需要处理前一个页面
     */
    protected void hidePrePageFocusView() {
        Activity pre = getPrePageActivity();
        // Previous pages that are not LetvActivity have no focus view and are skipped.
        if(pre != null && pre instanceof LetvActivity) {
            AbsFocusView preFocusView = ((LetvActivity)pre).getFocusView();
            if(preFocusView != null) {
                preFocusView.hide();
            }
        }
    }
    
    /**
     * 显示前一个页面的焦点框。当后续页面退出的时候需要处理前一个页面
     */
    protected void showPrePageFocusView() {
        Activity pre = getPrePageActivity();
        if(pre != null && pre instanceof LetvActivity) {
            AbsFocusView preFocusView = ((LetvActivity)pre).getFocusView();
            if(preFocusView != null) {
                preFocusView.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要显示通知时，发送通知广播
        if (NotifyContentUtils.isShowToast()) {
            Intent intent = new Intent("com.letv.tv.receiver.Notify");
            sendBroadcast(intent);
        }
    }
    
    /**
     * 获取Activity系统默认的fragment 标签名
     * 
     */
    protected String getFragmentTagForSaveInstance() {
        try {//沿用系统标签名
            // FRAGMENTS_TAG is a static field, so get(null) reads it. A missing field, blocked
            // access or null value all lead to the "android:fragments" fallback.
            Field f = Activity.class.getDeclaredField("FRAGMENTS_TAG");
            f.setAccessible(true);
            Object obj = f.get(null);
            return obj == null ? "android:fragments" : String.valueOf(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "android:fragments";
    }
}
