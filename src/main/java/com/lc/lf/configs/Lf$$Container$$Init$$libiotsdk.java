/*
 * Wraps one IotClientInit in a list created at construction, and provideInits returns that list
 * itself, so every call on one instance sees the same object.
 */
package com.lc.lf.configs;

import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;
import com.lc.lib.iot.init.IotClientInit;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$libiotsdk implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$libiotsdk(){
    inits.add(new IotClientInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
