/*
 * In-memory cache backed by an ArrayList in insertion order; every method except remove(T) is
 * synchronized on the instance. When the subclass's contains reports an item as present, it is
 * first removed by equality, so put moves it to the end and putFirst moves it to the front.
 * getList returns the live list, not a copy, so callers reading it outside a lock can see
 * concurrent changes.
 */
package com.lc.btl.lf.cache;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheHelper;

public abstract class BaseMemoryCache<F, T> implements ICache<F, T> {
     public List<T> cache;

     public BaseMemoryCache() {
          this.cache = new ArrayList<>();
     }

     public abstract boolean contains(T data);

     public synchronized void clear(T data) {
          cache.remove(data);
     }

     public synchronized List<T> getList() {
          return this.cache;
     }

     @Override
     public synchronized void put(T data) {
          if (contains(data)) {
               cache.remove(data);
          }
          cache.add(data);
     }

     public synchronized void putAll(List<T> data) {
          // Iterating a copy keeps the loop valid even when the cache's own list is passed in.
          for (T o : new ArrayList<>(data)) {
               // items already cached are removed first, so they are moved to the end
               if (contains(o)) {
                    cache.remove(o);
               }
               cache.add(o);
          }
     }

     @Override
     public void remove(T data) {
          CacheHelper.remove(this, data);
     }

     public synchronized void remove(List<T> data) {
          cache.removeAll(data);
     }

     @Override
     public synchronized void clear() {
          cache.clear();
     }

     @Override
     public synchronized  void putFirst(T data) {
          if (contains(data)) {
               cache.remove(data);
          }
          cache.add(0, data);
     }


     /**
      * Each item is inserted at index 0 in turn, so a batch lands reversed: putting [a, b] into
      * [x] gives [b, a, x].
      */
     public synchronized void putFirst(List<T> data) {
          for (T o : new ArrayList<>(data)) {
               if (contains(o)) {
                    cache.remove(o);
               }
               cache.add(0, o);
          }
     }

}
