package com.prinevia.Compass_Slightly_with_Maps;

// Handles the map center
final class GpsCenterRunnable implements Runnable
{
    private GpsLocationListener parent;

    GpsCenterRunnable(GpsLocationListener targetActivity)
    {
        parent = targetActivity;
    }

	@Override
	public final void run()
	{
		parent.owner.sourcePoint = parent.owner.myLocationOverlay.getMyLocation();
		parent.owner.mapController.animateTo(parent.owner.sourcePoint);
	}
}
