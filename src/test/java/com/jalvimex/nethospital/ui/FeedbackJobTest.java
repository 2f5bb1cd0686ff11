/*
 * Fills in FeedbackActivity's type, date, photos and text, then checks that the submission reaches
 * the server with the right form and files. Gallery is registered as the "media" content provider,
 * so the picked image URIs resolve to PNG files that the test writes into the cache through photo.
 * pick drives the add-picture button and returns a picked URI as the result. submit resets toasts
 * before each attempt, so AppHost.toast reads only that attempt's message. The final check takes
 * the folder from the last FEEDBACK line of the log under target/stub-server, named after
 * http.proxyPort, and inspects the saved form and photos there.
 */
package com.jalvimex.nethospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvimex.nethospital.AppHost;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.me.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** FeedbackActivity, which nothing in the app opens: started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /** The device's gallery: content://media/external/images/media/N is photo N, a file in the app's cache. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row holding the photo's file path. The projection must name
            // exactly one column, or MatrixCursor.addRow rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The last path segment is the photo number, so …/media/2 maps to photo2.png in the
            // cache.
            cursor.addRow(new Object[]{photo(uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File photo(String n) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + n + ".png");
    }

    private static void pick(Activity feedback, String n) throws Exception {
        feedback.findViewById(R.id.iv_addpic).performClick();
        // The button has to start ACTION_PICK on the external images URI for a result. The
        // returned data appends n to that URI, which Gallery then resolves.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getAction() + " " + pick.getData());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), n)));
    }

    private static void submit(Activity feedback, String text) {
        // Clearing earlier toasts keeps a previous attempt's message from being read as this
        // attempt's result.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(text);
        feedback.findViewById(R.id.header_right_text).performClick();
    }

    @Test
    public void feedbackWithTypeDateAndPhotosIsPosted() throws Exception {
        // Registers Gallery under the "media" authority, which external image content URIs use.
        Robolectric.setupContentProvider(Gallery.class, "media");
        for (String n : new String[]{"1", "2", "3"}) {
            FileOutputStream out = new FileOutputStream(photo(n));
            // Widths of 70, 80 and 90 give three different images, each 40 high.
            Bitmap.createBitmap(60 + 10 * Integer.parseInt(n), 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        FeedbackActivity feedback = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));

        // The type row is taken as the sibling just before the date row in their common parent.
        View dateRow = (View) feedback.findViewById(R.id.tv_choose_date).getParent();
        ViewGroup rows = (ViewGroup) dateRow.getParent();
        rows.getChildAt(rows.indexOfChild(dateRow) - 1).performClick();
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 2, which the posted form's type field is later expected to carry as
        // "2".
        type.getListView().performItemClick(null, 2, 2);
        type.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        dateRow.performClick();
        // Each advance lets posted dialog work run before the dialog or the field is read.
        AppHost.advance(10);
        android.app.AlertDialog date = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) find(date.getWindow().getDecorView(), DatePicker.class)).updateDate(2024, 4, 6);
        date.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.advance(10);
        assertEquals("2024-05-06", ((TextView) feedback.findViewById(R.id.tv_choose_date)).getText().toString());

        ViewGroup pictures = (ViewGroup) feedback.findViewById(R.id.pic_container);
        pick(feedback, "1");
        // Picking the same photo twice is rejected with a toast.
        pick(feedback, "1");
        assertEquals("请勿选择重复图片", AppHost.toast());
        pick(feedback, "2");
        pick(feedback, "3");
        // Three photos plus the add button. With three photos the add button is hidden, and
        // removing one brings it back.
        assertEquals(3 + 1, pictures.getChildCount());
        assertFalse(feedback.findViewById(R.id.iv_addpic).isShown());
        // The newest is first: photo 3's ✕ removes it, and the add button comes back.
        pictures.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        assertEquals(2 + 1, pictures.getChildCount());
        assertTrue(feedback.findViewById(R.id.iv_addpic).isShown());

        // Text under five characters is refused.
        submit(feedback, " 太短 ");
        assertEquals("反馈至少5字", AppHost.toast());
        // 301 characters is over the limit, and both the counter and a toast report it.
        char[] longText = new char[301];
        Arrays.fill(longText, '长');
        submit(feedback, new String(longText));
        assertEquals("您输入超过了最大限制", ((TextView) feedback.findViewById(R.id.tv_leftwordNum)).getText().toString());
        assertEquals("您输入超过了最大限制", AppHost.toast());
        submit(feedback, "挂号页面加载很慢");
        // The counter shows 300 minus the 8 characters typed, which is 292.
        assertEquals("还可以输入292字", ((TextView) feedback.findViewById(R.id.tv_leftwordNum)).getText().toString());
        Account.toast("反馈提交成功");
        assertTrue(feedback.isFinishing());

        String folder = null;
        // Reads the whole log and keeps the folder from the last "FEEDBACK " line: everything
        // after the 9-character prefix up to the last " (".
        for (String line : Files.readAllLines(Paths.get("target/stub-server", System.getProperty("http.proxyPort") + ".log"), StandardCharsets.UTF_8)) {
            folder = line.startsWith("FEEDBACK ") ? line.substring(9, line.lastIndexOf(" (")) : folder;
        }
        JSONObject form = new JSONObject(new String(Files.readAllBytes(Paths.get(folder, "feedback.json")), StandardCharsets.UTF_8));
        assertEquals("2 2024-05-06 挂号页面加载很慢", form.getString("type") + " " + form.getString("date") + " " + form.getString("feedback"));
        List<String> files = Arrays.asList(new File(folder).list());
        // Expects one feedback.json plus two photos. Photo 1 may be stored under index 0 or 1, and
        // photo 3, removed before submitting, must be absent.
        assertEquals(3, files.size());
        assertTrue(files.toString(), files.contains("0-photo1.png") || files.contains("1-photo1.png"));
        assertFalse(files.toString(), files.toString().contains("photo3"));
    }

    /**
     * Depth-first search for the first view of the given class, checking the view itself first;
     * returns null if none is found.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
