/*
 * Supplies the two executors a TaskExecutor hands out: one that posts each runnable to a Handler
 * on the main looper, and a SerialExecutorImpl wrapping the executor given to the constructor.
 * Both are created once and returned by the getters.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public class c implements TaskExecutor {
    public final Handler b = new Handler(Looper.getMainLooper());
    // Runs each task on the main thread by posting it to the main looper's handler.
    public final Executor c = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            c.this.b.post(runnable);
        }
    };
    public final SerialExecutorImpl a;

    /**
     * The executor passed in backs only the serial executor.
     */
    public c(Executor executor) {
        this.a = new SerialExecutorImpl(executor);
    }

    @Override // androidx.work.impl.utils.taskexecutor.TaskExecutor
    public Executor getMainThreadExecutor() {
        return this.c;
    }

    @Override // androidx.work.impl.utils.taskexecutor.TaskExecutor
    public SerialExecutorImpl getSerialTaskExecutor() {
        return this.a;
    }
}
