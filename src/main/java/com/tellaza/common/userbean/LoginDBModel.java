/*
 * Stores a version code string and a first-enter flag as a LitePal model, so inheriting
 * LitePalSupport gives it the library's save and query methods, with each private field mapped to
 * a column.
 */
package com.tellaza.common.userbean;

import org.litepal.crud.LitePalSupport;

public class LoginDBModel extends LitePalSupport {

    private String versionCode;

    private boolean firstEnter;

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

}
