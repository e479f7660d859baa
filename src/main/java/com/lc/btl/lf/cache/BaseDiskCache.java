/*
 * Base for disk-backed caches whose subclasses read and write DB-typed records. put(List) converts
 * the items with transferTo before handing them to putDiskData. Both putFirst forms do nothing,
 * remove delegates to CacheHelper, and put(T) plus the ICache transforms are left to subclasses.
 */
package com.lc.btl.lf.cache;

import java.util.List;

import unnamed.CacheHelper;

public abstract class BaseDiskCache<DB, T> implements ICache<DB, T> {

     @Override
     public void clear() {
          clearData();
     }

     public void put(List<T> data) {
          putDiskData(transferTo(data));
     }

     @Override
     public void putFirst(T data) {

     }

     public void putFirst(List<T> data) {

     }

     @Override
     public void remove(T data) {
          CacheHelper.remove(this, data);
     }

     public abstract void clearData();

     public abstract List<DB> getDiskData();

     public abstract void putDiskData(List<DB> data);

     public abstract void unInit();

     public abstract List<T> transferFrom(List<DB> data);
     public abstract List<DB> transferTo(List<T> data);
}
