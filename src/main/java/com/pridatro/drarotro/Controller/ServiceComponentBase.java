package com.pridatro.drarotro.Controller;

/**
 * Collects the service-level interfaces so a single component class implements all of them.
 */
public abstract class ServiceComponentBase implements wh.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, bi.a_2 {
}
