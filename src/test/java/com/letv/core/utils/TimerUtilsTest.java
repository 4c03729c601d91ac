/*
 * Exercises the TimerUtils clock, its strike-hour listeners and its keyed countdowns. The clock
 * takes its start time from the walltime JSON that TestServer answers. The request goes through
 * the HTTP proxy properties, so the request line holds the absolute URL. After each
 * ShadowSystemClock advance, the test idles the looper of the timer's HandlerThread so the next
 * one-second tick is scheduled. All state is static, so tearDown stops the timer, the server-time
 * countdown and the listener.
 */
package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.letv.core.http.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {
    private static final String WALLTIME = "//iptv/api/v2/message/walltime.json";
    private TestServer mServer;
    private final List<String> mHeard = new CopyOnWriteArrayList<>();
    private final TimerUtils.OnStrikeHourListener mListener = new TimerUtils.OnStrikeHourListener() {
        @Override
        public void strikingHour(String date) {
            mHeard.add(date);
        }

        @Override
        public void finishStrikeHour() {
            mHeard.add("finish");
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        Field handler = TimerUtils.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        // If the handler is missing, the private constructor is run only for its side effect; its
        // result is discarded.
        if (handler.get(null) == null) {
            Constructor<TimerUtils> rebuild = TimerUtils.class.getDeclaredConstructor();
            rebuild.setAccessible(true);
            rebuild.newInstance();
        }
        mServer = new TestServer();
        // Plain HTTP requests are sent through the test server acting as a proxy, whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.port()));
    }

    @After
    public void tearDown() {
        TimerUtils.stopCurrentTimer();
        TimerUtils.stopCountDown(TimerUtils.CHECK_SERVER_TIME);
        TimerUtils.removeStrikeHourListener(mListener);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop();
    }

    private static long today(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void startTimerAt(long serverTime) throws Exception {
        mServer.answer(WALLTIME, 200, "{\"data\":" + serverTime + "}");
        TimerUtils.getInstance().startTimer();
        // Right after the first tick the clock reads one second past the server time.
        awaitTick(serverTime + 1000);
    }

    /** Waits for the clock to read time and for the timer thread to schedule its next tick. */
    private static void awaitTick(long time) throws Exception {
        // The check is equality, so a tick that is missed or doubled makes the wait fail.
        TestServer.await(() -> TimerUtils.getCurrentTimer() == time);
        Field thread = TimerUtils.class.getDeclaredField("ht");
        thread.setAccessible(true);
        shadowOf(((HandlerThread) thread.get(null)).getLooper()).idle();
    }

    @Test
    public void startTimerTakesServerTimeAndTicksEverySecond() throws Exception {
        long serverTime = today(10, 20, 0);
        startTimerAt(serverTime);
        assertTrue(mServer.requests.get(0), mServer.requests.get(0).startsWith("GET http://api.media-portal.example" + WALLTIME));
        for (long tick = 2000; tick <= 3000; tick += 1000) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            awaitTick(serverTime + tick);
        }
    }

    @Test
    public void failedRequestFallsBackToDeviceClock() throws Exception {
        mServer.answer(WALLTIME, 500, "down");
        // When the server answers 500, the clock must lie between device time plus one second
        // taken before the start and device time plus one second at the check.
        long before = System.currentTimeMillis() + 1000;
        TimerUtils.getInstance().startTimer();
        TestServer.await(() -> TimerUtils.getCurrentTimer() >= before && TimerUtils.getCurrentTimer() <= System.currentTimeMillis() + 1000);
    }

    @Test
    public void strikeHourListenersHearTheHourFromHalfAMinuteBefore() throws Exception {
        TimerUtils.addStrikeHourListener(mListener);
        // Starting at 11:59:28, the first tick at 11:59:29 brings "finish" and the next brings
        // "11:59:30". After removal, the tick to 11:59:31 must reach no listener.
        startTimerAt(today(11, 59, 28));
        TestServer.await(() -> mHeard.contains("finish"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestServer.await(() -> mHeard.contains("11:59:30"));
        TimerUtils.removeStrikeHourListener(mListener);
        mHeard.clear();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestServer.await(() -> TimerUtils.getCurrentTimer() == today(11, 59, 31));
        assertTrue(mHeard.isEmpty());
    }

    @Test
    public void listenerMayRemoveItselfWhenTold() throws Exception {
        TimerUtils.addStrikeHourListener(new TimerUtils.OnStrikeHourListener() {
            @Override
            public void strikingHour(String date) {
            }

            @Override
            public void finishStrikeHour() {
                // The first listener removes itself inside the callback; mListener, registered
                // after it, must still hear "finish" at 10:00:41.
                TimerUtils.removeStrikeHourListener(this);
            }
        });
        TimerUtils.addStrikeHourListener(mListener);
        mServer.answer(WALLTIME, 200, "{\"data\":" + today(10, 0, 40) + "}");
        TimerUtils.getInstance().startTimer();
        TestServer.await(() -> mHeard.contains("finish"));
    }

    @Test
    public void countDownReachesTimeUpUnlessStoppedOrReplaced() throws Exception {
        List<String> fired = new CopyOnWriteArrayList<>();
        // Id 7 is started again with 500 ms, replacing the 400 ms task, and id 8 is stopped. After
        // 499 ms nothing fires, and one more millisecond fires only "due".
        TimerUtils.getInstance().startCountDown(7, 400, () -> fired.add("replaced"));
        TimerUtils.getInstance().startCountDown(8, 400, () -> fired.add("stopped"));
        TimerUtils.getInstance().startCountDown(7, 500, () -> fired.add("due"));
        TimerUtils.stopCountDown(8);
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        // The real 50 ms sleep gives the timer thread time to fire anything that was wrongly due.
        Thread.sleep(50);
        assertTrue(fired.isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        TestServer.await(() -> !fired.isEmpty());
        assertEquals("[due]", fired.toString());
    }

    @Test
    public void stopAllTimerStopsTheTicks() throws Exception {
        startTimerAt(today(15, 0, 40));
        List<String> fired = new CopyOnWriteArrayList<>();
        TimerUtils.getInstance().startCountDown(9, 100, () -> fired.add("due"));
        // After stopAllTimer, a one-second advance leaves the clock at 15:00:41 and the 100 ms
        // countdown never fires.
        TimerUtils.stopAllTimer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(50);
        assertEquals(today(15, 0, 41), TimerUtils.getCurrentTimer());
        assertTrue(fired.isEmpty());
    }
}
