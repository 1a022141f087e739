package com.sdk.karzalivness;

/**
 * The liveness SDK's resource ids. Its layouts, ids and drawables are merged into the app's
 * resources, so each kind reads the app's R, as the R of a library package does.
 */
public final class R {
    public static final class drawable extends com.pridatro.drarotro.R.drawable {}
    public static final class id extends com.pridatro.drarotro.R.id {}
    public static final class layout extends com.pridatro.drarotro.R.layout {}
}
