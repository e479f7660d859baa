/*
 * Overrides onAnimationEnd only to delegate to the superclass.
 */
package com.lc.lib.ui.anim;

import android.animation.Animator;

public class EndAnimatorListener extends BaseAnimatorListener {

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
	}
}
