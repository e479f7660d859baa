package com.lc.lib.iot.loader;

/**
 * A product's loader runs once per product id; once the product is init, this no-op loader is
 * handed out.
 */
public interface IThingsLoader {
    // used once the things of a product are already loaded
    IThingsLoader defaultThingsLoader = () -> {
    };

    void loadThings();
}
