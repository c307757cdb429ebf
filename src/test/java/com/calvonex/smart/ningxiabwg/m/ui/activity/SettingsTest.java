/*
 * Robolectric tests that drive the settings screen. Toggling the auto-guide switch must change
 * both the view and the value stored in HdAppConfig. The language and privacy-policy rows must
 * start their activities, and back must finish the screen. The version row must ask the update
 * check for an answer. The second test first expects the already-latest toast. It then starts a
 * ResourceServer on a temp folder holding update.json and points the update.server property at it,
 * and expects a dialog built from that answer.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import ch.ielse.view.SwitchView;

import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.ui.activity.settings.SettingsActivity;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ResourceServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {

    @Test
    public void switchLanguageAndPrivacyPolicy() {
        // The switch must start opened. Each click has to flip the view and the stored HdAppConfig
        // value together, so the first click turns both off and the second turns the stored value
        // back on.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchView autoGuide = settings.findViewById(R.id.switchView);
        assertTrue(autoGuide.isOpened());
        autoGuide.performClick();
        assertFalse(autoGuide.isOpened());
        assertFalse(HdAppConfig.getAutoSwitch());
        autoGuide.performClick();
        assertTrue(HdAppConfig.getAutoSwitch());

        settings.findViewById(R.id.language).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Language.class.getName(), intent.getComponent().getClassName());
        // Building Language from the captured intent gives it whatever extras the settings screen
        // put in.
        Language language = Robolectric.buildActivity(Language.class, intent).setup().get();
        assertEquals(View.VISIBLE, language.findViewById(R.id.ivBack).getVisibility());
        language.findViewById(R.id.ivBack).performClick();
        assertTrue(language.isFinishing());

        idle();
        settings.findViewById(R.id.privacyPolicy).performClick();
        // getNextStartedActivity removes the intent it returns, so this sees only what the privacy
        // row started and not the earlier language intent.
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        idle();
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void versionInfoAsksTheUpdateServer() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.versionInfo).performClick();
        String latest = settings.getString(R.string.is_already_latest_version);
        // The answer arrives asynchronously, so the test polls with await instead of asserting
        // right after the click.
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        // The advertised versionCode 2 has to be higher than the installed app's code for the
        // check to show a dialog rather than the toast.
        File samples = Files.createTempDirectory("update").toFile();
        Files.write(new File(samples, "update.json").toPath(),
                "{\"versionCode\":2,\"versionName\":\"1.1\",\"url\":\"http://127.0.0.1/app.apk\",\"description\":\"new\"}"
                        .getBytes(StandardCharsets.UTF_8));
        ResourceServer newer = ResourceServer.start(0, samples);
        // The server property is read again on every check, so setting it between the two clicks
        // sends only the second check to the new server.
        System.setProperty("update.server", newer.getBaseUrl());
        idle();
        settings.findViewById(R.id.versionInfo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog message is taken from the description field of the answer, so "new" must come
        // back unchanged.
        assertEquals("new", shadowOf(dialog).getMessage().toString());
        newer.stop();
    }
}
