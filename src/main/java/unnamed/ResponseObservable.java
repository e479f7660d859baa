/*
 * Turns a stream of Retrofit Responses into a stream of their bodies. Each subscription attaches a
 * BodyObserver to upstream, which forwards successful bodies and turns an unsuccessful response
 * into an HttpException sent as onError. After that error a flag keeps later onComplete and
 * onError calls from reaching downstream, and a later upstream error goes to RxJavaPlugins
 * instead.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

/**
 * An Observable adapter which unwraps responses, delivering the body of successful ones and an
 * error for unsuccessful ones.
 */
public final class ResponseObservable<T> extends Observable<T> {
   public final Observable<Response<T>> upstream;

   public ResponseObservable(Observable<Response<T>> upstream) {
      this.upstream = upstream;
   }

   @Override
   public void subscribeActual(Observer<? super T> observer) {
      upstream.subscribe(new BodyObserver<T>(observer));
   }

   public static class BodyObserver<R> implements Observer<Response<R>> {
      public final Observer<? super R> observer;
      /**
       * Not volatile; the Observer contract delivers calls serially, so plain reads and writes are
       * enough.
       */
      public boolean terminated;

      public BodyObserver(Observer<? super R> observer) {
         this.observer = observer;
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         // Passing the upstream Disposable through unchanged means disposing downstream cancels
         // upstream directly.
         observer.onSubscribe(disposable);
      }

      @Override
      public void onNext(Response<R> response) {
         if (response.isSuccessful()) {
            observer.onNext(response.body());
         } else {
            // Set before calling onError, so the upstream onComplete or onError that follows is
            // suppressed even if onError throws.
            terminated = true;
            Throwable t = new HttpException(response);
            try {
               observer.onError(t);
            } catch (Throwable inner) {
               // Fatal errors such as VirtualMachineError are rethrown. Any other error is
               // combined with the HttpException and sent to the global handler, because
               // downstream has already terminated.
               Exceptions.throwIfFatal(inner);
               RxJavaPlugins.onError(new CompositeException(t, inner));
            }
         }
      }

      @Override
      public void onComplete() {
         if (!terminated) {
            observer.onComplete();
         }
      }

      @Override
      public void onError(Throwable throwable) {
         if (!terminated) {
            observer.onError(throwable);
         } else {
            // An error already went downstream from onNext; report this one to the global handler.
            Throwable broken = new AssertionError(
                  "This should never happen! Report as a bug with the full stacktrace.");
            // Attaches the upstream error as the cause so the global handler sees it.
            broken.initCause(throwable);
            RxJavaPlugins.onError(broken);
         }
      }
   }
}
