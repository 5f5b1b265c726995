/*
 * Keeps the running Application in a static field set in onCreate, so code without its own Context
 * can reach one through any of the three getters; before onCreate has run, all of them return
 * null.
 */
package relax.sleep.relaxation.sleepingsounds;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself so that helpers without a Context of their own can reach one.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
