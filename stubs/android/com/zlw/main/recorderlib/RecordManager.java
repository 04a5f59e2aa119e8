// Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.RecordManager (no registry serves it).
// The app only initialises it: the singleton keeps the application and the logging switch.
package com.zlw.main.recorderlib;

import android.app.Application;

public class RecordManager {

    private static volatile RecordManager instance;

    private Application context;
    private boolean showLog;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }
}
