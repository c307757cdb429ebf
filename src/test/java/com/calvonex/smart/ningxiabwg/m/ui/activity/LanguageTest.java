/*
 * Robolectric tests of choosing a language and of the settings that fetch or delete a language
 * pack. Downloads go to the local ResourceServer held in the shared server field. await() polls
 * until a background download has produced its visible effect. The tests cover a first download, a
 * pack already on disk, having no network, a failed download, a settings re-download, and
 * deletion.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.ui.activity.settings.SettingsActivity;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ResourceServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends TestSupport {

    /**
     * Finds the view in the dialog that shows the given string and clicks it. It throws
     * NullPointerException if no view shows that text.
     */
    private static void clickText(Dialog dialog, int textId) {
        findByText(dialog.getWindow().getDecorView(), dialog.getContext().getString(textId)).performClick();
    }

    @Test
    public void choosingALanguageWithoutItsPackDownloadsPackAndDatabaseThenOpensMain() throws Exception {
        Language language = Robolectric.buildActivity(Language.class).setup().get();
        // The back button is hidden on this launch.
        assertEquals(View.GONE, language.findViewById(R.id.ivBack).getVisibility());
        language.findViewById(R.id.btnChinese).performClick();
        // Confirms the download prompt; the dialog shown after it is the progress dialog.
        clickText(ShadowDialog.getLatestDialog(), R.string.ok);
        Dialog download = ShadowDialog.getLatestDialog();
        ProgressBar progress = download.findViewById(R.id.progress);

        // The download runs in the background, so the test waits until Main has been started.
        await(() -> shadowOf(language).peekNextStartedActivity() != null);
        assertEquals(Main.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.getMax() > 0);
        // The progress bar ends full, with a non-zero maximum.
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(new File(Constant.getDefaultFileDir() + "CHINESE/1001/1001.html").isFile());
        // Both the pack files and the database came down; the database lists six exhibits for the
        // language.
        assertEquals(6, HdResDBUtil.getInstance().getAllExhibit("CHINESE").size());
        assertEquals("CHINESE", HdAppConfig.getLanguage());
        assertEquals(Constant.DOWNLOAD_RES_CHINESE_URL, HdAppConfig.getResDownloadUrl());
        assertFalse(HdAppConfig.getIsFirstIn());
        assertTrue(language.isFinishing());
    }

    @Test
    public void aLanguageWhosePackIsPresentOpensMainAtOnceInThatLocale() {
        // An empty ENGLISH folder is enough to count as present, so no download is offered and
        // Main opens at once.
        new File(Constant.getDefaultFileDir() + "ENGLISH").mkdirs();
        Language language = Robolectric.buildActivity(Language.class).setup().get();
        language.findViewById(R.id.btnEnglish).performClick();
        assertEquals(Main.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ENGLISH", HdAppConfig.getLanguage());
        // The activity's configuration switches to the English locale.
        assertEquals(Locale.ENGLISH, language.getResources().getConfiguration().locale);
        assertFalse(HdAppConfig.getIsFirstIn());
    }

    @Test
    public void withoutNetworkOnlyAToastAndNothingSaved() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report a network error.
        shadowOf(cm).setActiveNetworkInfo(null);
        Language language = Robolectric.buildActivity(Language.class).setup().get();
        language.findViewById(R.id.btnJapanese).performClick();
        assertEquals(language.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The saved language stays CHINESE and no screen opens.
        assertEquals("CHINESE", HdAppConfig.getLanguage());
        assertNull(shadowOf(language).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadSaysSoAndKeepsWhatCame() throws Exception {
        // The shared server's port is kept so the finally block can restart it there for the
        // following tests.
        int port = server.getPort();
        server.stop();
        try {
            Language language = Robolectric.buildActivity(Language.class).setup().get();
            language.findViewById(R.id.btnChinese).performClick();
            clickText(ShadowDialog.getLatestDialog(), R.string.ok);
            Dialog download = ShadowDialog.getLatestDialog();
            String failed = language.getString(R.string.network_error);
            // The failure shows as the network error toast, after which the progress dialog is
            // closed and Main is not started.
            await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(download.isShowing());
            assertNull(shadowOf(language).getNextStartedActivity());

            // settings: the pack comes from its own address, the database does not come
            ResourceServer packs = ResourceServer.start(0, SAMPLES);
            HdAppConfig.setLanguage("ENGLISH");
            HdAppConfig.setResDownloadUrl(packs.getBaseUrl() + "resources/ENGLISH.zip");
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Cleared so the await below sees only the toast from this download.
            ShadowToast.reset();
            settings.findViewById(R.id.downloadRes).performClick();
            await(() -> settings.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            // The pack is still unpacked, although the missing database makes the whole operation
            // report an error.
            assertTrue(new File(Constant.getDefaultFileDir() + "ENGLISH/1301/1301.html").isFile());
            packs.stop();
        } finally {
            server = ResourceServer.start(port, SAMPLES);
        }
    }

    @Test
    public void settingsDownloadFetchesTheCurrentPackAndDatabaseAgain() throws Exception {
        HdAppConfig.setLanguage("ENGLISH");
        HdAppConfig.setResDownloadUrl(Constant.DOWNLOAD_RES_ENGLISH_URL);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.downloadRes).performClick();
        String dir = Constant.getDefaultFileDir();
        // Waits until the pack and database files exist and both zip downloads have been removed,
        // so success means unpacked and cleaned up.
        await(() -> new File(dir + "ENGLISH/1301/1301.html").isFile() && new File(Constant.getDbFilePath()).isFile()
                && !new File(Constant.getDownloadPath(), "resource.zip").exists()
                && !new File(Constant.getDownloadPath(), "database.zip").exists());
        assertEquals(6, HdResDBUtil.getInstance().getAllExhibit("ENGLISH").size());
    }

    @Test
    public void settingsClearDeletesTheLanguagePackAfterConfirming() throws Exception {
        installPack("CHINESE");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.clearRes).performClick();
        // Pressing clear only asks for confirmation; the folder remains until OK.
        assertTrue(new File(Constant.getDefaultFileDir() + "CHINESE").isDirectory());
        clickText(ShadowDialog.getLatestDialog(), R.string.ok);
        assertFalse(new File(Constant.getDefaultFileDir() + "CHINESE").exists());
        // With its pack gone, the app is marked as first-in again, and a success toast is shown.
        assertTrue(HdAppConfig.getIsFirstIn());
        assertEquals(settings.getString(R.string.delete_resource_success), ShadowToast.getTextOfLatestToast());
    }
}
