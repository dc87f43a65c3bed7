// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads by the given name followed by a running count. The threads are daemons, so
 * they never keep the JVM alive on their own (a start that fails still ends the program).
 */
public class CounterThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger counter = new AtomicInteger(0);

    public CounterThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
