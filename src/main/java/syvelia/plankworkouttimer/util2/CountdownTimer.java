/*
 * Counts down a fixed duration on a Handler, calling onTick at each interval and onFinish when the
 * time is up; subclasses supply both callbacks. start sets the finish time from
 * SystemClock.elapsedRealtime and posts the first message. Each message then schedules the next
 * one until the time runs out or cancel removes the pending messages. start and the handler both
 * lock on the timer object.
 */
package syvelia.plankworkouttimer.util2;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private final long millisInFuture;

    private final long countdownInterval;

    private long finishTime;

    private boolean cancelled = false;

    private boolean halted = false;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public final void cancel() {
        tickHandler.removeMessages(1);
        cancelled = true;
    }

    public synchronized final CountdownTimer start() {
        // A zero or negative duration finishes at once, with no tick and no message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
        cancelled = false;
        halted = false;
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private Handler tickHandler = new Handler() {

        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (!halted) {
                    final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < countdownInterval) {
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // The delay is measured from just before onTick, so time spent in onTick
                        // shortens the wait; an interval of 1000 with onTick taking 300 gives a
                        // delay of 700.
                        long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                        // skip whole intervals if onTick took longer than one interval
                        while (delay < 0) delay += countdownInterval;

                        // A cancel call made from inside onTick stops the next message from being
                        // scheduled.
                        if (!cancelled)
                            sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
}
