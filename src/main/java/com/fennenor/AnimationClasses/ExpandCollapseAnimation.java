/*
 * Animates a view's layout height between zero and the height it had when the animation was built.
 * Type 0 grows the view and any other type shrinks it. The constructor records the target height
 * and, for a grow, sets the view to zero height and makes it visible before the first frame. Each
 * frame scales the height by the interpolated time and requests layout, and the last frame sets
 * the exact final state.
 */
package com.fennenor.AnimationClasses;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends Animation
{
    private View mAnimatedView;
    /**
     * Target height read from the layout params at construction; it must be a fixed pixel height
     * for the scaling to produce real sizes.
     */
    private int mEndHeight;
    private int mType;

    public ExpandCollapseAnimation(View view, int duration, int type)
    {
        setDuration(duration);
        mAnimatedView = view;
        mEndHeight = mAnimatedView.getLayoutParams().height;
        mType = type;
        if (mType == 0)
        {
            mAnimatedView.getLayoutParams().height = 0;
            mAnimatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f)
        {
            if (mType == 0)
                mAnimatedView.getLayoutParams().height = (int) (mEndHeight * interpolatedTime);
            else
                mAnimatedView.getLayoutParams().height = mEndHeight - (int) (mEndHeight * interpolatedTime);
            mAnimatedView.requestLayout();

        }
        else
        {
            if (mType == 0)
            {
                mAnimatedView.getLayoutParams().height = mEndHeight;
                mAnimatedView.requestLayout();
            }
            else
            {
                mAnimatedView.getLayoutParams().height = 0;
                mAnimatedView.setVisibility(View.GONE);
                mAnimatedView.requestLayout();
                // Restores the full height after hiding, so a later grow built on this view reads
                // the real target height instead of zero.
                mAnimatedView.getLayoutParams().height = mEndHeight;
            }
        }
    }
}
