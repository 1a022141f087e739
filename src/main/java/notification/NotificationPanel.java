package notification;

import app.vehicle.VehicleInfoFragment;

/**
 * The application component is cast to this type to inject VehicleInfoFragment.
 */
public interface NotificationPanel {
    void inject(VehicleInfoFragment vehicleInfoFragment);
}
