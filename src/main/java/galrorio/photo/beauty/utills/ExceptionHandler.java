package galrorio.photo.beauty.utills;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception under the activity's class name, then hands it to the handler that
 * was the default before the first ExceptionHandler, so the platform still ends the app.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This is static: it is captured once per process and shared by every instance.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private final String tag;

    public ExceptionHandler(Activity activity) {
        tag = activity.getClass().getName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Never capturing an ExceptionHandler keeps the chain from calling back into itself as
        // each screen installs a new one.
        if (defaultHandler == null && !(current instanceof ExceptionHandler)) {
            defaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(tag, Log.getStackTraceString(ex));
        // When no earlier default existed, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
