/*
 * Offers one RectNativeInit as this container's only init; each instance builds its own list in
 * the constructor, and provideInits returns it directly.
 */
package com.lc.lf.configs;

import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;
import com.lc.lib.rn.dispatch.init.RectNativeInit;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$librn implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$librn(){
    inits.add(new RectNativeInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
