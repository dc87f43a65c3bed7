package com.brameto.services;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.boot.test.context.SpringBootContextLoader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.test.context.MergedContextConfiguration;

/**
 * Loads the test context the way SimbaApplication.main starts the program: beans named by their full class name.
 * As in the program, the CommandLineRunners run after the context has started and MyNettyServerStartup's runner
 * blocks while the gateway runs; so the application runs on a thread of its own and the tests get the context as
 * soon as it has started (ApplicationStartedEvent, published just before the runners are called).
 */
public class SimbaContextLoader extends SpringBootContextLoader {

    private CompletableFuture<ApplicationContext> started;

    @Override
    protected SpringApplication getSpringApplication() {
        SpringApplication application = super.getSpringApplication();
        application.setBeanNameGenerator(FullyQualifiedAnnotationBeanNameGenerator.INSTANCE);
        // The future is copied into a local here because each loadContext call replaces the field.
        // The listener must complete the future of this application.
        CompletableFuture<ApplicationContext> future = started;
        application.addListeners((ApplicationListener<ApplicationStartedEvent>) event ->
                future.complete(event.getApplicationContext()));
        return application;
    }

    @Override
    public ApplicationContext loadContext(MergedContextConfiguration config) throws Exception {
        CompletableFuture<ApplicationContext> future = new CompletableFuture<>();
        // This must be set before the thread starts, because getSpringApplication reads it on that
        // thread while building the application.
        started = future;
        Thread main = new Thread(() -> {
            try {
                SimbaContextLoader.super.loadContext(config);
            } catch (Throwable t) {
                // A startup failure completes the future exceptionally, so future.get() below
                // rethrows it instead of waiting forever. After a successful start this call has
                // no effect.
                future.completeExceptionally(t);
            }
        }, "simba-main");
        // A daemon thread, so the runner blocked serving the gateway does not keep the JVM alive
        // after the tests.
        main.setDaemon(true);
        main.start();
        try {
            return future.get();
        } catch (ExecutionException e) {
            // The startup failure is unwrapped; a cause that is an Error is rethrown still wrapped
            // in the ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
