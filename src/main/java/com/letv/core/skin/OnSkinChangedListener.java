package com.letv.core.skin;

/**
 * 换肤监听接口
 */
public interface OnSkinChangedListener {

	/**
	 * 当换肤时,会调用此方法
	 */
	public void onSkinChanged();

}
