/*
 * Prints rather than asserts. After the fix it idles the main looper every 50 ms until the address
 * text is neither empty nor the placeholder shown during geocoding. It then lays out the place
 * list on a tall canvas and prints the address and each laid-out row as name and address.
 */
package com.k0358.forum.activity.Chat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.k0358.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README), not a test: opens the launcher activity in Robolectric, its host here, gives the device a
 * network fix at -Dlat/-Dlng and prints the screen once the geocoder has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted before setup() runs the activity's lifecycle.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BaiduMapActivity activity = Robolectric.buildActivity(BaiduMapActivity.class, launcher).setup().get();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The defaults equal BaiduMapActivityTest's LAT and LNG. A value that is not a number
        // makes parseDouble throw NumberFormatException.
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "39.9085")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lng", "116.3976")));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        TextView myLocation = activity.tv_mylocation_name;
        // After 200 rounds of 50 ms, about 10 s, the loop gives up without failing, and the print
        // shows whatever text is there.
        for (int i = 0; i < 200 && (myLocation.length() == 0 || "[位置]".contentEquals(myLocation.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View list = activity.locationRecyclerView;
        // A height of 4000 px lets more rows be laid out than the 2000 px the test uses.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        System.out.println("我的位置: " + myLocation.getText());
        // Only rows that became children in the layout are printed; rows beyond 4000 px are not.
        for (int i = 0; i < activity.locationRecyclerView.getChildCount(); i++) {
            View row = activity.locationRecyclerView.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_location_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tv_location_address)).getText());
        }
    }
}
