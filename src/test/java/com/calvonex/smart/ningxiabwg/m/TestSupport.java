package com.calvonex.smart.ningxiabwg.m;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.calvonex.smart.ningxiabwg.m.utils.SharedPrefUtil;
import com.calvonex.smart.ningxiabwg.m.utils.ZipUtil;
import com.qozix.tileview.TileView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ResourceServer;

/**
 * Base of the Robolectric tests: one stand-in resource server per JVM, and the app's statics
 * (settings, database handle, event bus) made fresh for each test's Application.
 */
public abstract class TestSupport {

    protected static ResourceServer server;

    /** The folder the stand-in resource server serves from. */
    protected static final File SAMPLES = new File("stubs/server/samples");

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = ResourceServer.start(0, SAMPLES);
        }
        setStatic(HdAppConfig.class, "appConfigShare", new SharedPrefUtil(RuntimeEnvironment.getApplication(), "CALVONEX"));
        setStatic(HdResDBUtil.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife's debounce flag is static and comes back only when the looper idles
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        HdAppConfig.setAddress(server.getBaseUrl() + "resources/");
        System.setProperty("update.server", server.getBaseUrl());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Puts a language pack and the database in place as the language screen's download does. */
    protected static void installPack(String language) throws Exception {
        for (String name : new String[]{language, "database"}) {
            File zip = File.createTempFile(name, ".zip");
            try (FileOutputStream out = new FileOutputStream(zip)) {
                out.write(server.pack(name));
            }
            ZipUtil.unzipFolder(zip.getPath(), Constant.getDefaultFileDir(), () -> { });
        }
        HdAppConfig.setLanguage(language);
        HdAppConfig.isFirstIn(false);
        HdAppConfig.setPrivacyPolicy(true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background Rx work), at most 15 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** A Chinese exhibit by its beacon number. */
    protected static Exhibit exhibit(String autoNum) {
        return HdResDBUtil.getInstance().getExhibitByAutoNum("CHINESE", autoNum);
    }

    /** An intent for a screen with the exhibit under the key the app uses. */
    protected static Intent withExhibit(Class<?> screen, Exhibit exhibit) {
        Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, screen).putExtra(app.getString(R.string.exhibit), exhibit);
    }

    /** The row at a position of a list, laid out first. */
    protected static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Media info for an exhibit's audio, as a device's player would read from the file. */
    protected static void addAudio(Exhibit exhibit) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(exhibit.getMp3Path()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The map of a screen. */
    protected static TileView tileView(View root) {
        return (TileView) ((ViewGroup) root.findViewById(R.id.tileParent)).getChildAt(0);
    }

    /** The TileView's tile (3), marker (2) and callout (1) layers are its last three children. */
    protected static ViewGroup layer(TileView map, int fromEnd) {
        return (ViewGroup) map.getChildAt(map.getChildCount() - fromEnd);
    }

    /** The first view under root whose text is the given string. */
    protected static View findByText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
