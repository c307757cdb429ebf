package com.calvonex.smart.ningxiabwg.m;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.calvonex.smart.ningxiabwg.m.utils.SharedPrefUtil;
import com.calvonex.smart.ningxiabwg.m.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.ResourceServer;

/**
 * Base of the Robolectric tests: one stand-in resource server per JVM, and the app's statics
 * (settings, database handle, event bus) made fresh for each test's Application.
 */
public abstract class TestSupport {

    protected static ResourceServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = ResourceServer.start(0, new File("stubs/server/samples"));
        }
        setStatic(HdAppConfig.class, "appConfigShare", new SharedPrefUtil(RuntimeEnvironment.getApplication(), "CALVONEX"));
        setStatic(HdResDBUtil.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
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
