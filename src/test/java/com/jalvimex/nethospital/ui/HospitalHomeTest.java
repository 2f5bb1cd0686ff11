/*
 * Drives the hospital home page and the screens it opens: the map, the confirm-and-dial dialog,
 * the introduction, the department list and a star doctor's page, checking shown text and the
 * extras on each started Intent. TestGeocoder is installed as the Geocoder shadow for every test
 * here. It returns the static list `found` and records in `askedOnMain` whether the lookup ran on
 * the main looper, so each test sets `found` before a map starts. The department-list and retry
 * tests start their screens directly with the extras those screens read. text() is also used by
 * RealNameAuthTest.
 */
package com.jalvimex.nethospital.ui;

import static com.jalvimex.nethospital.ui.HospitalTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A hospital's home page, its map, call, introduction and links; the hospital's department list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HospitalHomeTest.TestGeocoder.class)
public class HospitalHomeTest {

    /**
     * Reads a view's current text as a String; the cast throws if the id names a view that is not
     * a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homePageShowsTheHospitalAndLeadsOn() throws Exception {
        // `found` is static, so another test may have left a one-address list in it; an empty list
        // leaves the map at its default centre, as asserted below.
        found = new ArrayList<Address>();
        // As the home page's carousel opens it.
        final HospitalHome home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HospitalHome.class)
                .putExtra("hospitalId", "1001"));
        // The page fills its views after an asynchronous load, so the name is polled rather than
        // read at once.
        AppHost.waitUntil(() -> text(home, R.id.mText_hospital_name).equals("浙江省第一人民医院"));
        assertEquals("三甲", text(home, R.id.mText_hospital_dj));
        // The banner is checked in the stub server's request log, whose file is named by the
        // http.proxyPort property; the file is re-read on each poll so a later request still
        // counts.
        AppHost.waitUntil(() -> Files.readAllLines(Paths.get("target/stub-server", System.getProperty("http.proxyPort") + ".log"))
                .contains("GET http://hospital.example/static/images/hop-info/banner/1001_banner.jpg"));
        assertEquals("杭州市上城区健康路1号", text(home, R.id.mText_hospital_dz));
        // Only a lower bound is checked, so the appointment count may grow: 15230 or any higher
        // number passes.
        assertTrue(Integer.parseInt(text(home, R.id.text_number_yy)) >= 15230);
        // names() keeps the first space-separated word of each row, so only the doctors' names are
        // compared, in list order.
        assertEquals(Arrays.asList("王建华", "李秀英", "张伟", "刘芳"), HospitalTabTest.names((ListView) home.findViewById(R.id.star_doctor)));

        home.findViewById(R.id.mText_hospital_dz).performClick();
        MapActivity map = (MapActivity) AppHost.startNext(home);
        assertEquals("杭州市上城区健康路1号", map.getIntent().getStringExtra("address"));
        // The geocoder finds nothing, so the map shows the default centre without a marker.
        AppHost.waitUntil(() -> map.baiduMap.getMapStatus().target != null);
        // The first text of the map view sums up centre, zoom and marker count; with `found` empty
        // there is no marker and zoom is 10.0, unlike the 15.0 and one marker in the geocoder
        // test.
        assertEquals("30.283774, 120.149287  zoom 10.0  markers 0", AppHost.texts(map.mapView).get(0));

        // A phone with a dialer.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dialer");
        // The filter matches ACTION_DIAL with the DEFAULT category and the tel scheme, so once it
        // is registered for the dialer below, a dial Intent resolves to an activity.
        IntentFilter dials = new IntentFilter(Intent.ACTION_DIAL);
        dials.addCategory(Intent.CATEGORY_DEFAULT);
        dials.addDataScheme("tel");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(dialer, dials);
        home.findViewById(R.id.ic_hphone).performClick();
        // The dialog is the support-library AlertDialog, so it is fetched through ShadowDialog and
        // cast to that class.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("确认拨打服务热线0571-88000001?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the positive button run before the started activity is read.
        AppHost.advance(10);
        Intent dialed = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        // The hotline number shown in the dialog is passed on as a tel: URI.
        assertEquals("tel:0571-88000001", dialed.getData().toString());

        home.findViewById(R.id.mText_hospital_js).performClick();
        HospitalDesc desc = (HospitalDesc) AppHost.startNext(home);
        List<String> shown = AppHost.texts(desc.getWindow().getDecorView());
        // The first argument is the failure message, so a failing run prints every text on the
        // description screen; "等  级三甲" is one view text holding the label and the grade.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("浙江省第一人民医院", "等  级三甲",
                "省属综合性三级甲等医院，学科齐全，设有心血管、消化、呼吸等重点专科。")));

        home.findViewById(R.id.re_hospital_introduce).performClick();
        // The introduction row opens the department list (HospitalDetialActivity), not
        // HospitalDesc, and hands on the hospital's id and name.
        Intent depts = shadowOf(home).getNextStartedActivity();
        assertEquals(HospitalDetialActivity.class.getName(), depts.getComponent().getClassName());
        assertEquals("1001", depts.getStringExtra("hospitalId"));
        assertEquals("浙江省第一人民医院", depts.getStringExtra("hospitalName"));

        ListView stars = (ListView) home.findViewById(R.id.star_doctor);
        // Row 3 of the star list, shown fourth above, is clicked with position and id both 3 and
        // must open DoctorHome with doctorId 2004.
        stars.performItemClick(AppHost.row(stars, 3), 3, 3);
        Intent doctor = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorHome.class.getName(), doctor.getComponent().getClassName());
        assertEquals("2004", doctor.getStringExtra("doctorId"));
    }

    @Test
    public void failedLoadsOfferARetry() throws Exception {
        // Hospital id 9999 makes the loads fail, so both the department list and the home page
        // must offer a retry.
        DepartmentDiseaseHomeTest.offersRetry(new Intent(RuntimeEnvironment.getApplication(), HospitalDetialActivity.class)
                .putExtra("hospitalId", "9999"));
        DepartmentDiseaseHomeTest.offersRetry(new Intent(RuntimeEnvironment.getApplication(), HospitalHome.class)
                .putExtra("hospitalId", "9999"));
    }

    /**
     * Static so that TestGeocoder, which Robolectric creates and which has no reference to the
     * test instance, can read it.
     */
    static List<Address> found = new ArrayList<Address>();
    /**
     * Overwritten on each geocoder call, so it describes only the latest lookup.
     */
    static boolean askedOnMain;

    /** The device's geocoder: it finds what the test gives it. */
    @Implements(Geocoder.class)
    public static class TestGeocoder {
        /**
         * Stands in for Geocoder.getFromLocationName; it ignores the name and the maximum and
         * returns the `found` list object itself.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Looper.myLooper() is null on a thread without a looper, so this is true only for a
            // call made on the main thread.
            askedOnMain = Looper.myLooper() == Looper.getMainLooper();
            return found;
        }
    }

    @Test
    public void mapMarksWhereTheGeocoderPutsTheAddress() throws Exception {
        Address point = new Address(Locale.CHINA);
        point.setLatitude(30.25);
        point.setLongitude(120.17);
        // One address at 30.25, 120.17: the map must centre there at zoom 15.0 with one marker.
        found = Arrays.asList(point);
        MapActivity map = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("address", "杭州市上城区健康路1号"));
        // The lookup may go to the network: it is not made on the main thread.
        AppHost.waitUntil(() -> map.baiduMap.getMapStatus().target != null);
        // False proves the lookup ran on a thread other than the main one.
        assertFalse(askedOnMain);
        assertEquals("30.25, 120.17  zoom 15.0  markers 1", AppHost.texts(map.mapView).get(0));
    }

    @Test
    public void departmentListShowsCategoriesAndOpensADepartment() throws Exception {
        // As the hospital list (快速预约) opens it.
        HospitalDetialActivity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HospitalDetialActivity.class)
                .putExtra("hospitalId", "1001").putExtra("hospitalName", "浙江省第一人民医院").putExtra("type", "1"));
        // The first list holds the categories and the second holds the departments of the selected
        // category.
        ListView categories = (ListView) page.findViewById(R.id.list_hospital_dep);
        ListView departments = (ListView) page.findViewById(R.id.list_hospital_mob);
        shows(categories, "内科", "外科", "妇产科", "儿科", "五官科", "皮肤科");
        // Before any category is clicked, the first category's departments are listed.
        shows(departments, "心血管内科", "消化内科", "呼吸内科");

        // Category row 1 (外科) replaces the department list with its two departments.
        AppHost.row(categories, 1).performClick();
        shows(departments, "普外科", "骨科");
        // The selected state is checked after advancing, so the work the click posted has run;
        // only the clicked row may be selected.
        AppHost.advance(100);
        assertTrue(categories.getChildAt(1).findViewById(R.id.text_hospital_mob_name).isSelected());
        assertFalse(categories.getChildAt(0).findViewById(R.id.text_hospital_mob_name).isSelected());
        // The click goes on the name view inside department row 1 (骨科); the Intent must carry that
        // department's name and id 202 with the hospital id and name given above.
        AppHost.row(departments, 1).findViewById(R.id.text_hospital_dep_name).performClick();
        Intent office = shadowOf(page).getNextStartedActivity();
        assertEquals(OfficeActivity.class.getName(), office.getComponent().getClassName());
        assertEquals("骨科", office.getStringExtra("departname"));
        assertEquals("202", office.getStringExtra("officeId"));
        assertEquals("1001", office.getStringExtra("hospitalId"));
        assertEquals("浙江省第一人民医院", office.getStringExtra("hospitalName"));

        // The return button starts a new HospitalHome Intent with the same hospitalId.
        page.findViewById(R.id.hospital_home_return).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HospitalHome.class.getName(), home.getComponent().getClassName());
        assertEquals("1001", home.getStringExtra("hospitalId"));
    }
}
