/*
 * Injects AbstractDashboardFragment in two steps. First the Fragment injector fills the inherited
 * members, then dashboardManager is set from the provider, which is asked for a value on every
 * call. The constructor's null checks use assert, so they run only when assertions are enabled.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Provider;
import dagger.MembersInjector;

import android.support.v4.app.Fragment;

import com.torrifen.app.mainviews.AbstractDashboardFragment;

/**
 * Injects the members of {@link AbstractDashboardFragment}.
 */
public final class DashboardFragmentInjector implements MembersInjector<AbstractDashboardFragment> {
	private final MembersInjector<Fragment> fragmentInjector;
	private final Provider<DashboardManager> provider;

	public DashboardFragmentInjector(MembersInjector<Fragment> fragmentInjector, Provider<DashboardManager> provider) {
		assert fragmentInjector != null;
		this.fragmentInjector = fragmentInjector;
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public void injectMembers(AbstractDashboardFragment instance) {
		// Rejects a null instance before either injector is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited members are filled first, then this class's own field.
		fragmentInjector.injectMembers(instance);
		instance.dashboardManager = provider.get();
	}

	public static MembersInjector<AbstractDashboardFragment> create(MembersInjector<Fragment> fragmentInjector,
	                                                   Provider<DashboardManager> provider) {
		return new DashboardFragmentInjector(fragmentInjector, provider);
	}
}
