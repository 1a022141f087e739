package ocr;

import app.calravio.CalraVioFragment;

/**
 * The application component is cast to this type to inject CalraVioFragment.
 */
public interface CalraVioInjector {
    void inject(CalraVioFragment calraVioFragment);
}
