package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * Stand-in for the uni-app runtime's hook interface: the host app that loads this plug-in calls
 * onCreate in its main process and onSubProcessCreate in others. The runtime is not served by any
 * registry, so only the two methods that the plug-in implements are here.
 */
public interface UniAppHookProxy {

    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
