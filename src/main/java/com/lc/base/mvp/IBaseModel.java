/*
 * Contract for a model whose single required call is unInit.
 */
package com.lc.base.mvp;

public interface IBaseModel {
    void unInit();
}
