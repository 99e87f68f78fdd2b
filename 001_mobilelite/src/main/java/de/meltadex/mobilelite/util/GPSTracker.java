package de.meltadex.mobilelite.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Newest last known position of the enabled location providers. Latitude and longitude stay 0.0
 * when there is no fix or no location permission.
 */
public class GPSTracker {

	private double latitude = 0.0;
	private double longitude = 0.0;

	public GPSTracker(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location bestLocation = null;
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (bestLocation == null || location.getTime() > bestLocation.getTime())) {
					bestLocation = location;
				}
			}
			if (bestLocation != null) {
				latitude = bestLocation.getLatitude();
				longitude = bestLocation.getLongitude();
			}
		} catch (Exception e) {
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
