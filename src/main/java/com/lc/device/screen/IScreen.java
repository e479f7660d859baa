package com.lc.device.screen;

import java.util.List;

/**
 * A filter over a list of devices: keeps those a screen shows.
 */
public interface IScreen<T> {

    List<T> doScreen(List<T> list);
}
