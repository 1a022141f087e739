package app.rating;

import com.pridatro.drarotro.PojoClasses.OrderCallResponse;

/**
 * The reply to saving the rating of a delivered order.
 */
public class RatingResponse extends OrderCallResponse {
}
