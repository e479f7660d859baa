/*
 * Holds two inits, LCProtocolInit followed by LCRNInit, in a list the constructor fills.
 * provideInits returns the same list, keeping that insertion order for whoever iterates it.
 */
package com.lc.lf.configs;

import com.tellaza.rnmodule.init.LCProtocolInit;
import com.tellaza.rnmodule.init.LCRNInit;
import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$rnmodule implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$rnmodule(){
    inits.add(new LCProtocolInit());
    inits.add(new LCRNInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
