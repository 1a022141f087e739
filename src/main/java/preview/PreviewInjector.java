package preview;

import app.compliance.preview.PreviewComplianceDialogFragment;

/**
 * The application component is cast to this type to inject PreviewComplianceDialogFragment.
 */
public interface PreviewInjector {
    void inject(PreviewComplianceDialogFragment previewComplianceDialogFragment);
}
