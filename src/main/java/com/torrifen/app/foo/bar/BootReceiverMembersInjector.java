/*
 * Fills a BootReceiver's injected fields through Dagger's MembersInjector interface. The supertype
 * injector runs first. Then a bank service and an errors manager are taken from the providers
 * fixed at construction and written into the receiver. Each injection asks both providers again,
 * so whether the receiver shares instances depends on those providers.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.BootReceiver;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootReceiverMembersInjector implements MembersInjector<BootReceiver> {
  private final MembersInjector<Object> supertypeInjector;
  private final Provider<BankService> bankServiceProvider;
  private final Provider<ErrorsManager> errorsManagerProvider;

  public BootReceiverMembersInjector(MembersInjector<Object> supertypeInjector, Provider<BankService> bankServiceProvider, Provider<ErrorsManager> errorsManagerProvider) {
    // These asserts only fire when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert bankServiceProvider != null;
    this.bankServiceProvider = bankServiceProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // A null receiver fails here, before any provider or the supertype injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members go in before the receiver's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.bankService = bankServiceProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
  }

  public static MembersInjector<BootReceiver> create(MembersInjector<Object> supertypeInjector, Provider<BankService> bankServiceProvider, Provider<ErrorsManager> errorsManagerProvider) {
    return new BootReceiverMembersInjector(supertypeInjector, bankServiceProvider, errorsManagerProvider);
  }
}
