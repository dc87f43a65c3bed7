// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.thread;

/**
 * Thread factory of the servers' I/O and event pools; names threads like CounterThreadFactory.
 */
public class NamedThreadFactory extends CounterThreadFactory {
    public NamedThreadFactory(String name) {
        super(name);
    }
}
