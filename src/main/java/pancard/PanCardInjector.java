package pancard;

import onboarding.pancard.PancardIdentityProofFragment;

/**
 * The application component is cast to this type to inject PancardIdentityProofFragment.
 */
public interface PanCardInjector {
    void inject(PancardIdentityProofFragment pancardIdentityProofFragment);
}
