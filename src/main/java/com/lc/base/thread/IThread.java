/*
 * Contract for starting RxJava work and keeping each resulting Disposable so that unInit can
 * release them all together. The overloads take a subscribe function alone, or an observable or
 * subscribe function plus a consumer for emitted items. A separate variant runs on a thread pool,
 * and addSubscription tracks disposables created elsewhere.
 */
package com.lc.base.thread;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface IThread<T> {

    Disposable createThread(ObservableOnSubscribe<T> observableOnSubscribe);

    Disposable createThread(Consumer<T> consumer, Observable<T> observable);

    Disposable createThread(Consumer<T> consumer, ObservableOnSubscribe<T> observableOnSubscribe);

    Disposable createThreadByThreadPool(ObservableOnSubscribe<T> observableOnSubscribe);

    void addSubscription(Disposable disposable);

    void unInit();

}
