/*
 * List-style cache that extends ICache with bulk put and bulk removal.
 */
package com.lc.btl.lf.cache;

import java.util.List;

/**
 * 可用作列表的缓存
 */
public interface IListCache<F, T> extends ICache<F, T> {
     void clear();

     void put(T data);

     void putAll(List<T> data);

     void putFirst(T data);

     void remove(T data);

     void removeAll(List<T> data);

}
