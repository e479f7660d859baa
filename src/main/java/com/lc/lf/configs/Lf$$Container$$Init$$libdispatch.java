/*
 * Exposes a single ProtocolInit through IInitContainer; the one-element list is built in the
 * constructor, and provideInits returns that same list on every call.
 */
package com.lc.lf.configs;

import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;
import com.lc.lib.dispatch.init.ProtocolInit;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$libdispatch implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$libdispatch(){
    inits.add(new ProtocolInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
