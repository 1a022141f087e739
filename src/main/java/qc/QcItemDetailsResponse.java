/*
 * Gson model of a paged QC item-details reply: the status fields response, error and errordesc,
 * the order id and its item list, two amounts, and paging fields. Every field carries @Expose, so
 * it is read even by a Gson built to skip unexposed fields. All values but countPerPage arrive as
 * strings, so callers compare or parse flags and counts themselves.
 */
package qc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;

import java.util.List;

public class QcItemDetailsResponse {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    /**
     * orderId has no getter and is read back only through toString.
     */
    @SerializedName("orderId")
    @Expose
    private String orderId;

    /**
     * Stays null when the reply has no orderItemDetails key.
     */
    @SerializedName("orderItemDetails")
    @Expose
    private List<OrderItemDetailsQc> orderItemDetails = null;

    @SerializedName("toCollectAmount")
    @Expose
    private String toCollectAmount;

    @SerializedName("sodexoMaxAmount")
    @Expose
    private String sodexoMaxAmount;

    /**
     * hasNext and hasPrev are kept as the raw strings from the reply, not as booleans.
     */
    @SerializedName("hasNext")
    @Expose
    private String hasNext;

    @SerializedName("hasPrev")
    @Expose
    private String hasPrev;

    @SerializedName("totalrecords")
    @Expose
    private String totalRecords;

    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;

    /**
     * A primitive int, so a reply without countPerPage leaves it at 0.
     */
    @SerializedName("countPerPage")
    @Expose
    private int countPerPage;

    public int getCountPerPage() {
        return countPerPage;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getHasPrev() {
        return hasPrev;
    }

    public List<OrderItemDetailsQc> getOrderItemDetails() {
        return orderItemDetails;
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getResponse() {
        return response;
    }

    public String getSodexoMaxAmount() {
        return sodexoMaxAmount;
    }

    public String getToCollectAmount() {
        return toCollectAmount;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    @Override
    public String toString() {
        // Quotes countPerPage like the string fields, so a value of 10 prints as
        // countPerPage='10'.
        return "QcItemDetailsResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errordesc='" + errorDesc + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderItemDetails=" + orderItemDetails +
                ", toCollectAmount='" + toCollectAmount + '\'' +
                ", sodexoMaxAmount='" + sodexoMaxAmount + '\'' +
                ", hasNext='" + hasNext + '\'' +
                ", hasPrev='" + hasPrev + '\'' +
                ", totalRecords='" + totalRecords + '\'' +
                ", pageCounter='" + pageCounter + '\'' +
                ", countPerPage='" + countPerPage + '\'' +
                '}';
    }
}
