package com.pridatro.drarotro.PojoClasses;

/**
 * A plain reply with only the outcome ("success"), the error code and the error text
 * (VehicleDetailsDialog, BarcodeScanFragment).
 */
public class ApiResponse extends OrderCallResponse {
}
