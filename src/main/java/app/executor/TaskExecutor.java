/*
 * Adapts an ExecutorService to the plain Executor interface. Each execute call is forwarded
 * straight to the delegate, and a Dispatcher is kept in a public field beside it.
 */
package app.executor;

import dispatch.Dispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor implements Executor {
    public final Dispatcher dispatcher;
    public final Executor executor;

    public TaskExecutor(ExecutorService delegateExecutor, Dispatcher dispatcher) {
        this.executor = delegateExecutor;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
