/*
 * Completes the compass-hiding transition started by ButtonClickListener. Once the slide-in
 * animation ends, it moves the main compass and camera views above the top of the screen and adds
 * the mini compass to the root layout.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.view.animation.Animation;

// Handles an animation in progress
final class SlideInAnimationListener implements Animation.AnimationListener
{
    private ButtonClickListener parent;
    
    SlideInAnimationListener(ButtonClickListener targetActivity)
    {
        parent = targetActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {// Moves the hidden surfaces or object out of the screen
        // On an 800 px display, the compass moves to y -400 and the camera to y -800.
        parent.owner.mainCompassParams.y = -(parent.owner.display.getHeight() / 2);
        parent.owner.cameraParams.y = -parent.owner.display.getHeight();
        parent.owner.rootLayout.addView(parent.owner.miniCompassView);
        parent.owner.cameraSurface.setLayoutParams(parent.owner.cameraParams);
        parent.owner.mainCompassView.setLayoutParams(parent.owner.mainCompassParams);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
