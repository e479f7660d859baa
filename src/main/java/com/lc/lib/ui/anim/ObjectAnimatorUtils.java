/*
 * Static helpers that build, configure and immediately start ObjectAnimators on a view's alpha,
 * horizontal translation or Y position. The shorter startYObjectAnimator overloads pass null for
 * the missing interpolator and listener into the six-argument form.
 */
package com.lc.lib.ui.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class ObjectAnimatorUtils {

	public static void startAlphaObjectAnimator(View view, float from, float to, long duration, BaseAnimatorListener animatorListener) {
		// The property name is resolved by reflection to the view's alpha setter.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
		objectAnimator.addListener(animatorListener);
		objectAnimator.start();
	}

	public static void startXObjectAnimator(View view, int from, int to, long duration, Animator.AnimatorListener animatorListener) {
		// The int bounds are widened to float; TRANSLATION_X is an offset from the laid-out
		// position, unlike the absolute "Y" below.
		Animator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
		objectAnimator.setDuration(duration);
		objectAnimator.addListener(animatorListener);
		objectAnimator.start();
	}

	public static void startYObjectAnimator(View view, float from, float to, long duration) {
		startYObjectAnimator(view, from, to, duration, null, null);
	}

	public static void startYObjectAnimator(View view, float from, float to, long duration, BaseAnimatorListener animatorListener) {
		startYObjectAnimator(view, from, to, duration, null, animatorListener);
	}

	public static void startYObjectAnimator(View view, float from, float to, long duration, TimeInterpolator timeInterpolator, BaseAnimatorListener animatorListener) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Y", from, to);
		objectAnimator.setDuration(duration);
		// Passing null here makes the animator run at a linear rate instead of the default easing.
		objectAnimator.setInterpolator(timeInterpolator);
		if (animatorListener != null) {
			objectAnimator.addListener(animatorListener);
		}
		objectAnimator.start();
	}

}
