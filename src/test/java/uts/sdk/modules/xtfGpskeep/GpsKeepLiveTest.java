/*
 * Checks the xtfGpskeep functions against Robolectric's location manager and permission grants,
 * through the Activity handed to UTSAndroid before each test. Each test builds callbacks that add
 * their first argument to received, so the order of values there is the order of the answers.
 * Permission requests go through the UTSAndroid stub, which answers at once from grants already
 * made, so each request adds one value right away. fix feeds one GPS location to the shadow and
 * drains the main looper, so a running keep-alive has delivered it before the asserts.
 */
package uts.sdk.modules.xtfGpskeep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/** The GPS keep-alive functions, called through their ...ByJs forms as the runtime calls them. */
@RunWith(RobolectricTestRunner.class)
public class GpsKeepLiveTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() {
        // UTSAndroid is a single object for the whole run, so each test hands it its own Activity
        // rather than leaving the previous test's one in place.
        UTSAndroid.setUniActivity(activity);
    }

    /** A fresh JavaScript callback that records what it receives. */
    private UTSCallback callback() {
        return new UTSCallback() {
            @Override
            public void invoke(Object... args) {
                // Only the first argument is kept.
                received.add(args[0]);
            }
        };
    }

    private void grant(String... permissions) {
        // The grants are made on the application, and checkSelfPermission on the Activity then
        // reads them.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Altitude, speed and accuracy are set so that the fix test can see each of them copied
        // into LocationData.
        location.setAltitude(12);
        location.setSpeed(3);
        location.setAccuracy(5);
        locationManager().simulateLocation(location);
        // Without draining the looper, a delivery queued there would not have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void isLocationServicesEnabledFollowsTheDeviceSetting() {
        // The answer follows the shadow's setting in both directions and is read again on every
        // call.
        locationManager().setLocationEnabled(false);
        assertFalse(IndexKt.isLocationServicesEnabledByJs());
        locationManager().setLocationEnabled(true);
        assertTrue(IndexKt.isLocationServicesEnabledByJs());
    }

    @Test
    public void hasBackgroundLocationPermissionAnswersFromTheGrant() {
        // Called before the grant this answers false, and the same call after the grant answers
        // true.
        IndexKt.hasBackgroundLocationPermissionByJs(callback());
        grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        IndexKt.hasBackgroundLocationPermissionByJs(callback());
        assertEquals(List.of(false, true), received);
    }

    @Test
    public void requestWhenInUsePermissionAsksForFineAndCoarse() {
        // With nothing granted this answers false. Fine location alone still gives false, and true
        // comes only when both are granted, because the stub succeeds only when every permission
        // it asked for is granted.
        IndexKt.requestWhenInUsePermissionByJs(callback());
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        IndexKt.requestWhenInUsePermissionByJs(callback());
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        IndexKt.requestWhenInUsePermissionByJs(callback());
        assertEquals(List.of(false, false, true), received);
    }

    @Test
    public void requestAlwaysPermissionAsksForBackground() {
        IndexKt.requestAlwaysPermissionByJs(callback());
        grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        IndexKt.requestAlwaysPermissionByJs(callback());
        // Checked after both calls: the background permission is the only one asked for.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(false, true), received);
    }

    @Test
    public void canRequestPermissionUntilFineLocationIsGranted() {
        // This answers true while fine location is missing and false once it is granted.
        assertTrue(IndexKt.canRequestPermissionByJs());
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(IndexKt.canRequestPermissionByJs());
    }

    @Test
    public void onStartGpsKeepLiveDeliversEachFix() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        IndexKt.onStartGpsKeepLiveByJs(callback());
        fix(31.23, 121.47);

        assertEquals(1, received.size());
        LocationData data = (LocationData) received.get(0);
        // Type 1 marks a delivered fix; the failure case below gets type 0.
        assertEquals(1, data.getType());
        assertEquals(31.23, data.getLat());
        assertEquals(121.47, data.getLng());
        assertEquals(3f, data.getSpeed());
        assertEquals(12.0, data.getAltitude());
        assertEquals(5f, data.getAccuracy());
        assertEquals("success", data.getMsg());
    }

    @Test
    public void startWithoutFineLocationReportsAnErrorAndStartsNothing() {
        IndexKt.onStartGpsKeepLiveByJs(callback());
        // Without fine location, no update listener is registered.
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
        LocationData data = (LocationData) received.get(0);
        assertEquals(0, data.getType());
        assertTrue(data.getMsg().startsWith("error: "));
    }

    @Test
    public void startingTwiceDeliversEachFixOnce() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        UTSCallback callback = callback();
        IndexKt.onStartGpsKeepLiveByJs(callback);
        // Starting again with the same callback adds no second delivery: one fix yields one value.
        IndexKt.onStartGpsKeepLiveByJs(callback);
        fix(31.23, 121.47);
        assertEquals(1, received.size());
    }

    @Test
    public void onStopGpsKeepLiveStopsTheFixes() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        IndexKt.onStartGpsKeepLiveByJs(callback());
        IndexKt.onStopGpsKeepLiveByJs();
        fix(31.23, 121.47);
        // After stop, the fix reaches no callback and no listener remains.
        assertTrue(received.isEmpty());
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
    }
}
