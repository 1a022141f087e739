/*
 * Combines Hilt's ActivityRetainedComponent with the entry points for building activity components
 * and for reaching the retained lifecycle, and declares no members.
 */
package com.pridatro.drarotro.Controller;

public abstract class ServiceComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
