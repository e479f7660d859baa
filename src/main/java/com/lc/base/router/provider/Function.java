/*
 * A plain holder of an action, params and a title, with public fields plus a getter and a setter
 * for each.
 */
package com.lc.base.router.provider;

public class Function {
    public String action;
    public String params;
    public String title;

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Function() {
    }

    /**
     * Takes title first and then action, the reverse of the field order, and leaves params null.
     */
    public Function(String title, String action) {
        this.action = action;
        this.title = title;
    }
}
