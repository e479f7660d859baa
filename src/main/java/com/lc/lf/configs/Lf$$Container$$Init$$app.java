/*
 * Supplies four IAppInit instances through IInitContainer. The constructor adds them in a fixed
 * order, AppInit first and ImouHttpInit last, and provideInits returns that same list rather than
 * a copy.
 */
package com.lc.lf.configs;

import com.tellaza.imouinstaller.init.AppInit;
import com.tellaza.imouinstaller.init.BizIpConfigToolsInit;
import com.tellaza.imouinstaller.init.HuaChengSeaToolInit;
import com.tellaza.imouinstaller.init.ImouHttpInit;
import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Init$$app implements IInitContainer {
  private Collection<IAppInit> inits = new ArrayList<IAppInit>();

  public Lf$$Container$$Init$$app(){
    inits.add(new AppInit());
    inits.add(new BizIpConfigToolsInit());
    inits.add(new HuaChengSeaToolInit());
    inits.add(new ImouHttpInit());
  }

  @Override
  public Collection<IAppInit> provideInits() {
    return inits;
  }
}
