// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonExecutorFactory {
    private CommonExecutorFactory() {
    }

    /**
     * A pool of exactly poolSize threads working off the given queue.
     */
    public static ExecutorService newFixedThreadPool(int poolSize, ThreadFactory threadFactory, BlockingQueue<Runnable> queue) {
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, threadFactory);
    }
}
