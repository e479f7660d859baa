/*
 * Cache contract that stores T items and converts between F and T.
 */
package com.lc.btl.lf.cache;

public interface ICache<F, T> {
     void remove(T data);

     void clear();

     void put(T data);

     void putFirst(T data);

     T transformFrom(F f);

     F transformTo(T t);
}
