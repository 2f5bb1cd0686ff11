/*
 * Opens DepartmentHome and DiseaseHome with the extras Home passes, then checks the lists they
 * fill from the server and the Intents their taps start, read back through tapLabel. open waits
 * for the expert container to gain children, so each page has at least one expert loaded before
 * its assertions run. offersRetry is also used by DoctorTest for pages whose load fails. The last
 * test drives HomeDoctorCatalogAdapter directly to check that a recycled cell drops the previous
 * expert's data.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.SearchDoctorItemInfo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.ui.adapter.HomeDoctorCatalogAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** DepartmentHome and DiseaseHome, opened as Home opens them: their lists from the server and their taps. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDiseaseHomeTest {

    /**
     * Extras come as key, value pairs: ("deptId", "101", "deptName", …) puts deptId=101. An odd
     * count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        final T page = AppHost.start(intent);
        // The first child of doctor_list is the container that expert cells are added to. Waiting
        // on its child count covers the asynchronous expert load.
        final ViewGroup experts = (ViewGroup) ((ViewGroup) page.findViewById(R.id.doctor_list)).getChildAt(0);
        AppHost.waitUntil(() -> experts.getChildCount() > 0);
        return page;
    }

    /**
     * Returns the first expert cell in that same container; its click is expected to open
     * DoctorHome.
     */
    private static View firstExpert(Activity page) {
        return ((ViewGroup) ((ViewGroup) page.findViewById(R.id.doctor_list)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void departmentHome() throws Exception {
        DepartmentHome page = open(DepartmentHome.class, "deptId", "101", "deptName", "心血管内科");
        GridView diseases = (GridView) page.findViewById(R.id.common_diseases);
        assertEquals(Arrays.asList("高血压", "冠心病"), AppHost.rows(diseases));
        ListView hospitals = (ListView) page.findViewById(R.id.hospital_list);
        List<String> hospitalRows = AppHost.rows(hospitals);
        assertTrue(hospitalRows.size() > 0);
        assertTrue(AppHost.texts(page.findViewById(R.id.doctor_list)).size() > 0);
        assertTrue(AppHost.rows((ListView) page.findViewById(R.id.lv_news)).get(0).startsWith("冠心病患者运动的注意事项"));

        // performItemClick fires the grid's OnItemClickListener for position 0.
        diseases.performItemClick(AppHost.row(diseases, 0), 0, 0);
        Intent disease = shadowOf(page).getNextStartedActivity();
        assertEquals("DiseaseHome 3001 高血压 心血管内科", tapLabel(disease, "diseaseId", "diseaseName", "deptName"));
        // On a hospital row, the click target is its ll_hospital child rather than the row itself.
        AppHost.row(hospitals, 0).findViewById(R.id.ll_hospital).performClick();
        assertEquals("HospitalDetialActivity", tapLabel(shadowOf(page).getNextStartedActivity()));
        firstExpert(page).performClick();
        assertEquals("DoctorHome", tapLabel(shadowOf(page).getNextStartedActivity()));
        AppHost.row((ListView) page.findViewById(R.id.lv_news), 0).performClick();
        // A news tap opens NewsInfoDetailActivity with a url built from PRODUCT_NEWS_BASE_URL and
        // the item's id.
        assertEquals("NewsInfoDetailActivity " + Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5007",
                tapLabel(shadowOf(page).getNextStartedActivity(), "url"));
    }

    @Test
    public void diseaseHome() throws Exception {
        // Here deptName carries the disease name, yet the page is still expected to show the
        // department name that came from the server.
        DiseaseHome page = open(DiseaseHome.class, "diseaseId", "3001", "deptName", "高血压", "diseaseName", "高血压");
        List<String> shown = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(shown.contains("高血压") && shown.contains("心血管内科"));
        ListView hospitals = (ListView) page.findViewById(R.id.hospital_list);
        assertTrue(AppHost.rows(hospitals).size() > 0);
        ListView articles = (ListView) page.findViewById(R.id.doc_essay);
        assertTrue(AppHost.rows(articles).get(0).startsWith("冠心病患者运动的注意事项"));

        AppHost.row(hospitals, 0).findViewById(R.id.ll_hospital).performClick();
        assertEquals("HospitalDetialActivity", tapLabel(shadowOf(page).getNextStartedActivity()));
        firstExpert(page).performClick();
        assertEquals("DoctorHome", tapLabel(shadowOf(page).getNextStartedActivity()));
        // Row 1 of the articles maps to id 5002, while row 0 of the department news maps to 5007.
        AppHost.row(articles, 1).performClick();
        assertEquals("NewsInfoDetailActivity " + Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=5002",
                tapLabel(shadowOf(page).getNextStartedActivity(), "url"));
        // The description opens WebViewActivity with both a url and a title extra, so tapLabel
        // reads both.
        page.findViewById(R.id.disease_desc).performClick();
        assertEquals("WebViewActivity http://www.disease-portal.example/disease/detail/3001 高血压页",
                tapLabel(shadowOf(page).getNextStartedActivity(), "url", "title"));
    }

    /** A page whose load fails (an unknown id) ends its loading with the retry cover. */
    static void offersRetry(Intent intent) throws Exception {
        // The only check is that refresh_text becomes visible once the load has failed.
        final Activity page = AppHost.start(intent);
        AppHost.waitUntil(() -> page.findViewById(R.id.refresh_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedLoadsOfferARetry() throws Exception {
        // Ids 999 and 9999 are not known to the server, so both loads fail.
        offersRetry(new Intent(RuntimeEnvironment.getApplication(), DepartmentHome.class).putExtra("deptId", "999"));
        offersRetry(new Intent(RuntimeEnvironment.getApplication(), DiseaseHome.class).putExtra("diseaseId", "9999")
                .putExtra("diseaseName", "无"));
    }

    @Test
    public void aReusedExpertCellShowsOnlyItsOwnExpert() {
        Gson gson = new Gson();
        SearchDoctorItemInfo shown = gson.fromJson("{\"doctorName\": \"王建华\", \"doctorTitle\": \"主任医师\", "
                + "\"doctorImageUrl\": \"drawable://" + R.mipmap.pic_gopc + "\"}", SearchDoctorItemInfo.class);
        HomeDoctorCatalogAdapter cells = new HomeDoctorCatalogAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(shown, gson.fromJson("{\"doctorName\": \"新医生\"}", SearchDoctorItemInfo.class)));
        // getView(0) builds a cell for the first expert, then getView(1) receives that cell as
        // convertView, as a scrolling list would. The cell must then show only the new name and no
        // leftover image.
        View cell = cells.getView(1, cells.getView(0, null, null), null);
        assertEquals(Arrays.asList("新医生"), AppHost.texts(cell));
        assertNull(((ImageView) cell.findViewById(R.id.expert_icon)).getDrawable());
    }

    /**
     * Starts from the component's short class name with everything up to the last dot removed,
     * then adds each requested string extra after a space, for example "DiseaseHome 3001 高血压
     * 心血管内科". A missing extra appends "null".
     */
    private static String tapLabel(Intent intent, String... keys) {
        StringBuilder sb = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : keys) {
            sb.append(' ').append(intent.getStringExtra(key));
        }
        return sb.toString();
    }
}
