/*
 * Cache contract keyed by T1 whose T2 values are held in a Map exposed by getList.
 */
package com.lc.btl.lf.cache;

import java.util.Map;

/**
 * 通过Map作为缓存池的缓存接口
 */
public interface ICacheUseMap<T1, T2> {
     void remove(T1 key);

     void clear(T1 key);

     void clearAll();

     void put(T1 key, T2 data);

     Map<T1, T2> getList();

}
