/*
 * Attaches a focus view to an Activity or a ViewGroup, then finds it again from any child view so
 * its focus animation can be refreshed. Binding creates a FocusView when none is given. Lookup
 * climbs the parents to the content root or to a view tagged as focus container, then takes the
 * last AbsFocusView child of that container. monitorViewAnimation and updateView act only when
 * that focus view reports the given view as one it handles.
 */
package com.letv.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.letv.core.view.AbsFocusView;
import com.letv.core.view.FocusView;

/**
 * 联动聚焦工具类
 * 
 */
public class FocusViewUtil {

    /**
     * 给Acticity绑定聚焦容器
     * 
     * @param bindActivity
     */
    public static AbsFocusView bindFocusView(Activity bindActivity) {
        return bindFocusView(bindActivity, null);
    }

    /**
     * 给ViewGroup绑定聚焦容器
     * 
     * @param containerView
     */
    public static AbsFocusView bindFocusView(Context context, ViewGroup containerView) {
        // 容器不能为空
        return bindFocusView(context, containerView, null);
    }

    /**
     * 给Acticity绑定某个聚焦容器
     * 
     * @param bindActivity
     */
    public static AbsFocusView bindFocusView(Activity bindActivity, AbsFocusView absFocusView) {
        // A null activity returns null and creates nothing.
        if (bindActivity == null) {
            return null;
        }
        if (absFocusView == null) {
            absFocusView = new FocusView(bindActivity);
        }
        // A supplied focus view is used as is; the binding itself is done by the focus view.
        absFocusView.bindActivity(bindActivity);
        return absFocusView;
    }

    /**
     * 给ViewGroup绑定某个聚焦容器
     * 
     * 
     * @param containerView
     */
    public static AbsFocusView bindFocusView(Context context, ViewGroup containerView, AbsFocusView absFocusView) {
        // A null container returns null, and no focus view is created.
        if (containerView == null) // 容器不能为空
        {
            return null;
        }
        if (absFocusView == null) {
            absFocusView = new FocusView(context);
        }
        absFocusView.bindViewGroup(containerView);
        return absFocusView;
    }

    /**
     * 监测View聚焦差值动画移动
     * 
     * @param v
     */
    public static void monitorViewAnimation(View v) {
        if (v == null) {
            return;
        }
        // Only the focus view of the view's own container is used, and it must claim the view, so
        // a view under another container or one it does not handle changes nothing.
        AbsFocusView focusView = findFocusViewOfContainer(v);
        if (focusView != null && focusView.isFocusView(v)) {
            focusView.monitorAnimation();
        }
    }

    /**
     * 刷新View聚焦差值动画
     * 
     * 
     * @param v
     *            此View的ViewGroup必须已经绑定聚焦View
     */
    public static void updateView(View v) {
        if (v == null) {
            return;
        }
        AbsFocusView focusView = findFocusViewOfContainer(v);
        if (focusView != null && focusView.isFocusView(v)) {
            focusView.updateFocus();
        }
    }


    /**
     * 查找View所在Activity或者ViewGroup中的FocusView
     * 
     * @param v
     */
    public static AbsFocusView findFocusViewOfContainer(View v) {
    	if(v==null)
    	{
    		return null;
    	}
        View parentViewByTag = v;
        // 寻找Activity中或者ViewGroup中的外框
        for (; parentViewByTag != null;) {
           	// The view itself is checked first; the walk stops at the activity content frame or at
           	// the nearest ancestor tagged as a focus container.
           	if(parentViewByTag.getId() == android.R.id.content||AbsFocusView.TAG_FOCUS_CONTAINER.equals(parentViewByTag.getTag()))
        	{
        		break;
        	}
        	// At the root, getParent can return a ViewParent that is not a View, which ends the
        	// walk with no container found.
        	if(parentViewByTag.getParent() instanceof View)
        	{
        		parentViewByTag = (View) parentViewByTag.getParent();
        	}
        	else
        	{
        		parentViewByTag=null;
        	}
        }
        // 没有该view所在的Activity或者ViewGroup或者找到View
        // 不是ViewGroup类型，不可能有子FocusView，只有ViewGroup才可能当成容器
        if (parentViewByTag == null || !(parentViewByTag instanceof ViewGroup)) {
            return null;
        }

        ViewGroup viewGroup = (ViewGroup) parentViewByTag;
        // Children are scanned from last to first, so the focus view at the highest index wins
        // when a container holds more than one.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View subView = viewGroup.getChildAt(i);
            if (subView instanceof AbsFocusView) {
                return (AbsFocusView) subView;
            }
        }

        return null;
    }


    /**
     * 判断View对象father是否是son的父容器
     * @param father
     * @param son
     */
    public static boolean isParentAndChildRelation(View father, View son) {
        if (father == null || son == null) {
            return false;
        }
        // Starts at son's parent, so a view is never its own parent, and checks every ancestor,
        // not only the direct one.
        ViewParent ancestor = son.getParent();
        while (ancestor != null) {
            if (ancestor == father) {
                return true;
            }
            ancestor = ancestor.getParent();
        }
        return false;
    }
}
