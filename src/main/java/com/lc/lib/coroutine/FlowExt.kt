/*
 * Extension functions and builders for kotlinx.coroutines flows: dispatcher shortcuts, one-shot
 * and polling builders, side-effect and error hooks, and a launcher that ties a flow to a
 * controller's callbacks. Polling builders emit a block's result, pause, and repeat until a
 * timeout or cancellation ends them.
 */
package com.lc.lib.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

fun <T> Flow<T>.onIO(): Flow<T> {
  return flowOn(Dispatchers.IO)
}

fun <T> Flow<T>.onMain(): Flow<T> {
  return flowOn(Dispatchers.Main)
}


fun <T, R> Flow<T>.transformWithFlow(block: suspend (T) -> Flow<R>): Flow<R> {
  return flow {
    this@transformWithFlow.collect { data ->
      val res = block(data)
      emitAll(res)
    }
  }
}

/**
 * The millis value is multiplied by 1000, so the default 30 gives a 30000 ms polling window for
 * each upstream item; when it runs out the loop ends quietly and the next upstream item is
 * collected.
 */
fun <T, R> Flow<T>.transformWithLoop(millis: Int = 30, block: suspend (T) -> R): Flow<R> {
  return flow {
    this@transformWithLoop.collect { data ->
      withTimeoutOrNull(millis * 1000L) {
        while (true) {
          emit(block(data))
          delay(2000)
        }
      }

    }
  }
}

/**
 * Waits after every emission, the last included; times of 0 gives an empty flow.
 */
fun <T> flowWithRepeat(times: Int = 5, block: suspend () -> T): Flow<T> {
  return flow<T> {
    repeat(times) {
      emit(block())
      delay(2000)
    }
  }
}

fun <T> flowWithLoop(millis: Int, block: suspend () -> T): Flow<T> {
  return flow<T> {
    // Unlike withTimeoutOrNull, withTimeout throws when the window ends, so the flow fails instead
    // of completing.
    withTimeout(millis * 1000L) {
      while (true) {
        emit(block())
        delay(3000)
      }

    }
  }
}

/**
 * Never completes by itself; only cancelling the collector stops it.
 */
fun <T> flowWithLoop(block: suspend () -> T): Flow<T> {
  return flow<T> {
    while (true) {
      emit(block())
      delay(3000)
    }
  }
}

fun <T> flowWith(block: suspend () -> T): Flow<T> {
  return flow {
    emit(block())
  }
}

fun <T> flowWithIO(block: suspend () -> T): Flow<T> {
  return flow {
    emit(block())
  }.onIO()
}

fun <T> flowWithMain(block: suspend () -> T): Flow<T> {
  return flow {
    emit(block())
  }.onMain()
}

fun <T> Flow<T>.on(block: suspend (T) -> Unit): Flow<T> {
  return onEach {
    block(it)
  }
}

/**
 * flowOn moves the upstream and the predicate onto the main dispatcher.
 */
fun <T> Flow<T>.onMain(predicate: suspend (T) -> Unit): Flow<T> {
  return on {
    predicate(it)
  }.onMain()
}


/**
 * Swallows every upstream exception, and the flow then completes normally.
 */
fun <T> Flow<T>.catch_() = catch {

}

fun <T> Flow<T>.catchThrowable(block: suspend (Throwable) -> Unit) = catch {
  block(it)
}

/**
 * take(1) ends the flow, cancelling upstream, after the first item that passes.
 */
fun <T> Flow<T>.filterCancel(predicate: suspend (T) -> Boolean) = flow {
  collect {
    if (predicate(it)) emit(it)
  }
}.take(1)

fun <T> Flow<T>.fire(controller: LcFlowController, success: (T) -> Unit = {}): Job {
  return onStart {
    controller.config?.showLoading?.invoke()
  }.onCompletion {
    controller.config?.dismissLoading?.invoke()
  }.onEmpty {
    controller.config?.onEmpty?.invoke()
  }.catch {
    // With no onError configured, the exception is rethrown and fails the returned Job.
    controller.config?.onError?.invoke(it) ?: throw it
  }.onEach { success(it) }.launchIn(controller.scope)
}
