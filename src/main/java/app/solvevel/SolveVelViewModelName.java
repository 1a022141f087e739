/*
 * Supplies a fixed, fully qualified view-model class name as a string.
 */
package app.solvevel;

public final class SolveVelViewModelName {
    public static String getClassName() {
        return "com.pridatro.drarotro.ui.onboarding.demandPlanning.SolveVelViewModel";
    }
}
