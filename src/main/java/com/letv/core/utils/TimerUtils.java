/*
 * Keeps an app-wide clock on a background handler thread. startTimer asks the server for its time,
 * and the callback seeds the clock, or uses the device clock on failure. A TIMING message then
 * adds one second every second, while a CHECK_SERVER_TIME message repeats the server request every
 * 30 minutes. Each tick tells strike-hour listeners whether the clock is near the full hour. The
 * same handler also runs one-shot countdowns keyed by message id.
 */
package com.letv.core.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.timer.ServerTimeRequest;
import com.letv.coresdk.async.TaskCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public class TimerUtils {

	/**
	 * Epoch milliseconds; 0 means not yet seeded. It is volatile because the timer thread writes
	 * it and other threads read it.
	 */
	private static volatile long mCurrentTime = 0;

	/**
	 * startCountDown ids must differ from these two, or handleMessage treats the countdown as a
	 * tick or a resync.
	 */
	protected static final int TIMING = 0x0101002d;
	protected static final int CHECK_SERVER_TIME = 0x0101002e;

	private static final TimerUtils timerUtils = new TimerUtils();

	private static TimeHandler mHandler;

	private ServerTimeRequest mRequest;
	public static final long TIMER_DELAYER = 1000;
	public static final long CHECK_TIME_PERIOD = 30 * 60 * 1000;
	private static HandlerThread ht;
	private TaskCallBack mCallBack;

	public static TimerUtils getInstance() {
		return timerUtils;
	}

	private static final Vector<OnStrikeHourListener> mStrikeHourListeners = new Vector<OnStrikeHourListener>();
	private static final Calendar mCalendar = Calendar.getInstance();

	/**
	 * The handler thread is static and created once under the class lock. The callback must be
	 * built before the request, which captures it.
	 */
	private TimerUtils() {
		if (mHandler == null) {
			synchronized (TimerUtils.class) {
				if (mHandler == null) {
					if (ht == null) {
						ht = new HandlerThread("timer");
						ht.start();
					}
					mHandler = new TimeHandler(ht.getLooper());

				}
			}
		}
		initTaskCallBack();
		initServerTimeRequest();
	}

	private void initTaskCallBack() {
		mCallBack = new TaskCallBack() {
			@Override
			public void callback(int code, String msg, String errorCode, Object object) {
				long currentTime;
				// Both branches seed the clock and start ticking, so a failed request still leaves
				// a running clock based on device time.
				if (code == 0 && object != null) {
					CommonResponse<Long> response = (CommonResponse<Long>) object;
					currentTime = response.getData();
					startTimer(currentTime, TIMER_DELAYER);
				} else {
					currentTime = System.currentTimeMillis();
					startTimer(currentTime, TIMER_DELAYER);
				}
			}
		};
	}

	private void initServerTimeRequest() {
		mRequest = new ServerTimeRequest(ContextProvider.getApplicationContext(), mCallBack);
	}

	/**
	 * 每次调用startTimer都去获取服务器时间，之后每隔30分钟访问一次服务器获取时间
	 */
	public void startTimer() {
		checkServerTime();
	}

	private void checkServerTime() {
		mRequest.execute(new HttpBaseParameter(), false);
		// Each resync schedules the next one 30 minutes later. Pending CHECK_SERVER_TIME messages
		// are not removed, so another startTimer call starts a second chain.
		mHandler.sendEmptyMessageDelayed(CHECK_SERVER_TIME, CHECK_TIME_PERIOD);
	}

	public void startCountDown(int msgId, int delay, TimeUp timeup) {
		// A pending countdown with the same id is dropped first, so restarting it resets the delay
		// instead of firing twice.
		mHandler.removeMessages(msgId);
		Message countDownMsg = mHandler.obtainMessage(msgId);
		countDownMsg.obj = timeup;
		mHandler.sendMessageDelayed(countDownMsg, delay);
	}

	public static void stopCountDown(int msgId) {
		if (mHandler != null)
			mHandler.removeMessages(msgId);
	}

	/**
	 * Holds the same instance lock as the tick, so a new seed and an increment never interleave.
	 * The first tick runs at once and already adds the delay: a seed of 10,000 reads 11,000 right
	 * away.
	 */
	private synchronized void startTimer(long time, long delayer) {
		mCurrentTime = time;
		Message msg = mHandler.obtainMessage(TIMING);
		msg.obj = delayer;
		mHandler.removeMessages(TIMING);
		mHandler.sendMessage(msg);
	}

	public static void stopCurrentTimer() {
		if (mHandler != null)
			mHandler.removeMessages(TIMING);
	}

	public static long getCurrentTimer() {
		// Before the first seed, the device time is returned and also stored.
		if (mCurrentTime == 0) {
			mCurrentTime = new Date().getTime();
		}
		return mCurrentTime;
	}

	public static void stopAllTimer() {
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		try {
			if (ht != null) {
				ht.quit();
				ht.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ht = null;
		mHandler = null;
	}

	public interface TimeUp {
		void doTimeUp();
	}

	private class TimeHandler extends Handler {
		public TimeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMING:
				long delayer = (Long) msg.obj;
				// Time advances by the delay rather than reading a clock, so drift accumulates
				// until the next server resync; the lock keeps a resync from being overwritten.
				synchronized (TimerUtils.this) {
					mCurrentTime += delayer;
				}
				Message message = obtainMessage(TIMING);
				message.obj = delayer;
				// Removing pending TIMING messages before rescheduling keeps a single tick chain,
				// even if startTimer queued one meanwhile.
				removeMessages(TIMING);
				sendMessageDelayed(message, delayer);
				if (isStrikeHour()) {
					strikingHour();
				} else {
					// Listeners get finishStrikeHour on every tick outside the window, not only
					// once when it ends.
					finishStrikeHour();
				}
				break;
			case CHECK_SERVER_TIME:
				checkServerTime();
				break;
			default:
				// Any other id is a countdown whose TimeUp runs on the timer thread, not on the
				// caller's thread.
				TimeUp timeup = (TimeUp) msg.obj;
				if (timeup != null) {
					timeup.doTimeUp();
				}
				break;
			}
		}
	}

	public interface OnStrikeHourListener {
		abstract void strikingHour(String date);

		abstract void finishStrikeHour();
	}

	/**
	 * 判断是否是整点，提前30秒就认为是整点了
	 */
	private synchronized static boolean isStrikeHour() {
		// Uses the default time zone. Example: 13:59:45 and 14:00:30 count as the hour, but
		// 14:00:31 does not.
		mCalendar.setTimeInMillis(mCurrentTime);
		int m = mCalendar.get(Calendar.MINUTE);
		int s = mCalendar.get(Calendar.SECOND);
		if ((m == 59 && s >= 30 && s <= 59) || (m == 0 && s <= 30)) {
			return true;
		}
		return false;
	}

	/**
	 * Listeners are told from a copy, so one may add or remove listeners while it is told.
	 */
	private static void strikingHour() {
		for (OnStrikeHourListener lis : mStrikeHourListeners.toArray(new OnStrikeHourListener[0])) {
			if (lis != null) {
				lis.strikingHour(new SimpleDateFormat("HH:mm:ss").format(mCurrentTime));
			}
		}
	}

	private static void finishStrikeHour() {
		for (OnStrikeHourListener lis : mStrikeHourListeners.toArray(new OnStrikeHourListener[0])) {
			if (lis != null) {
				lis.finishStrikeHour();
			}
		}
	}

	public synchronized static void addStrikeHourListener(OnStrikeHourListener listener) {
		if (listener == null) {
			return;
		}
		// Duplicates are ignored, so each listener is told once per tick.
		if (!mStrikeHourListeners.contains(listener)) {
			mStrikeHourListeners.add(listener);
		}
		// A new listener is not notified here; it hears from the next tick.
		isStrikeHour();
	}

	public synchronized static void removeStrikeHourListener(OnStrikeHourListener listener) {
		if (listener == null) {
			return;
		}

		if (mStrikeHourListeners.contains(listener)) {
			mStrikeHourListeners.remove(listener);
		}
	}
}
