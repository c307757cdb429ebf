// Stands in for LitePal's entry point: remembers the application context for the database layer.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static volatile Context context;

    /** Called once from the Application; keeps the application context. */
    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() { return context; }
}
