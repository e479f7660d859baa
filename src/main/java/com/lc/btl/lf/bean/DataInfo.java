/*
 * Base holder for entity data. Each instance gets a random UUID string at construction, which
 * toString also returns. It can carry an optional map of extra attributes, created on the first
 * put. clone copies that map into a new ConcurrentHashMap, so the copy's attributes change
 * independently, but the uuid string is shared and a clone reports the same uuid.
 */
package com.lc.btl.lf.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一些实体信息中转基类
 */
public class DataInfo implements Cloneable, Serializable {
     private static final long serialVersionUID = 1L;

     private String uuid = UUID.randomUUID().toString();

     /**
      * Stays null until the first putExtandAttrValue call, so getExtendAttrs can return null.
      */
     private Map<String, Object> extendAttrs = null;

     @Override
     public Object clone() throws CloneNotSupportedException {
          DataInfo info = (DataInfo) super.clone();
          if (extendAttrs != null) {
               info.extendAttrs = new ConcurrentHashMap<String, Object>();
               info.extendAttrs.putAll(extendAttrs);
          }
          return info;
     }

     public Object getExtandAttrValue(String key) {
          if (extendAttrs != null && extendAttrs.containsKey(key)) return extendAttrs.get(key);
          return null;
     }

     public Map<String, Object> getExtendAttrs() {
          return extendAttrs;
     }

     public String getUuid() {
          return uuid;
     }
     /**
      * The map is created on first use even when value is null. Null values are never stored, so a
      * null put neither adds nor removes an entry.
      */
     public void putExtandAttrValue(String key, Object value) {
          if (extendAttrs == null) {
               extendAttrs = new Hashtable<String, Object>();
          }
          if (value != null) {
               // A null key with a non-null value makes Hashtable throw NullPointerException.
               extendAttrs.put(key, value);
          }
     }

     @NonNull
     @Override
     public String toString() {
          return uuid;
     }
}
