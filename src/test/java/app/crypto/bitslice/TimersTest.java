/*
 * Checks Repeater and Stopwatch on the main looper's fake clock. A Repeater fires its listener
 * once per interval and keeps a single chain of ticks across repeated starts. A Stopwatch adds
 * elapsed time scaled by its speed and adds nothing while stopped. Both post to the main looper,
 * so idleFor drives them; interval, listener and speed are set before start.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stopwatch is instrumented so that its System.currentTimeMillis reads Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crypto.bitslice.Stopwatch")
public class TimersTest {

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void repeaterTicksAtItsIntervalUntilStopped() {
        final AtomicInteger ticks = new AtomicInteger();
        Repeater repeater = new Repeater();
        repeater.setInterval(100);
        repeater.setListener(ticks::incrementAndGet);
        repeater.start();
        // A second start while running must not add a second chain: 350 ms at 100 ms gives 3
        // ticks, not 6.
        repeater.start();
        idleFor(350);
        assertEquals(3, ticks.get());

        // The tick already posted runs once more, then nothing is posted again.
        repeater.stop();
        idleFor(1000);
        assertEquals(4, ticks.get());

        // A restart within one interval keeps a single chain of ticks.
        repeater.start();
        idleFor(50);
        repeater.stop();
        repeater.start();
        // Three more ticks within 320 ms take the count from 4 to 7; two chains would give more.
        idleFor(320);
        assertEquals(7, ticks.get());
    }

    @Test
    public void stopwatchScalesTimeBySpeedAndKeepsItAcrossStop() {
        final AtomicLong reported = new AtomicLong();
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.setListener(reported::set);
        stopwatch.setSpeed(2f);
        stopwatch.start();
        // Ticks every 33 ms: the last one within 1000 ms is at 990, which counts twice.
        idleFor(1000);
        assertEquals(1980, stopwatch.getTime());
        assertEquals(1980, reported.get());

        stopwatch.stop();
        assertFalse(stopwatch.isRunning());
        idleFor(5000);
        // While stopped, getTime stays at 1980 however far the clock moves.
        assertEquals(1980, stopwatch.getTime());

        // The stopped 5 s are not counted when it runs again.
        stopwatch.setSpeed(1f);
        stopwatch.start();
        idleFor(330);
        // At speed 1, 330 ms adds 330, with a tick landing exactly at 330 (10 × 33 ms).
        assertEquals(1980 + 330, stopwatch.getTime());
        assertEquals(1980 + 330, reported.get());
    }
}
