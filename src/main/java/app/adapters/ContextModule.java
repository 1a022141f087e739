package app.adapters;

import android.app.Application;
import android.content.Context;

/**
 * Provides the application Context; ApplicationContextFactory reaches it through INSTANCE.
 */
public final class ContextModule {
    public static final ContextModule INSTANCE = new ContextModule();

    private ContextModule() {
    }

    public Context provideContext(Application application) {
        return application;
    }
}
