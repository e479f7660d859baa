/*
 * Implements IThread on RxJava. Each create method subscribes work either on the io scheduler or,
 * for createThreadByThreadPool, on a small shared executor. It observes results on the Android
 * main thread and adds the Disposable to one CompositeDisposable. When the subscribe function is a
 * BaseRxOnSubscribe whose handler is still reachable, a DHBaseHandler behind it gets onStart,
 * whether it is that handler or the target of a HandlerManager.WrapHandler. unInit disposes
 * everything and sets the container to null, so any later create or addSubscription call throws a
 * NullPointerException.
 */
package com.lc.base.thread;

import android.os.Handler;

import com.lc.base.handler.DHBaseHandler;
import com.lc.base.helper.HandlerManager;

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
     * Two core threads, at most four, extras retired after 100 ms idle, and a queue of five. Once
     * four tasks run and five wait, a tenth submission discards the oldest waiting task unrun to
     * make room.
     */
    public static Executor executor = new ThreadPoolExecutor(2, 4, 100,
            TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(5),
            new PriorityThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());


    /**
     * Tracks every subscription made here so unInit can cancel them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public Disposable createThread(ObservableOnSubscribe observableOnSubscribe) {
        // subscribe() without a consumer ignores emissions; BaseRxOnSubscribe emits nothing and
        // reports failures through its handler.
        Disposable disposable = Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // onStart is called after subscribing, so the task may already be running on the io thread
        // when the handler hears it started.
        if (observableOnSubscribe != null && observableOnSubscribe instanceof BaseRxOnSubscribe) {
            BaseRxOnSubscribe baseRxOnSubscribe = (BaseRxOnSubscribe) observableOnSubscribe;
            if (baseRxOnSubscribe.getHandler() != null) {
                Handler handler = baseRxOnSubscribe.getHandler();
                if (handler instanceof DHBaseHandler) {
                    ((DHBaseHandler) handler).onStart();
                } else if (handler instanceof HandlerManager.WrapHandler) {
                    Handler h = ((HandlerManager.WrapHandler) handler).getTargetHandler();
                    if (h instanceof DHBaseHandler) {
                        ((DHBaseHandler) h).onStart();
                    }
                }
            }
        }
        disposables.add(disposable);
        return disposable;
    }

    @Override
    public Disposable createThreadByThreadPool(ObservableOnSubscribe observableOnSubscribe) {
        // Same flow as createThread, but on the bounded executor, so under load a queued task can
        // be dropped by the discard policy.
        Disposable disposable = Observable.create(observableOnSubscribe).subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        if (observableOnSubscribe != null && observableOnSubscribe instanceof BaseRxOnSubscribe) {
            BaseRxOnSubscribe baseRxOnSubscribe = (BaseRxOnSubscribe) observableOnSubscribe;
            if (baseRxOnSubscribe.getHandler() != null) {
                if (baseRxOnSubscribe.getHandler() instanceof DHBaseHandler) {
                    ((DHBaseHandler) baseRxOnSubscribe.getHandler()).onStart();
                } else if (baseRxOnSubscribe.getHandler() instanceof HandlerManager.WrapHandler) {
                    Handler h = ((HandlerManager.WrapHandler) baseRxOnSubscribe.getHandler()).getTargetHandler();
                    if (h instanceof DHBaseHandler) {
                        ((DHBaseHandler) h).onStart();
                    }
                }
            }
        }
        disposables.add(disposable);
        return disposable;
    }

    @Override
    public void unInit() {
        if (disposables != null && !disposables.isDisposed()) {
            // Disposing cancels every tracked subscription before the container is dropped.
            disposables.dispose();
            disposables.clear();
        }
        disposables = null;
    }

    @Override
    public Disposable createThread(Consumer consumer, Observable observable) {
        // The consumer receives each item on the main thread.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        disposables.add(disposable);
        return disposable;
    }

    @Override
    public Disposable createThread(Consumer consumer, ObservableOnSubscribe observableOnSubscribe) {
        Disposable disposable = Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        disposables.add(disposable);
        return disposable;
    }

    public static class PriorityRunnable implements Runnable {
        public Runnable task;

        public PriorityRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The factory wraps each pool worker's runnable, so this runs once per thread when it
            // starts, and every task on that thread inherits background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }
    }

    public static class PriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            // Each pool thread is created with the worker wrapped in PriorityRunnable, so the
            // thread runs at background priority.
            return new Thread(new PriorityRunnable(r));
        }
    }

}
