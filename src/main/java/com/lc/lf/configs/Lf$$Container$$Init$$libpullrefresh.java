/*
 * Registers one RefreshInit with the init container contract: the constructor adds it to a new
 * list, and provideInits returns that list without copying it.
 */
package com.lc.lf.configs;

import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;
import com.lc.lib.ui.smartrefresh.RefreshInit;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$libpullrefresh implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$libpullrefresh(){
    inits.add(new RefreshInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
