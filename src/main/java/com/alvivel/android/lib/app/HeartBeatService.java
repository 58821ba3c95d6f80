/*
 * Sends a heartbeat on a single static thread that loops forever. On each pass it takes the next
 * interval from the generator, sleeps for it, then counts the beat, stamps the time and posts
 * HeartBeatEvent on the application's EventBus. onCreate starts the thread once. Interrupting it
 * through restart or setHeartIntervalInMs cuts the current sleep short, and the next pass starts
 * with a fresh interval. SafeHeartBeatEventHandler lets subscribers skip beats while earlier work
 * is still running or resting.
 */
package com.alvivel.android.lib.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alvivel.android.lib.app.intervalGenerator.ConstantIntervalGenerator;
import com.alvivel.android.lib.app.intervalGenerator.IntervalGenerator;
import com.alvivel.android.lib.app.intervalGenerator.IntervalGeneratorByAppVisibility;
import com.alvivel.android.lib.app.intervalGenerator.PullMessagesIntervalGenerator;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.LogUtil;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * 全局心跳服务。
 *
 * 心跳发生后，事件广播到 EventBus: HeartBeatService.HeartBeatEvent
 *
 * 最好通过 SafeHeartBeatEventHandler 抽象类来注册到 EventBus 中，
 * 因为如果注册别的 Event，那么如果这个 Event 有误将直接影响到外部。
 */
public class HeartBeatService extends Service {

  private static Context context = CommonApplication.getContext();
  private static Logger LOGGER = LoggerFactory.getLogger(HeartBeatService.class);
  /**
   * Wraps a constant five-second generator and a PullMessagesIntervalGenerator. Which of the two
   * supplies each interval is decided inside IntervalGeneratorByAppVisibility.
   */
  private static IntervalGenerator intervalGenerator = new IntervalGeneratorByAppVisibility(
      new ConstantIntervalGenerator(5, TimeUnit.SECONDS), new PullMessagesIntervalGenerator());
  /**
   * Only the loop and setHeartIntervalInMs write these fields. volatile lets other threads read
   * the current values.
   */
  private volatile static long heartIntervalInMs = 5 * 1000;
  private volatile static long heartBeatCount = 0;
  private volatile static long heartBeatTimestamp = 0;

  public static long getHeartBeatCount() {
    return heartBeatCount;
  }

  public static long getHeartBeatTimestamp() {
    return heartBeatTimestamp;
  }

  public long getHeartIntervalInMs() {
    return heartIntervalInMs;
  }

  public static void setHeartIntervalInMs(long ms) {
    heartIntervalInMs = ms;
    // The loop takes each interval from the generator, so the set interval replaces it.
    intervalGenerator = new ConstantIntervalGenerator(ms, TimeUnit.MILLISECONDS);
    // Wakes the sleeping loop so the new interval applies at once. Without it, the new interval
    // would wait until the current sleep ends.
    service.interrupt();
  }

  public static class HeartBeatEvent {

  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The state check stops a recreated service from calling start on a thread that is already
    // running, which would throw IllegalThreadStateException.
    if (service != null && service.getState() == Thread.State.NEW) {
      service.start();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  /**
   * Built when the class loads, but it runs only after onCreate starts it.
   */
  private static Thread service = new Thread(new Runnable() {

    @Override
    public void run() {
      while (true) {
        try {
          heartIntervalInMs = intervalGenerator.next();

          LOGGER.debug("Heart Beat Service Interval {} Milliseconds", heartIntervalInMs);

          Thread.sleep(heartIntervalInMs);
          heartBeatCount++;
          heartBeatTimestamp = System.currentTimeMillis();
          CommonApplication.getEventBus().post(new HeartBeatEvent());
        } catch (InterruptedException e) {
          LOGGER.error("InterruptedException: ", e);
        }
      }
    }
  });

  /**
   * Reuses the same thread and only restarts its wait with a newly drawn interval.
   */
  public static void restart() {
    service.interrupt();
  }

  /**
   * SafeHeartBeatEventHandler abstract 是为了防止太费时的操作，稀释了heart event的时间
   */
  public static abstract class SafeHeartBeatEventHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger(SafeHeartBeatEventHandler.class);
    private volatile long restTimeInMs = heartIntervalInMs;
    private volatile long lastTimestampOfRest = 0;
    private volatile boolean isRunning = false;

    private SafeHeartBeatEventHandler(long restTimeInMs) {
      this.restTimeInMs = restTimeInMs;
    }

    protected SafeHeartBeatEventHandler(long restTime, TimeUnit timeUnit) {
      // For example, (2, TimeUnit.MINUTES) gives a rest of 120000 ms.
      this(timeUnit.toMillis(restTime));
    }

    /**
     * 正在运行或距上次运行未满休息时间时跳过本次心跳
     */
    public final void onEvent(HeartBeatEvent e) {
      boolean skip = false;
      try {
        // Suppose rest is 10000 ms and the last run ended at 50000. A beat at 55000 gives 5000,
        // which is above 0, so it is skipped. A beat at 60000 gives 0, so it runs. Because
        // lastTimestampOfRest starts at 0, the first beat always runs.
        if (isRunning == false && lastTimestampOfRest + restTimeInMs - System.currentTimeMillis() <= 0) {
          isRunning = true;
          run();
        } else {
          skip = true;
        }
      } catch (Exception ex) {
        LogUtil.e(ex);
      } finally {
        // The rest period counts from when run finishes, and a run that threw still counts. A
        // skipped beat leaves the flag to the run in progress.
        if (!skip) {
          isRunning = false;
          lastTimestampOfRest = System.currentTimeMillis();
        }
      }
    }

    /**
     * Any exception thrown here is caught and logged by onEvent.
     */
    public abstract void run();
  }
}
