/*
 * Covers search from Home's search box: SearchActivity's hot terms, starting a search by tapping a
 * hot term, by the search button or by the keyboard's search action, and SearchResultActivity's
 * sections. next reads the latest Intent an activity started and checks its target class. opens
 * goes further: it starts that Intent to show the target accepts its extras. results starts a
 * result screen for one key and waits until the no-data view or one of the four sections becomes
 * visible, which is when the reply has been applied.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Search from Home's search box: the hot terms, the three ways to search, and the result sections. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * getNextStartedActivity hands each started Intent out once, so repeated calls check
     * successive starts; when nothing was started the Intent is null and getComponent throws,
     * failing the test.
     */
    static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the page as the system would and checks that it takes the ids and stays. */
    static Intent opens(Activity from, Class<?> type) throws Exception {
        Intent intent = next(from, type);
        // A screen that finishes itself while reading its extras would fail here.
        assertFalse(AppHost.start(intent).isFinishing());
        return intent;
    }

    static SearchResultActivity results(String key) throws Exception {
        final SearchResultActivity results = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                SearchResultActivity.class).putExtra("key", key));
        final int[] views = {R.id.re_nodata, R.id.hospital_layout, R.id.disease_layout, R.id.doctor_layout, R.id.news_layout};
        // The five ids cover every outcome, so the wait ends for an empty result as well as a
        // filled one.
        AppHost.waitUntil(() -> Arrays.stream(views).anyMatch(id -> shown(results, id) == View.VISIBLE));
        return results;
    }

    /**
     * Returns the visibility constant, so callers compare it with View.VISIBLE or View.GONE.
     */
    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void hotTermsSearchButtonAndKeyboardOpenResults() throws Exception {
        MainActivity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.layout_search).performClick();
        // The screen is fully set up and given window focus, as a shown screen would be, before
        // the hot terms are read.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup()
                .windowFocusChanged(true).get();
        final GridView hot = (GridView) search.findViewById(R.id.hot_search);
        // The hot terms arrive from the server after start, so the grid is empty until the wait
        // ends.
        AppHost.waitUntil(() -> hot.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("高血压", "儿科", "骨科", "胃炎", "第一人民医院", "近视", "产科", "湿疹"), AppHost.rows(hot));

        // Position 2 is the third term, 骨科, which becomes the result screen's key.
        hot.performItemClick(AppHost.row(hot, 2), 2, 2);
        assertEquals("骨科", next(search, SearchResultActivity.class).getStringExtra("key"));

        EditText keyword = (EditText) search.findViewById(R.id.edit_text_keyword);
        keyword.requestFocus();
        keyword.setText("胃");
        // The search button starts a search even with the one-character keyword 胃.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("胃", next(search, SearchResultActivity.class).getStringExtra("key"));

        // The keyboard action checks the length: the same one-character text gives a toast and
        // starts nothing.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.advance(100);
        assertEquals("关键词长度应为2-20！", AppHost.toast());
        assertNull(shadowOf(search).getNextStartedActivity());
        keyword.setText("胃炎");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.advance(100);
        assertEquals("胃炎", next(search, SearchResultActivity.class).getStringExtra("key"));
        // One keyboard action starts exactly one result screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void keyboardSearchWorksBeforeTheHotTermsArrive() throws Exception {
        // The activity is only created, not resumed, so the hot terms have not been loaded; the
        // keyboard search must work without them.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).create().get();
        EditText keyword = (EditText) search.findViewById(R.id.edit_text_keyword);
        keyword.setText("骨科");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("骨科", next(search, SearchResultActivity.class).getStringExtra("key"));
    }

    @Test
    public void resultSectionsOpenTheirPagesWithTheIdsTheyRead() throws Exception {
        SearchResultActivity results = results("高血压");
        // 高血压 matches no hospital but does match diseases, doctors and news, so the no-data view
        // stays hidden.
        assertEquals(View.GONE, shown(results, R.id.hospital_layout));
        assertEquals(View.GONE, shown(results, R.id.re_nodata));
        ListView diseases = (ListView) results.findViewById(R.id.disease_list);
        assertEquals(Arrays.asList("高血压"), AppHost.rows(diseases));
        diseases.performItemClick(AppHost.row(diseases, 0), 0, 0);
        // The disease page gets the disease id, its department name and the disease name from the
        // row.
        Intent disease = opens(results, DiseaseHome.class);
        assertEquals(Arrays.asList("3001", "心血管内科", "高血压"), Arrays.asList(disease.getStringExtra("diseaseId"),
                disease.getStringExtra("deptName"), disease.getStringExtra("diseaseName")));

        ListView doctors = (ListView) results.findViewById(R.id.doctor_list);
        // Two doctors match; the first row's own click, not an inner view, opens that doctor with
        // id 2001.
        assertEquals(2, doctors.getAdapter().getCount());
        View doctor = AppHost.row(doctors, 0);
        assertTrue(AppHost.texts(doctor).contains("王建华"));
        doctor.performClick();
        assertEquals("2001", opens(results, DoctorHome.class).getStringExtra("doctorId"));

        ListView news = (ListView) results.findViewById(R.id.NewsList);
        AppHost.row(news, 0).performClick();
        Intent page = opens(results, NewsInfoDetailActivity.class);
        assertEquals("高血压患者冬季如何平稳控压", page.getStringExtra("title"));
        // The URL is the news base followed by the page path with id 5002, so only its end is
        // compared.
        assertTrue(page.getStringExtra("url").endsWith("/static/news/detail.html?id=5002"));

        results = results("第一人民");
        // 第一人民 matches one hospital and nothing else, so every other section is hidden.
        assertEquals(View.GONE, shown(results, R.id.disease_layout));
        assertEquals(View.GONE, shown(results, R.id.doctor_layout));
        assertEquals(View.GONE, shown(results, R.id.news_layout));
        ListView hospitals = (ListView) results.findViewById(R.id.hospital_list);
        assertEquals(1, hospitals.getAdapter().getCount());
        AppHost.row(hospitals, 0).findViewById(R.id.ll_hospital).performClick();
        Intent hospital = opens(results, HospitalDetialActivity.class);
        assertEquals("1001", hospital.getStringExtra("hospitalId"));
        assertEquals("浙江省第一人民医院", hospital.getStringExtra("hospitalName"));

        results = results("无此结果");
        // With no match at all, the no-data view shows and the hospital section is hidden.
        assertEquals(View.VISIBLE, shown(results, R.id.re_nodata));
        assertEquals(View.GONE, shown(results, R.id.hospital_layout));
    }
}
