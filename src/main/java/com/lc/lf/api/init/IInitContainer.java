package com.lc.lf.api.init;

import java.util.Collection;

/**
 * Implementations need a public no-arg constructor, because InitManager creates them reflectively.
 */
public interface IInitContainer {
    /**
     * desc   :提供所有的Init模块
     *
     * @return :所有的Init模块
     */
    Collection<IAppInit> provideInits();
}
