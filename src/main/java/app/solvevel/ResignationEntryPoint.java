/*
 * Component hook that injects fields into an AreaNotServiceableFragment.
 */
package app.solvevel;

public interface ResignationEntryPoint {
    void inject(AreaNotServiceableFragment fragment);
}
