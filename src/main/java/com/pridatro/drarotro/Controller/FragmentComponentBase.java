/*
 * Joins application field injection with Hilt's activity-retained component builder entry point
 * and declares no members of its own.
 */
package com.pridatro.drarotro.Controller;

public abstract class FragmentComponentBase implements ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
