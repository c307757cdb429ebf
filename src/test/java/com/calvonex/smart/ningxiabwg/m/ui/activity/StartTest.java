/*
 * Robolectric tests for the launcher's first-run flow and the privacy policy page. The launcher
 * first shows a consent dialog with two clickable links and a two-page ViewSwitcher; declining
 * leads to a second page that can return to the first or confirm the exit. Agreeing stores the
 * privacy flag and plays an intro video. When the video completes, the launcher opens Language on
 * the first run and Main on later runs. Two more tests cover pressing back twice to exit and the
 * policy page loading a bundled HTML asset, with back finishing it.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    @Test
    public void firstStartAsksForConsentAndDisagreeingExits() {
        // setup() runs the launcher through create, start and resume, and by then the consent
        // dialog is expected to be showing.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewSwitcher pages = dialog.findViewById(R.id.vs);

        TextView content = dialog.findViewById(R.id.tvContent);
        // The dialog text carries exactly two ClickableSpans. The second one must open
        // PrivacyPolicy, so the order of the links in the string matters.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The first tvNo only switches to page 1, and tvSure1 there returns to page 0. Only tvNo
        // followed by tvNo1 closes the dialog, finishes the launcher and leaves consent unstored.
        dialog.findViewById(R.id.tvNo).performClick();
        assertEquals(1, pages.getDisplayedChild());
        dialog.findViewById(R.id.tvSure1).performClick();
        assertEquals(0, pages.getDisplayedChild());
        dialog.findViewById(R.id.tvNo).performClick();
        dialog.findViewById(R.id.tvNo1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        assertFalse(HdAppConfig.getPrivacyPolicy());
    }

    @Test
    public void agreeingPlaysTheIntroThenOpensLanguageOnFirstRunAndMainLater() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(HdAppConfig.getPrivacyPolicy());
        ShadowVideoView video = shadowOf((VideoView) launcher.findViewById(R.id.videoView));
        assertEquals("android.resource://" + launcher.getPackageName() + "/2131558404", video.getVideoURIString());
        // The test waits until the file at Constant.getFontFilePath() has content before it
        // completes the video.
        await(() -> new File(Constant.getFontFilePath()).length() > 0);

        // Robolectric's VideoView does not play media, so completion is fired by hand. On the
        // first run it leads to Language.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(Language.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Clearing the first-in flag stands for a later launch. Because consent is already stored,
        // the second launcher must not open a new dialog, which is checked by the latest dialog
        // still being the first one.
        HdAppConfig.isFirstIn(false);
        Dialog consent = ShadowDialog.getLatestDialog();
        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(consent, ShadowDialog.getLatestDialog());
        shadowOf((VideoView) second.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // With consent stored, no dialog appears, so back reaches the launcher itself. The first
        // press only shows the exit toast, and the second press finishes it.
        HdAppConfig.setPrivacyPolicy(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.onBackPressed();
        assertEquals(launcher.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheAssetPageAndBackFinishes() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals("file:android_asset/privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        // Back from the policy page must finish it without starting any other activity.
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(policy).getNextStartedActivity());
    }
}
