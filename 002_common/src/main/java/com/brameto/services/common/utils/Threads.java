/*
 * Helpers for thread pools. shutdownAndAwaitTermination stops a pool in two stages. printException
 * logs a finished task's failure, and its arguments match those of
 * ThreadPoolExecutor.afterExecute.
 */
package com.brameto.services.common.utils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程相关工具类.
 */
public class Threads {
    private static final Logger logger = LoggerFactory.getLogger(Threads.class);

    /**
     * 停止线程池: shutdown first, then shutdownNow when the tasks have not ended within 120 s.
     */
    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        // A null pool, or one already shut down, is left alone, so a second call returns at once.
        if (pool != null && !pool.isShutdown()) {
            pool.shutdown();
            try {
                // The worst case waits 240 s: 120 s for the tasks to end on their own, then 120 s
                // after shutdownNow has interrupted them.
                if (!pool.awaitTermination(120, TimeUnit.SECONDS)) {
                    pool.shutdownNow();
                    if (!pool.awaitTermination(120, TimeUnit.SECONDS)) {
                        logger.info("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
                pool.shutdownNow();
                // The interrupt is restored so that callers still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 打印线程异常信息: the task's own exception, or the one a finished Future holds.
     */
    public static void printException(Runnable r, Throwable t) {
        // A task passed to submit is wrapped in a Future that keeps its exception, so t comes in
        // null; the exception is read from the Future, and isDone keeps get from blocking.
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>) r;
                if (future.isDone()) {
                    future.get();
                }
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // ExecutionException only wraps the failure, so its cause is what gets logged.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            logger.error(t.getMessage(), t);
        }
    }
}
