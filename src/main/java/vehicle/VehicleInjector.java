package vehicle;

import app.vehicle.AddVehicleNumberRcFragment;

/**
 * The application component is cast to this type to inject AddVehicleNumberRcFragment.
 */
public interface VehicleInjector {
    void inject(AddVehicleNumberRcFragment addVehicleNumberRcFragment);
}
