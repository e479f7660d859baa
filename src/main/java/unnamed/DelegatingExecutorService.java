/*
 * Forwards every ExecutorService call to a wrapped executor, passing each task that is run,
 * submitted or invoked through the subclass hooks wrapRunnable or wrapCallable first. Lifecycle
 * and status calls go straight to the delegate unchanged. Because all interface methods are final,
 * subclasses can change behaviour only through the two hooks. Batch calls wrap every task into an
 * immutable list before handing it over.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** An abstract {@link ExecutorService} whose methods delegate to another ExecutorService. */
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class DelegatingExecutorService implements ExecutorService {

  /**
   * Shared with subclasses; every forwarding method reads it, and its lifecycle state is the state
   * this executor reports.
   */
  public final ExecutorService delegate;

  public DelegatingExecutorService(ExecutorService delegate) {
    // A null delegate fails here with NullPointerException, so no forwarding method has to check
    // it later.
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final void execute(Runnable runnable) {
    delegate.execute(wrapRunnable(runnable));
  }

  @Override
  public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(wrapCallables(tasks));
  }

  @Override
  public final <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate.invokeAll(wrapCallables(tasks), timeout, unit);
  }

  @Override
  public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(wrapCallables(tasks));
  }

  @Override
  public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(wrapCallables(tasks), timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    // The delegate only ever received wrapped tasks, so any Runnables returned are the delegate's
    // objects, not the ones callers passed in.
    return delegate.shutdownNow();
  }

  @Override
  public final Future<?> submit(Runnable runnable) {
    return delegate.submit(wrapRunnable(runnable));
  }

  @Override
  public final <T> Future<T> submit(Callable<T> task) {
    // A null Callable fails here before wrapCallable sees it, whereas the Runnable overloads pass
    // their argument straight to wrapRunnable.
    return delegate.submit(wrapCallable(Preconditions.checkNotNull(task)));
  }

  @Override
  public final <T> Future<T> submit(Runnable runnable, T result) {
    return delegate.submit(wrapRunnable(runnable), result);
  }

  public abstract Runnable wrapRunnable(Runnable delegate);

  public abstract <T> Callable<T> wrapCallable(Callable<T> delegate);

  /**
   * Keeps the collection's iteration order, so the futures from invokeAll line up with the
   * caller's tasks; an empty collection gives an empty list. ImmutableList rejects nulls, so a
   * null from wrapCallable throws NullPointerException before the delegate sees any task.
   */
  public final <T> ImmutableList<Callable<T>> wrapCallables(Collection<? extends Callable<T>> tasks) {
    ImmutableList.Builder<Callable<T>> builder = ImmutableList.builder();
    for (Callable<T> task : tasks) {
      builder.add(wrapCallable(task));
    }
    return builder.build();
  }

}
