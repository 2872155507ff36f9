/*
 * Runs once the overlay has a fix, queued by NetworkAddressLocationListener. It stores the
 * overlay's location in the activity's sourcePoint and then animates the map to it.
 */
package com.prinevia.Compass_Slightly_with_Maps;

// Handles the map center
final class AddressCenterRunnable implements Runnable
{
    private NetworkAddressLocationListener parent;

    AddressCenterRunnable(NetworkAddressLocationListener targetActivity)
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
