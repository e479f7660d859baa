/*
 * Contract for launching Rx observables and collecting their Disposables, so that uninit can
 * cancel every tracked one together.
 */
package com.mm.android.messagemodule.thread;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface IThread<T> {
    Disposable createThread(ObservableOnSubscribe<T> subscriber);

    Disposable createThread(Consumer<T> consumer, Observable<T> observable);

    Disposable createThread(Consumer<T> consume, ObservableOnSubscribe<T> subscriber);

    Disposable createThreadByThreadPool(final ObservableOnSubscribe<T> subscriber);


    void uninit();

    void addSubscription(Disposable subscriber);
}
