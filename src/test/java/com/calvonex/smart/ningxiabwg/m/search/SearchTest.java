/*
 * Robolectric tests of SearchActivity with the Chinese pack installed before each test. The first
 * test checks that the list narrows as digits are typed, that tapping a row starts ExhibitDetail
 * with that exhibit, that repeated taps keep one history row, that a fresh screen opens on the
 * history, and that English uses its own list and history. The second test checks the warnings
 * that the search key gives.
 */
package com.calvonex.smart.ningxiabwg.m.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.db.ExhibitChinese;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends TestSupport {

    @Before
    public void putDataInPlace() throws Exception {
        // JUnit runs the superclass @Before first, so the server is up and the settings are fresh
        // before the pack is unzipped.
        installPack("CHINESE");
    }

    private static String title(SearchActivity search) {
        // Reads the activity's view fields directly, so they must stay visible to this package.
        return search.mTvTitle.getText().toString();
    }

    private static int rows(SearchActivity search) {
        return search.mRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void searchingByNumberOpensTheExhibitAndKeepsAHistoryPerLanguage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("展品列表", title(search));
        assertEquals(6, rows(search));

        search.mEtSearch.setText("02");
        // Each extra digit narrows the list: 6 rows with an empty box, 4 for "02", then 2 for
        // "020".
        assertEquals(4, rows(search));
        search.mEtSearch.setText("020");
        assertEquals(2, rows(search));
        TextView number = rowAt(search.mRecyclerView, 1).findViewById(R.id.tvNum);
        assertEquals("0202", number.getText().toString());
        // The same row is tapped twice; the assertion after the loop requires that this still
        // leaves a single history row.
        for (int i = 0; i < 2; i++) {
            rowAt(search.mRecyclerView, 1).performClick();
            Intent detail = shadowOf(search).getNextStartedActivity();
            assertEquals(ExhibitDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(7, detail.getIntExtra("request_type", 0));
            assertEquals("0202", ((Exhibit) detail.getSerializableExtra(search.getString(R.string.exhibit))).getFileNo());
        }
        assertEquals(1, DataSupport.findAll(ExhibitChinese.class).size());

        // After a search, a new screen opens on the history list instead of all exhibits.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(search.getString(R.string.settings_search_history), title(search));
        assertEquals(1, rows(search));
        rowAt(search.mRecyclerView, 0).performClick();
        // Tapping a history row fills the box with its number, and the list switches back to
        // filtered exhibits.
        assertEquals("0202", search.mEtSearch.getText().toString());
        assertEquals(search.getString(R.string.exhibit_list), title(search));
        assertEquals(1, rows(search));

        // With no English history, the screen opens on the full list titled Exhibits, which shows
        // that history is kept per language.
        HdAppConfig.setLanguage("ENGLISH");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("Exhibits", title(search));
        assertEquals(6, rows(search));
        search.findViewById(R.id.ivBack).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void theSearchKeyWarnsOnAnEmptyBoxAndOnAnUnknownNumber() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search key on an empty box toasts one warning, and on a number that matches no row
        // it toasts another.
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.num_cannot_nll), ShadowToast.getTextOfLatestToast());
        search.mEtSearch.setText("999");
        assertEquals(0, rows(search));
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.exhibit_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
