/*
 * Owns the Hilt application component through ApplicationComponentManager, which creates it from
 * DaggerAppComponent on the first generatedComponent call, with this application as the context
 * module, and then reuses it. onCreate injects ApplicationController's fields through that
 * component before running the platform onCreate, so a subclass that calls super.onCreate first
 * sees its fields filled.
 */
package com.pridatro.drarotro.Controller;

abstract class ComponentApplicationBase extends android.app.Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
		new dagger.hilt.android.internal.managers.ApplicationComponentManager(
			new dagger.hilt.android.internal.managers.ComponentSupplier() {
				@Override
				public Object get() {
					return DaggerAppComponent.builder()
						.contextModule(
							new dagger.hilt.android.internal.modules.ApplicationContextModule(ComponentApplicationBase.this))
						.build();
				}
			});

		/**
		 * @return the manager that creates and holds the application component.
		 */
		public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
			return componentManager;
		}

		@Override
		public final Object generatedComponent() {
			return getComponentManager().generatedComponent();
		}

		@Override
		public void onCreate() {
			// The cast holds only if the generated component implements ApplicationInjector.
			ApplicationInjector injector = (ApplicationInjector) this.generatedComponent();
			injector.inject((ApplicationController) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
			super.onCreate();
	}
}
