// Stand-in for AMap's AMapLocationClient (closed SDK, no registry): fixes from Android's LocationManager (GPS, else network), named by the device's Geocoder.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000L;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        stopLocation();
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null && onFix(last) && option.isOnceLocation()) {
            return;
        }
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Failures never reach the listener here: a missing location permission makes this call
        // throw SecurityException, while AMap's client reports failures through the error code of
        // the AMapLocation it delivers.
        locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
    }

    // Returns whether the fix was taken; mock fixes are refused unless the option allows them.
    private boolean onFix(final Location location) {
        if (!option.isMockEnable() && location.isFromMockProvider()) {
            return false;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        new Thread(() -> {
            String district = null;
            String street = null;
            if (Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        district = found.get(0).getSubLocality();
                        street = found.get(0).getThoroughfare();
                    }
                } catch (IOException | IllegalArgumentException ignored) {
                    // no address: district and street stay empty
                }
            }
            // Coordinates stay as the device reports them, whereas AMap returns converted (GCJ-02)
            // coordinates in mainland China.
            final AMapLocation fix = new AMapLocation(location, district, street);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }).start();
        return true;
    }
}
