/*
 * Completes the info bar hide started by ButtonClickListener. After the slide-out animation ends,
 * it parks the bar and its text mostly past the left edge and clears the text, ready for the next
 * slide-in.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.view.animation.Animation;

// Handles an animation in progress
final class SlideOutAnimationListener implements Animation.AnimationListener
{
    private ButtonClickListener parent;
    
    SlideOutAnimationListener(ButtonClickListener targetActivity)
    {
        parent = targetActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {// Moves the address location bar and text outside the screen to be re-used
        // At 480 px wide, 480 * 0.82 truncates to 393, so the bar goes to x -393. The text sits 8
        // dp to its right, giving 12 - 393 = -381 at densityScale 1.5.
        parent.owner.infoBarParams.x = -(int)(parent.owner.display.getWidth() * 0.82);
        parent.owner.locationInfoParams.x = (int)(8.0 * parent.owner.densityScale) - (int)(parent.owner.display.getWidth() * 0.82);
        parent.owner.infoBarButton.setLayoutParams(parent.owner.infoBarParams);
        parent.owner.locationInfoText.setLayoutParams(parent.owner.locationInfoParams);
        parent.owner.locationInfoText.setText("");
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
