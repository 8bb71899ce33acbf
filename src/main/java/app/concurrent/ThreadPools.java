package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stands for kotlinx.coroutines.Dispatchers: IO. */
public final class ThreadPools {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();

    private ThreadPools() {
    }
}
