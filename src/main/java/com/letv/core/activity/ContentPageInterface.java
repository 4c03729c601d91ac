package com.letv.core.activity;

/**
 * 多页面接口
 * @功能 用于跨页面的手势事件
 */
public interface ContentPageInterface {
    
    /**
     * 手势方向。左滑，右滑
     */
    enum PageDirect {PAGE_DIRECT_LEFT, PAGE_DIRECT_RIGHT}
    
    /**
     * 移动到下一个页面。通过手势左滑，右滑操作
     * @param direct
     */
    void moveToNextPage(PageDirect direct);
}
