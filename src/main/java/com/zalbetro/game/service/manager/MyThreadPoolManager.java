/*
 * Holds one shared ThreadPoolExecutor, created on the first execute, and lets callers submit
 * runnables or drop ones still waiting in its queue.
 */
package com.zalbetro.game.service.manager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPoolManager {

    private static MyThreadPoolManager instance;

    private ThreadPoolExecutor mExecutor;

    private MyThreadPoolManager() {
    }

    public static synchronized MyThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new MyThreadPoolManager();
        }
        return instance;
    }

    /**
     * 向线程池中添加一个任务
     *
     * @param r
     */
    public synchronized void execute(Runnable r) {
        if (mExecutor == null) {
            // With 2 core threads busy, the next 15 tasks queue, then up to 4 extra threads start.
            // A 22nd concurrent task is rejected, and AbortPolicy throws to the caller. Keep-alive
            // 0 ends extra threads as soon as they are idle.
            mExecutor = new ThreadPoolExecutor(2, 6, 0L,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(15),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
        mExecutor.execute(r);
    }

    /**
     * 从线程池的队列中删除
     *
     * @param r
     */
    public void cancel(Runnable r) {
        if (r != null && mExecutor != null) {
            // Only a queued task is removed; one that is already running keeps going.
            mExecutor.getQueue().remove(r);
        }
    }

    /**
     * 从线程池中删除
     *
     * @param r
     */
    public void remove(Runnable r) {
        if (r != null && mExecutor != null) {
            mExecutor.remove(r);
        }
    }

}
