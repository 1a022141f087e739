/*
 * Hilt entry point that injects the fields of an ApplicationController.
 */
package com.pridatro.drarotro.Controller;

public interface ApplicationInjector {
    void inject(ApplicationController application);
}
