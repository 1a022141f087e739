package com.pridatro.drarotro.Controller;

import com.pridatro.drarotro.data.remote.AppDataManager;

/**
 * Hands out the application's one AppDataManager, held by the application component.
 */
public interface AppDataManagerEntryPoint {
    AppDataManager appDataManager();
}
