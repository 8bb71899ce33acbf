/*
 * Checks that TaskExecutor.execute runs its task on the delegate executor. The task records the
 * name of its thread, which must be the name the delegate's thread factory gave.
 */
package app.executor;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {
    @Test
    public void executeRunsTheTaskOnTheDelegate() throws Exception {
        ExecutorService delegate = Executors.newSingleThreadExecutor(task -> new Thread(task, "delegate"));
        String[] ranOn = new String[1];
        new TaskExecutor(delegate, null).execute(() -> ranOn[0] = Thread.currentThread().getName());
        // shutdown followed by awaitTermination waits for the task to finish before its recorded
        // name is read.
        delegate.shutdown();
        delegate.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals("delegate", ranOn[0]);
    }
}
