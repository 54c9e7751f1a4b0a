package com.telnoria.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs {@link #call()} on a background thread, one task at a time in the order started, as AsyncTask
 * does by default (the tasks' reads attach and detach databases on the one shared connection).
 * onPreExecute runs on the main thread before it and onSuccess on the main thread after it, unless
 * the task was cancelled or an exception was thrown (the exception is logged).
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Future<?> future;

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    public void execute() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    execute();
                }
            });
            return;
        }
        try {
            onPreExecute();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            return;
        }
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResultT result = call();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled)
                                return;
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                AppendLog.appendLogForce(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    if (!cancelled)
                        AppendLog.appendLogForce(e);
                }
            }
        });
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }
}
