/*
 * Restarts the animator it is attached to each time that animator ends, so the animation keeps
 * looping without a repeat count.
 */
package com.fenbefen.wizard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorRestartListener extends AnimatorListenerAdapter{
	final WizardDrawOverFragment fragment;

	AnimatorRestartListener(final WizardDrawOverFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animator animator) {
        animator.start();
    }
}
