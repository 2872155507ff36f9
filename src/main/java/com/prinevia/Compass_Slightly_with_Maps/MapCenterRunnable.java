/*
 * Unlike the other center runnables, this one holds the activity directly. When run, it copies the
 * overlay's location into sourcePoint and animates the map to that point.
 */
package com.prinevia.Compass_Slightly_with_Maps;

// Handles the map center
final class MapCenterRunnable implements Runnable
{
    private Compass_Slightly_with_Maps owner;

    MapCenterRunnable(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

	@Override
	public final void run()
	{
		owner.sourcePoint = owner.myLocationOverlay.getMyLocation();
		owner.mapController.animateTo(owner.sourcePoint);
	}
}
