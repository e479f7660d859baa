/*
 * Key-value cache whose whole content is delivered as an RxJava Observable of the map.
 */
package com.lc.btl.lf.cache;

import io.reactivex.Observable;

import java.util.Map;

public interface IMapCache<K, V> {
     Observable<Map<K, V>> get();
     V get(K key);
     void put(K key, V data);
     void putAll(Map<K, V> map);
     void remove(K key);
     void clear();
}
