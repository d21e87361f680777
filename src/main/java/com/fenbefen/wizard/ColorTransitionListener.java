/*
 * On each frame of a value animator, moves the fragment's animated image sideways and recolors its
 * gradient drawable, both following the same animated fraction.
 */
package com.fenbefen.wizard;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener{
	final WizardDrawOverFragment fragment;
	
	final int startColor, endColor;
	final float distance;
	
	private final ArgbEvaluator evaluator;
	
	ColorTransitionListener(final WizardDrawOverFragment fragment, int startColor, int endColor, float distance){
		this.fragment = fragment;
		this.startColor = startColor; 
		this.endColor = endColor;
		this.distance = distance;

    	evaluator = new ArgbEvaluator();
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator; ArgbEvaluator treats the value as a fraction,
        // so at 0.5 with distance 200 the image is shifted 100 px and its color lies halfway
        // between start and end.
        float fraction = (Float) animator.getAnimatedValue();
        int color = (Integer) evaluator.evaluate(fraction, startColor, endColor);
        fragment.animatedImage.setTranslationX(fraction * distance);
        ((GradientDrawable) fragment.animatedImage.getDrawable()).setColor(color);

    }

}
