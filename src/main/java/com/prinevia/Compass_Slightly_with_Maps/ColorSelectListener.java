/*
 * Handles a click in the font-color choice dialog. It turns the picked list position into a color
 * number, applies that number to the main compass view, stores it in the activity's
 * compassFontColor field and then closes the dialog, so the view and the stored value always
 * match.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

final class ColorSelectListener implements DialogInterface.OnClickListener {
	/**
	 * The activity whose view and field this listener changes; it is set once by the constructor.
	 */
	private Compass_Slightly_with_Maps myOuterInstance;
	
	ColorSelectListener(Compass_Slightly_with_Maps mainActivity){
		myOuterInstance = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Font colors are numbered 1..11 in list order
		switch (which){
    		case 0: myOuterInstance.mainCompassView.setFontColor(1); myOuterInstance.compassFontColor = 1; break;
    		case 1: myOuterInstance.mainCompassView.setFontColor(2); myOuterInstance.compassFontColor = 2; break;
    		case 2: myOuterInstance.mainCompassView.setFontColor(3); myOuterInstance.compassFontColor = 3; break;
    		case 3: myOuterInstance.mainCompassView.setFontColor(4); myOuterInstance.compassFontColor = 4; break;
    		case 4: myOuterInstance.mainCompassView.setFontColor(5); myOuterInstance.compassFontColor = 5; break;
    		case 5: myOuterInstance.mainCompassView.setFontColor(6); myOuterInstance.compassFontColor = 6; break;
    		case 6: myOuterInstance.mainCompassView.setFontColor(7); myOuterInstance.compassFontColor = 7; break;
    		case 7: myOuterInstance.mainCompassView.setFontColor(8); myOuterInstance.compassFontColor = 8; break;
    		case 8: myOuterInstance.mainCompassView.setFontColor(9); myOuterInstance.compassFontColor = 9; break;
    		case 9: myOuterInstance.mainCompassView.setFontColor(10); myOuterInstance.compassFontColor = 10; break;
    		case 10: myOuterInstance.mainCompassView.setFontColor(11); myOuterInstance.compassFontColor = 11; break;
    		// Any index outside 0..10 falls back to color 1, the same as the first entry.
    		default: myOuterInstance.mainCompassView.setFontColor(1); myOuterInstance.compassFontColor = 1; break;
    	}
    	// The dialog closes as soon as one entry is picked, with no separate confirm step.
    	dialog.dismiss();
	}

}
