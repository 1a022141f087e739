package com.pridatro.drarotro.PojoClasses;

/**
 * The e-way bill of one order as the e-way bill list (AppCommon.cartCharges) and the paged reply
 * hold it: the same record as EwayBill (customer, order, bill number, expiry, flags and the error
 * of a rejected bill).
 */
public class EwayBillDetails extends EwayBill {
}
