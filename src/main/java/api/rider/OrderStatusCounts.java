/*
 * Holds the order counts a status reply sends for three groups (express, non-express and reverse),
 * each kept as the server's text. Gson fills the twenty fields from lowercase keys such as
 * newexpress or returnedtodcnonexpress. Two sets of getters read them. The first set is named
 * after each field. The second set is named group first, such as getExpressNewCount, and returns
 * the non-express and reverse fields by their position in the server's order, not by state name. A
 * key missing from the reply leaves its field null, so callers must handle null and must parse
 * before doing arithmetic.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatusCounts {

/**
 * Express group: seven counts, from new through rejected.
 */
@SerializedName("newexpress")
@Expose
private String newExpress;
@SerializedName("waitingexpress")
@Expose
private String waitingExpress;
@SerializedName("allocatedexpress")
@Expose
private String allocatedExpress;
@SerializedName("reachexpress")
@Expose
private String reachExpress;
@SerializedName("todeliverexpress")
@Expose
private String toDeliverExpress;
@SerializedName("deliveredexpress")
@Expose
private String deliveredExpress;
@SerializedName("rejectedexpress")
@Expose
private String rejectedExpress;
/**
 * Non-express group: six counts, with toreturn and returnedtodc in place of the express allocated,
 * reach and rejected states.
 */
@SerializedName("newnonexpress")
@Expose
private String newNonExpress;
@SerializedName("waitingnonexpress")
@Expose
private String waitingNonExpress;
@SerializedName("todelivernonexpress")
@Expose
private String toDeliverNonExpress;
@SerializedName("deliverednonexpress")
@Expose
private String deliveredNonExpress;
@SerializedName("toreturnnonexpress")
@Expose
private String toReturnNonExpress;
@SerializedName("returnedtodcnonexpress")
@Expose
private String returnedToDcNonExpress;
/**
 * Reverse group: seven counts, running from new and waiting through pick, return and
 * nonavailability states.
 */
@SerializedName("newreverse")
@Expose
private String newReverse;
@SerializedName("waitingreverse")
@Expose
private String waitingReverse;
@SerializedName("topickreverse")
@Expose
private String toPickReverse;
@SerializedName("pickedreverse")
@Expose
private String pickedReverse;
@SerializedName("returnedreverse")
@Expose
private String returnedReverse;
@SerializedName("delivereddcreverse")
@Expose
private String deliveredDcReverse;
@SerializedName("nonavailabilityreverse")
@Expose
private String nonAvailabilityReverse;

/**
 * First-set getters: each returns its own field unchanged.
 */
public String getAllocatedExpress() {
return allocatedExpress;
}

public String getDeliveredDcReverse() {
return deliveredDcReverse;
}

public String getDeliveredExpress() {
return deliveredExpress;
}

public String getDeliveredNonExpress() {
return deliveredNonExpress;
}

public String getNewExpress() {
return newExpress;
}

public String getNewNonExpress() {
return newNonExpress;
}

public String getNewReverse() {
return newReverse;
}

public String getNonAvailabilityReverse() {
return nonAvailabilityReverse;
}

public String getPickedReverse() {
return pickedReverse;
}

public String getReachExpress() {
return reachExpress;
}

public String getRejectedExpress() {
return rejectedExpress;
}

public String getReturnedReverse() {
return returnedReverse;
}

public String getReturnedToDcNonExpress() {
return returnedToDcNonExpress;
}

public String getToDeliverExpress() {
return toDeliverExpress;
}

public String getToDeliverNonExpress() {
return toDeliverNonExpress;
}

public String getToPickReverse() {
return toPickReverse;
}

public String getToReturnNonExpress() {
return toReturnNonExpress;
}

public String getWaitingExpress() {
return waitingExpress;
}

public String getWaitingNonExpress() {
return waitingNonExpress;
}

public String getWaitingReverse() {
return waitingReverse;
}

    /**
     * Second-set express getters: each returns the express field of the same state, so every
     * express count can be read through either set.
     */
    public String getExpressNewCount() {
        return newExpress;
    }

    public String getExpressWaitingCount() {
        return waitingExpress;
    }

    public String getExpressAllocatedCount() {
        return allocatedExpress;
    }

    public String getExpressReachedCount() {
        return reachExpress;
    }

    public String getExpressToDeliverCount() {
        return toDeliverExpress;
    }

    public String getExpressDeliveredCount() {
        return deliveredExpress;
    }

    public String getExpressRejectedCount() {
        return rejectedExpress;
    }

    /**
     * These two return newnonexpress and waitingnonexpress, matching their names. The four that
     * follow use the server's order.
     */
    public String getNonExpressNewCount() {
        return newNonExpress;
    }

    public String getNonExpressWaitingCount() {
        return waitingNonExpress;
    }

    /** The third non-express count (todelivernonexpress): the dashboard reads the non-express counts in the order the server sends them. */
    public String getNonExpressAllocatedCount() {
        return toDeliverNonExpress;
    }

    /** The fourth non-express count (deliverednonexpress). */
    public String getNonExpressReachedCount() {
        return deliveredNonExpress;
    }

    /** The fifth non-express count (toreturnnonexpress). */
    public String getNonExpressToDeliverCount() {
        return toReturnNonExpress;
    }

    /** The sixth non-express count (returnedtodcnonexpress). */
    public String getNonExpressDeliveredCount() {
        return returnedToDcNonExpress;
    }

    /**
     * These two return newreverse and waitingreverse, matching their names. The next four use the
     * server's order.
     */
    public String getReverseNewCount() {
        return newReverse;
    }

    public String getReverseWaitingCount() {
        return waitingReverse;
    }

    /** The third reverse count (topickreverse): the dashboard reads the reverse counts in the order the server sends them. */
    public String getReverseToDeliverCount() {
        return toPickReverse;
    }

    /** The fourth reverse count (pickedreverse). */
    public String getReverseDeliveredCount() {
        return pickedReverse;
    }

    /** The fifth reverse count (returnedreverse). */
    public String getReverseAllocatedCount() {
        return returnedReverse;
    }

    /** The sixth reverse count (delivereddcreverse). */
    public String getReverseRejectedCount() {
        return deliveredDcReverse;
    }

    /**
     * Returns nonavailabilityreverse, the seventh reverse count. The non-express group has no
     * seventh count to pair with it.
     */
    public String getReverseNonAvailability() {
        return nonAvailabilityReverse;
    }
}
