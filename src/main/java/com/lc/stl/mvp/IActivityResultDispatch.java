/*
 * Declares a source of activity results that listeners can join and leave, and SafeList, an
 * ArrayList that tolerates remove(Object) during iteration. Each iterator() call starts a
 * main-thread Handler poll. A remove made mid-loop only queues the element. The queue is applied
 * once the poll sees the loop reach its end or sit idle for a second. The iterator wrapper keeps
 * the shared flag and timestamp current for the poll.
 */
package com.lc.stl.mvp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface IActivityResultDispatch {
    void addOnActivityResultListener(OnActivityResultListener listener);

    void removeOnActivityResultListener(OnActivityResultListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * List whose remove() calls made during an iteration are deferred and
     * applied on the main thread once the iteration has finished or stalled.
     */
    class SafeList<T> extends ArrayList<T> {
        /**
         * True while no iteration is running. hasNext() and the stop message change it, so a loop
         * left by break keeps it false until the one-second idle limit below runs out.
         */
        private boolean iteratorStop = true;
        /**
         * Wall-clock time of the last iterator() or wrapper call; a gap of 1000 ms or more counts
         * as an abandoned loop.
         */
        private long runningTimeAxis = 0;
        private Handler handler;
        /**
         * Elements queued by remove(Object) during iteration; created lazily and emptied after a
         * successful flush.
         */
        private volatile List<Object> removeList;

        private void flushRemoveList() {
            if (removeList != null) {
                try {
                    // removeAll drops every element equal to a queued one, not only the first, so
                    // queuing x while the list holds x twice removes both; on an exception the
                    // queue is kept.
                    removeAll(removeList);
                    removeList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @NonNull
        @Override
        public Iterator<T> iterator() {
            runningTimeAxis = System.currentTimeMillis();
            // Every call replaces the field with a new Handler: 257 starts polling, 259 is the 200
            // ms check, and 258 ends the cycle and flushes.
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 257:
                            msg.getTarget().sendEmptyMessageDelayed(259, 200);
                            break;
                        case 258:
                            if (handler != null) {
                                handler.removeMessages(259);
                                handler.removeMessages(257);
                                handler = null;
                            }
                            iteratorStop = true;
                            flushRemoveList();
                            break;
                        case 259:
                            long nowTime = System.currentTimeMillis();
                            // keep waiting while the iteration is still running and was active within the last second
                            if (!iteratorStop && nowTime - runningTimeAxis < 1000) {
                                msg.getTarget().sendEmptyMessageDelayed(259, 200);
                            } else
                                msg.getTarget().sendEmptyMessage(258);
                            break;
                    }
                    return true;
                }
            });
            handler.sendEmptyMessage(257);
            return new IteratorWrapper<>(super.iterator());
        }

        @Override
        public boolean remove(Object o) {
            if (iteratorStop) {
                return super.remove(o);
            } else {
                // Double-checked creation under the class lock; volatile publishes the new list to
                // other threads.
                if (removeList == null) {
                    synchronized (SafeList.class) {
                        if (removeList == null)
                            removeList = new ArrayList<>();
                    }
                }
                removeList.add(o);
                // Triggers an immediate check so a finished loop flushes without waiting for the
                // next poll.
                if (handler != null)
                    handler.sendEmptyMessage(259);
            }
            // Reports true in the deferred case whether or not o is present.
            return true;
        }

        public class IteratorWrapper<E> implements Iterator<E> {
            public Iterator<E> iterator;

            public IteratorWrapper(Iterator<E> iterator) {
                super();
                this.iterator = iterator;
            }

            @Override
            public boolean hasNext() {
                boolean hasNext = iterator.hasNext();
                // Reaching the end sets the stop flag, so the next check flushes the queue.
                iteratorStop = !hasNext;
                runningTimeAxis = System.currentTimeMillis();
                return hasNext;
            }

            @Override
            public E next() {
                runningTimeAxis = System.currentTimeMillis();
                return iterator.next();
            }

            @Override
            public void remove() {
                runningTimeAxis = System.currentTimeMillis();
                // Iterator removal applies at once and bypasses the deferred queue.
                iterator.remove();
            }
        }
    }
}
