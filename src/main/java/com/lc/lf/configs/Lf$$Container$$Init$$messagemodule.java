/*
 * Provides two inits through IInitContainer, PushInit then MessageInit, in the order the
 * constructor adds them. provideInits returns that stored list, so callers see the same order.
 */
package com.lc.lf.configs;

import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;
import com.mm.android.messagemodule.init.MessageInit;
import com.mm.android.messagemodule.init.PushInit;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$messagemodule implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$messagemodule(){
    inits.add(new PushInit());
    inits.add(new MessageInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
