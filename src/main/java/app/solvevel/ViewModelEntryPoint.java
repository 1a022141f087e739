package app.solvevel;

/**
 * Entry point through which the component injects SolveVelFragment.
 */
public interface ViewModelEntryPoint {
    void inject(SolveVelFragment fragment);
}
