package dispatch;

/**
 * One restaurant of a restaurant list reply (RestaurantListResponse's "RestaurantList"). No caller
 * reads a restaurant's fields yet, so none are mapped.
 */
public class RestaurantInfo {
}
