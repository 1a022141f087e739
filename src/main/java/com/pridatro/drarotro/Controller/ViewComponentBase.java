/*
 * Hilt ViewModelComponent type that exposes the view-model factories entry point and declares no
 * members.
 */
package com.pridatro.drarotro.Controller;

public abstract class ViewComponentBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
