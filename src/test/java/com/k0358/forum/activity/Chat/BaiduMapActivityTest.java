/*
 * Robolectric tests that drive BaiduMapActivity from outside. Device fixes go in through the
 * shadow LocationManager, and a local HttpServer, reached through the JVM's proxy properties,
 * answers geocoder requests. The tests read back the map's status and overlays, the place rows,
 * the texts and the result Intent. Each step that may start a request is followed by settle(),
 * which spins the main looper until the shared OkHttp client has no calls left, so answers are on
 * screen before they are asserted. Tests that pause and resume use the controller kept by
 * launch().
 */
package com.k0358.forum.activity.Chat;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.k0358.forum.R;
import com.k0358.forum.activity.Chat.adapter.BaiduMapAdapter;
import com.k0358.forum.base.OkHttpClientManager;
import com.k0358.forum.entity.pai.PaiLocationPoiEntity;
import com.k0358.forum.entity.pai.PaiLocationPoiEntity.ResultEntity.PoisEntity;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import geocoder.GeocoderServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    // Near 天安门, with five places of the geocoder stand-in around; WFJ is beside the sixth.
    private static final double LAT = 39.9085, LNG = 116.3976;
    private static final LatLng WFJ = new LatLng(39.915, 116.412);
    /**
     * TAM is the address expected for the first fix at LAT/LNG, and WFJ_ADDR is the one expected
     * for WFJ.
     */
    private static final String TAM = "北京市东城区东长安街", WFJ_ADDR = "北京市东城区王府井大街255号";

    /**
     * Static, so a single server, started once on a free port, serves every test of the class.
     */
    private static HttpServer geocoder;
    private ActivityController<BaiduMapActivity> controller;
    private BaiduMapActivity activity;

    @BeforeClass
    public static void startGeocoder() throws Exception {
        geocoder = GeocoderServer.start(0);
    }

    @AfterClass
    public static void stopGeocoder() {
        geocoder.stop(0);
    }

    @Before
    public void pointAppAtGeocoder() {
        // Set before every test because geocoderFailureShowsAToastAndTheScreenStaysUsable points
        // the port at a closed socket. The JVM's default ProxySelector reads these properties, so
        // plain HTTP requests go to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(geocoder.getAddress().getPort()));
    }

    @Test
    public void pickMyLocation() throws Exception {
        launch(new Intent());
        // Before any fix the progress dialog is showing; the first fix closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fix(NETWORK_PROVIDER, LAT, LNG);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // icon_mylocation marks a fix taken as given, unlike icon_mylocation_guess in the drift
        // test.
        assertEquals(R.mipmap.icon_mylocation, marker().getIcon().getResourceId());
        assertEquals(LAT, map().getMapStatus().target.latitude, 1e-9);
        assertEquals(TAM, activity.tv_mylocation_name.getText().toString());
        assertEquals(View.VISIBLE, activity.image_selected.getVisibility());
        // Each row is the name, a space and the address, in the order the geocoder listed them.
        assertEquals(Arrays.asList("天安门 " + TAM, "中国国家博物馆 北京市东城区东长安街16号", "故宫博物院 北京市东城区景山前街4号",
                "人民大会堂 北京市西城区西长安街", "王府井百货大楼 " + WFJ_ADDR), rows());
    }

    @Test
    public void driftCheckMovesAThirdFixInTheWindowToTheMidpoint() throws Exception {
        launch(new Intent());
        // The third fix is 100 m from the others, stored one and two seconds before: its score is in the window.
        for (double lat : new double[]{LAT, LAT, LAT + 0.0009}) {
            fix(NETWORK_PROVIDER, lat, LNG);
            controller.pause().resume();
            // lat == LAT is an exact double comparison that holds for the first two values only.
            // The test therefore sleeps one second after each of them and not after the third. A
            // shift of 0.0009 degrees of latitude is about 100 m.
            Thread.sleep(lat == LAT ? 1000 : 0);
        }
        assertEquals(R.mipmap.icon_mylocation_guess, marker().getIcon().getResourceId());
        // The midpoint of LAT and LAT + 0.0009 is LAT + 0.00045.
        assertEquals(LAT + 0.00045, marker().getPosition().latitude, 1e-9);
    }

    @Test
    public void movingTheMapGeocodesTheNewCentre() throws Exception {
        pickAt(LAT, LNG);
        map().setMapStatus(MapStatusUpdateFactory.newLatLng(WFJ));
        // Checked before settle(): while the request for the new centre is running, the text shows
        // this placeholder.
        assertEquals("[位置]", activity.tv_mylocation_name.getText().toString());
        settle();
        assertEquals(WFJ_ADDR, activity.tv_mylocation_name.getText().toString());
        // The place beside the new centre now heads the list.
        assertEquals("王府井百货大楼 " + WFJ_ADDR, rows().get(0));
        activity.sendButton.performClick();
        // The result carries the map centre, WFJ, not the last fix.
        assertEquals(WFJ.longitude, shadowOf(activity).getResultIntent().getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void zoomButtonsChangeTheZoomByOneLevelWithoutARequest() throws Exception {
        pickAt(LAT, LNG);
        activity.btn_zoom_in.performClick();
        // A pick leaves the zoom at 15, so one zoom-in gives 16, and two zoom-outs then give 14.
        assertEquals(16f, map().getMapStatus().zoom, 0);
        activity.btn_zoom_out.performClick();
        activity.btn_zoom_out.performClick();
        assertEquals(14f, map().getMapStatus().zoom, 0);
        // The text and the centre stay those of the fix.
        assertEquals(TAM, activity.tv_mylocation_name.getText().toString());
        assertEquals(LAT, map().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void tappingAPlaceChoosesItAndMarksOnlyThatRow() throws Exception {
        pickAt(LAT, LNG);
        row(1).performClick();
        // Choosing a place hides the rl_mylocation row.
        assertEquals(View.GONE, activity.rl_mylocation.getVisibility());
        for (int i = 0; i < 5; i++) {
            // Only row 1 shows the mark; the other rows are INVISIBLE, as BaiduMapAdapter sets
            // them.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row(i).findViewById(R.id.image_location_selected).getVisibility());
        }
        activity.sendButton.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // Row 1 is the place with the second address in pickMyLocation's list. The result takes
        // that place's coordinates and address instead of the fix.
        assertEquals(39.905101, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.401540, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("北京市东城区东长安街16号", result.getStringExtra("address"));
    }

    @Test
    public void resetReturnsToTheLastFix() throws Exception {
        pickAt(LAT, LNG);
        map().setMapStatus(MapStatusUpdateFactory.newLatLng(WFJ));
        settle();
        activity.btn_reset_location.performClick();
        // Waits for the geocoder's answer for the fix before the text and the first row are
        // checked.
        settle();
        assertEquals(LAT, map().getMapStatus().target.latitude, 1e-9);
        assertEquals(TAM, activity.tv_mylocation_name.getText().toString());
        assertEquals("天安门 " + TAM, rows().get(0));
    }

    @Test
    public void sendReturnsTheChosenPoint() throws Exception {
        pickAt(LAT, LNG);
        activity.sendButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(LAT, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(LNG, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(TAM, result.getStringExtra("address"));
        assertEquals(R.anim.slide_in_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void backAreaAndSystemBackCancel() {
        launch(new Intent());
        activity.imb_back.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // launch() builds a new activity, so the second half checks a fresh screen.
        launch(new Intent());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void historyShowsTheGivenPlaceReadOnly() throws Exception {
        // With this extra the screen shows the given point without send or reset. The checks below
        // show the text is the geocoder's address for the point, not the "address" extra.
        launch(new Intent().putExtra("open_from_chat_histore", true)
                .putExtra("latitude", WFJ.latitude).putExtra("longitude", WFJ.longitude).putExtra("address", "王府井"));
        settle();
        assertEquals(View.GONE, activity.sendButton.getVisibility());
        assertEquals(View.GONE, activity.btn_reset_location.getVisibility());
        assertEquals(WFJ.longitude, marker().getPosition().longitude, 1e-9);
        assertEquals(WFJ_ADDR, activity.tv_mylocation_name.getText().toString());
        assertEquals("王府井百货大楼 " + WFJ_ADDR, rows().get(0));
    }

    @Test
    public void mapSdkBroadcastsShowTheirToasts() {
        launch(new Intent());
        activity.sendBroadcast(new Intent("permission check error"));
        // The broadcast reaches its receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_check), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent("network error"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void geocoderFailureShowsAToastAndTheScreenStaysUsable() throws Exception {
        // The socket is closed at the end of the try, which leaves a port where nothing listens,
        // so requests through it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ConnectionPool.getDefault().evictAll(); // no kept-alive connection to the geocoder
        pickAt(LAT, LNG);
        assertEquals("获取定位信息失败", ShadowToast.getTextOfLatestToast());
        activity.btn_zoom_in.performClick();
        // Zooming still works after the failed request.
        assertEquals(16f, map().getMapStatus().zoom, 0);
    }

    @Test
    public void gpsFixesAreUsedAndFastOnesAreNotDrift() throws Exception {
        launch(new Intent());
        fix(GPS_PROVIDER, LAT, LNG);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A GPS fix is used like a network fix and closes the dialog.
        assertEquals(LAT, marker().getPosition().latitude, 1e-9);
        // A third fix 2 km away at once scores above the window.
        for (double lat : new double[]{LAT, LAT + 0.02}) {
            controller.pause().resume();
            fix(NETWORK_PROVIDER, lat, LNG);
        }
        // A single overlay means the marker is replaced for each fix, not added.
        assertEquals(1, map().getOverlays().size());
        assertEquals(R.mipmap.icon_mylocation, marker().getIcon().getResourceId());
        // The far fix is taken as it is, not moved to a midpoint, and keeps the plain icon.
        assertEquals(LAT + 0.02, marker().getPosition().latitude, 1e-9);
    }

    @Test
    public void placeListRules() throws Exception {
        pickAt(LAT, LNG);
        // An answer without places empties the list shown but keeps the places that taps choose from.
        map().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(40.5, 117.0)));
        settle();
        BaiduMapAdapter adapter = (BaiduMapAdapter) activity.locationRecyclerView.getAdapter();
        assertEquals(0, adapter.getItemCount());
        // Six copies of one empty PoisEntity: the list shows six rows with empty texts, while taps
        // still choose from the five places of the first answer.
        adapter.addAllList(Collections.nCopies(6, new PoisEntity()));
        // Position 5 has no kept place, so the rl_mylocation row stays visible. Position 3 is the
        // fourth kept place, and its address is the one the result carries.
        row(5).performClick();
        assertEquals(View.VISIBLE, activity.rl_mylocation.getVisibility());
        row(3).performClick();
        assertEquals(View.GONE, activity.rl_mylocation.getVisibility());
        activity.sendButton.performClick();
        assertEquals("北京市西城区西长安街", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void resetDoesNothingBeforeTheFirstFixOrAfterAPause() throws Exception {
        launch(new Intent());
        activity.btn_reset_location.performClick();
        // Before any fix, the reset button leaves the text empty.
        assertEquals("", activity.tv_mylocation_name.getText().toString());
        fix(NETWORK_PROVIDER, LAT, LNG);
        map().setMapStatus(MapStatusUpdateFactory.newLatLng(WFJ));
        settle();
        controller.pause().resume();
        activity.btn_reset_location.performClick();
        // After the pause, reset leaves the map on WFJ instead of returning to the fix.
        assertEquals(WFJ.latitude, map().getMapStatus().target.latitude, 1e-9);
        assertEquals(WFJ_ADDR, activity.tv_mylocation_name.getText().toString());
    }

    @Test
    public void unparsableJsonGoesToOnError() throws Exception {
        HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        junk.createContext("/", exchange -> {
            // The 8 is the byte length of "not json".
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("not json".getBytes());
            exchange.close();
        });
        junk.start();
        final List<Object> got = new ArrayList<>();
        OkHttpClientManager.getAsyn("http://127.0.0.1:" + junk.getAddress().getPort() + "/",
                new OkHttpClientManager.ResultCallback<PaiLocationPoiEntity>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        got.add(e);
                    }

                    @Override
                    public void onResponse(PaiLocationPoiEntity response) {
                        got.add(response);
                    }
                });
        // settle() also waits for this direct call, since it watches the same shared client.
        settle();
        junk.stop(0);
        // Exactly one callback ran, and it was onError, because Gson cannot parse the body.
        assertTrue(got.size() == 1 && got.get(0) instanceof Exception);
    }

    private void launch(Intent intent) {
        // Fine location is granted before setup() runs the activity's lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup();
        activity = controller.get();
    }

    private void pickAt(double lat, double lng) throws Exception {
        launch(new Intent());
        fix(NETWORK_PROVIDER, lat, lng);
    }

    /** The device reports a fix; the test waits for what the screen does with it. */
    private void fix(String provider, double lat, double lng) throws Exception {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    /** Runs the main looper until every geocoder request has been answered and its answer shown. */
    private void settle() throws Exception {
        // The field is private, so reflection is needed; renaming it in OkHttpClientManager breaks
        // this helper.
        Field field = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).getDispatcher();
        // Up to 500 rounds of 20 ms, about 10 s, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // OkHttp counts a call as running until its callback has returned, and by then the
            // callback has posted to the main looper, so the extra idle runs that post.
            if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("the geocoder did not answer");
    }

    private BaiduMap map() {
        return activity.mBaiduMapView.getMap();
    }

    private MarkerOptions marker() {
        // The last overlay added is taken as the current marker.
        return (MarkerOptions) map().getOverlays().get(map().getOverlays().size() - 1);
    }

    private View row(int position) {
        View list = activity.locationRecyclerView;
        // Measuring and laying out at 480 by 2000 px makes the RecyclerView create holders for its
        // rows. A position outside that space has no holder, and the next line then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return activity.locationRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each entry is the name, one space and the address, for example "天安门 " + TAM.
        for (int i = 0; i < activity.locationRecyclerView.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(i).findViewById(R.id.tv_location_name)).getText() + " "
                    + ((TextView) row(i).findViewById(R.id.tv_location_address)).getText());
        }
        return rows;
    }
}
