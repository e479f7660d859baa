/*
 * ARouter provider that returns the IScreen matching a given screen string.
 */
package com.lc.device.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.device.screen.IScreen;

public interface IScreenProvider extends IProvider {

    IScreen<?> getScreen(String screen);
}
