/*
 * Runs Rx observables on a background scheduler and delivers their results on the Android main
 * thread. Every returned Disposable is added to one CompositeDisposable, so uninit cancels them
 * all at once. Three overloads use the shared I/O scheduler; createThreadByThreadPool uses a small
 * static executor whose threads drop to background priority. uninit must be the last call, since
 * it sets the composite to null and every creation method adds to it.
 */
package com.mm.android.messagemodule.thread;

import android.os.Process;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RxThread implements IThread {
    /**
     * Core 2 threads, at most 4, idle extra threads end after 100 ms, and the queue holds 5. Extra
     * threads start only once the queue is full: with 2 busy, tasks 3 to 7 queue, tasks 8 and 9
     * get threads 3 and 4, and task 10 evicts the oldest queued task.
     */
    public static Executor executor =
            new ThreadPoolExecutor(2, 4,
                    100, TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque(5),
                    new PriorityThreadFactory(),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
    public CompositeDisposable disposables = new CompositeDisposable();

    public void addSubscription(Disposable subscriber) {
        disposables.add(subscriber);
    }

    public Disposable createThread(final ObservableOnSubscribe subscriber) {
        // The no-argument subscribe ignores emitted items, and any error it receives goes to
        // RxJava's global error handler.
        Disposable disposable = Observable.create(subscriber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        if (subscriber != null && subscriber instanceof BaseRxOnSubscribe) {
            BaseRxOnSubscribe baseRxOnSubscribe = (BaseRxOnSubscribe) subscriber;
            if (baseRxOnSubscribe.getHander() != null) {
                baseRxOnSubscribe.getHander();
            }
        }
        disposables.add(disposable);
        return disposable;
    }

    public Disposable createThread(Consumer consumer, Observable observable) {
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        disposables.add(disposable);
        return disposable;
    }

    public Disposable createThread(final Consumer consumer, final ObservableOnSubscribe subscriber) {
        Disposable disposable = Observable.create(subscriber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        disposables.add(disposable);
        return disposable;
    }

    public Disposable createThreadByThreadPool(final ObservableOnSubscribe subscriber) {
        Disposable disposable = Observable.create(subscriber)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        disposables.add(disposable);
        return disposable;
    }

    public void uninit() {
        // The isDisposed check makes a repeated call do nothing; after the first call the field is
        // null and the check short-circuits.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
        disposables = null;
    }

    public static class PriorityThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(new PriorityRunnable(runnable));
        }
    }

    public static class PriorityRunnable implements Runnable {
        public Runnable task;

        public PriorityRunnable(Runnable runnable) {
            task = runnable;
        }

        @Override
        public void run() {
            // Priority is set inside the new thread itself because setThreadPriority applies to
            // the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }
    }
}
