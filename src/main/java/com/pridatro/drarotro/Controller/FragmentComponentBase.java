package com.pridatro.drarotro.Controller;

/**
 * Extends ApplicationInjector, so this component can also inject ApplicationController.
 */
public abstract class FragmentComponentBase implements ApplicationInjector,
        dagger.hilt.android.internal.managers.b_2.b_3, bi.a_2 {
}
