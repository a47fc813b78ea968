// Stand-in for Baidu's location SDK (not served by any registry; the real one is a positioning service):
// takes the device's fixes from Android's LocationManager and hands each to the listeners as a BDLocation,
// of network type from the network provider and of GPS type from GPS.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            BDLocation location = new BDLocation();
            location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            location.setLatitude(fix.getLatitude());
            location.setLongitude(fix.getLongitude());
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, deviceListener, Looper.getMainLooper());
        if (option.openGps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, deviceListener, Looper.getMainLooper());
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    public boolean isStarted() {
        return started;
    }
}
