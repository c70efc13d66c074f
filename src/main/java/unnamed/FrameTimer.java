package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * A per-thread frame loop. Frames are requested only while the callback list is non-empty, and the
 * boolean that onFrame returns is ignored.
 */
public class FrameTimer {

  /** One instance per thread. */
  public static final ThreadLocal<FrameTimer> instances = new ThreadLocal<>();
  /**
   * Only callbacks posted with a positive delay have an entry here. No entry means the callback is
   * due on every frame.
   */
  public final CompactMap<FrameCallback, Long> callbackDeadlines = new CompactMap<>();
  public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
  public final Dispatcher dispatcher = new Dispatcher();
  public long lastFrameTime = 0;
  public boolean needsCompaction = false;
  public Scheduler scheduler;

  /**
   * Must be used on a Looper thread, because both schedulers need the calling thread's looper.
   */
  public static FrameTimer getInstance() {
    if (instances.get() == null) {
      instances.set(new FrameTimer());
    }
    return instances.get();
  }

  public void postCallback(FrameCallback callback, long delayMillis) {
    // Start requesting frames when the first callback is added
    if (callbacks.size() == 0) {
      getScheduler().scheduleFrame();
    }
    // Posting a callback twice keeps one entry. A new positive delay replaces its deadline; a zero
    // delay keeps the old one.
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
    if (delayMillis > 0) {
      callbackDeadlines.put(callback, SystemClock.uptimeMillis() + delayMillis);
    }
  }

  public Scheduler getScheduler() {
    if (scheduler == null) {
      // Choreographer needs API 16; fall back to a Handler on older versions
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        scheduler = new ChoreographerScheduler(dispatcher);
      } else {
        scheduler = new HandlerScheduler(dispatcher);
      }
    }
    return scheduler;
  }

  public void removeCallback(FrameCallback callback) {
    callbackDeadlines.remove(callback);
    // remove / compact later
    int index = callbacks.indexOf(callback);
    if (index >= 0) {
      // The slot is nulled instead of removed so a callback can remove itself during dispatchFrame
      // without shifting the loop's indices.
      callbacks.set(index, null);
      needsCompaction = true;
    }
  }

  public final boolean isDue(FrameCallback callback, long now) {
    Long deadline = callbackDeadlines.get(callback);
    if (deadline == null) {
      return true;
    } else if (deadline < now) {
      // The delay has passed, so the deadline is no longer needed
      callbackDeadlines.remove(callback);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Dispatcher passes SystemClock.uptimeMillis() here, so the value is in milliseconds despite the
   * parameter name.
   */
  public void dispatchFrame(long frameTimeNanos) {
    // Run every callback whose delay has passed
    long now = SystemClock.uptimeMillis();
    for (int i = 0; i < callbacks.size(); i++) {
      FrameCallback cb = callbacks.get(i);
      if (cb != null && isDue(cb, now)) {
        cb.onFrame(frameTimeNanos);
      }
    }
    compactCallbacks();
  }

  public final void compactCallbacks() {
    // compact out any nulls
    if (needsCompaction) {
      // Walks backwards so each removal leaves the indices still to visit unchanged.
      for (int i = callbacks.size() - 1; i >= 0; --i) {
        if (callbacks.get(i) == null) {
          callbacks.remove(i);
        }
      }
      needsCompaction = false;
    }
  }

  public interface FrameCallback {
    /**
     * Called on each dispatched frame once the callback is due.
     * @param frameTimeNanos the time passed in by the dispatcher.
     */
    boolean onFrame(long frameTimeNanos);
  }

  public static abstract class Scheduler {
    public final Dispatcher dispatcher;
    public Scheduler(Dispatcher dispatcher) {
      this.dispatcher = dispatcher;
    }

    /** Request a single frame */
    public abstract void scheduleFrame();
  }

  /**
   * Fallback for API levels without Choreographer; posts frames to a Handler
   * on the current thread's looper.
   */
  public static class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public long lastFrameTime = -1;

    public final Runnable tickRunnable = new Runnable() {
      @Override
      public void run() {
        lastFrameTime = SystemClock.uptimeMillis();
        dispatcher.dispatch();
      }
    };

    public HandlerScheduler(Dispatcher dispatcher) {
      super(dispatcher);
      this.handler = new Handler(Looper.myLooper());
    }

    @Override
    public void scheduleFrame() {
      long now = SystemClock.uptimeMillis();
      long deltaSinceLast = now - lastFrameTime;
      // wait until at least 10ms have passed since the last frame
      long sleepTime = Math.max(10 - deltaSinceLast, 0);
      handler.postDelayed(tickRunnable, sleepTime);
    }
  }

  /** Requests frames from the Choreographer. */
  public static class ChoreographerScheduler extends Scheduler {
    public final Choreographer choreographer;
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
      @Override
      public void doFrame(long frameTimeNanos) {
        dispatcher.dispatch();
      }
    };

    public ChoreographerScheduler(Dispatcher dispatcher) {
      super(dispatcher);
      this.choreographer = Choreographer.getInstance();
    }

    @Override
    public void scheduleFrame() {
      choreographer.postFrameCallback(frameCallback);
    }
  }

  public class Dispatcher {
    public void dispatch() {
      lastFrameTime = SystemClock.uptimeMillis();
      dispatchFrame(lastFrameTime);
      // request another frame while callbacks remain
      if (callbacks.size() > 0) {
        getScheduler().scheduleFrame();
      }
    }
  }
}
