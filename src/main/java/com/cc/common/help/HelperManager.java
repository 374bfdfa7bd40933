/*
 * Keeps one shared HelperManager and, on first request, builds a single CsjHelper from the given
 * activity and config. Later calls reuse both and ignore any newer activity or config arguments.
 */
package com.cc.common.help;

import android.app.Activity;

public class HelperManager extends BaseHelperManager {
    private static HelperManager manager;
    private CsjHelper helper;

    public static HelperManager getInstance(Activity activity) {
        if (manager == null) {
            manager = new HelperManager(activity);
        }
        return manager;
    }

    public HelperManager(Activity activity) {
        super(activity);
    }

    @Override
    protected AdHelper getHelper(Config config, final Activity activity) {
        if (this.helper == null) {
            this.helper = new CsjHelper(activity, config);
        }
        return helper;
    }

}
