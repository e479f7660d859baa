package com.lc.stl.control;

/**
 * UI操作类
 *
 */
public interface IControl {

}
