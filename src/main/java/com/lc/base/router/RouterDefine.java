/*
 * Reusable route definition holding a path plus enter and exit animations, which default to slide
 * in right and slide out left; newRouter returns a fresh Router built from it.
 */
package com.lc.base.router;

import com.lc.base.R;

public class RouterDefine {

    public String path;
    public int enterAnim = R.anim.default_slide_in_right;
    public int exitAnim = R.anim.default_slide_out_left;

    public static RouterDefine instance(String path) {
        RouterDefine routerDefine = new RouterDefine();
        routerDefine.path = path;
        return routerDefine;
    }

    public Router newRouter() {
        Router router = new Router();
        router.build(this);
        return router;
    }

    /**
     * Changes this shared definition, so every later newRouter call uses the new animations.
     */
    public RouterDefine withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }
}
