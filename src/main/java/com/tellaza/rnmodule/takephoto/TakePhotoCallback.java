/*
 * Single-method callback that delivers a captured photo's file path.
 */
package com.tellaza.rnmodule.takephoto;

public interface TakePhotoCallback {

    public void onDataBack(String path);

}
