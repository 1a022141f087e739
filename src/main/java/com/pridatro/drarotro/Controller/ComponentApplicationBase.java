package com.pridatro.drarotro.Controller;

abstract class ComponentApplicationBase extends i1.b_2 implements bi.b_2  {
	private final dagger.hilt.android.internal.managers.d_2 componentManager =
		new dagger.hilt.android.internal.managers.d_2(
			new dagger.hilt.android.internal.managers.e_2() {
				@Override
				public Object get() {
					// The application component is built here, with this application passed to
					// contextModule.
					return DaggerAppComponent.builder()
						.contextModule(
							new ai.a_2(ComponentApplicationBase.this))
						.build();
				}
			});

		/**
		 * @return the manager that creates and holds the application component.
		 */
		public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
			return componentManager;
		}

		@Override
		public final Object h() {
			return getComponentManager().h();
		}

		@Override
		public void onCreate() {
			// Injection runs before super.onCreate, so subclass code that follows its own
			// super.onCreate call sees injected fields.
			ApplicationInjector injector = (ApplicationInjector) this.h();
			injector.inject((ApplicationController) bi.d_2.a(this));
			super.onCreate();
	}
}
