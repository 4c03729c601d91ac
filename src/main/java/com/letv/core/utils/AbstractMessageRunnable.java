/*
 * Base for Runnables that carry one value, fixed at construction, for a subclass's run method.
 */
package com.letv.core.utils;

/**
 * 处理持有消息对象
 * 
 * @param <T> 消息数据类型
 */
public abstract class AbstractMessageRunnable<T> implements Runnable {

	protected final T mData;

	public AbstractMessageRunnable(T data) {
		mData = data;
	}

}
