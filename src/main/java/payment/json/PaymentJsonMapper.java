/*
 * Reads typed values out of a payment request JSON (top-level keys plus the "options", "upi",
 * "cheque" and "image" nodes), checks that each mode has the amount it needs, maps config strings
 * to enum constants, and turns a raw transaction response string into the nested output objects a
 * caller returns. Every method is static and no state is shared between calls. Most readers
 * re-parse a nested node from its toString text, catch every exception and fall back to null, ""
 * or a numeric default. A few declare throws Exception and pass failures to the caller. Each
 * response builder parses the raw response string on its own, so one string can be parsed several
 * times while a single result is built.
 */
package payment.json;

import app.http.CommunicationMode;
import app.http.Environment;
import app.http.LoginMode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless utility class that centralises JSON-to-SDK-parameter extraction and
 * transaction-response serialisation logic.
 *
 * <p>All methods are {@code public static} – this class holds no state.
 */
public class PaymentJsonMapper {

    // -------------------------------------------------------------------------
    // Shared / common fields
    // -------------------------------------------------------------------------

    /**
     * Extracts the transaction mode string from the top-level JSON parameters.
     */
    public static String getMode(JSONObject jsonObj) throws Exception {
        // The initial "" is overwritten on every path. The result is either the raw mode text or
        // null, and null covers both a missing "mode" key and an empty one.
        String mode = "";
        if (jsonObj.has("mode")) {
            // get(...).toString() accepts any JSON type, so a numeric mode such as 5 comes back as
            // "5". Nothing checks here that the text is a known mode; isMissingAmount is where
            // unknown modes are handled.
            mode = jsonObj.get("mode").toString();
            if ("".equalsIgnoreCase(mode)) {
                mode = null;
            }
        } else {
            mode = null;
        }
        return mode;
    }

    /**
     * Extracts the customer email from {@code options.customer.email}.
     */
    public static String getCustomerEmail(JSONObject jsonObj) {
        // Walks options → customer → email. Each level is rebuilt from its toString text, so a
        // node stored as a JSON-encoded string works as well as a real object. A level that does
        // not parse as an object throws, and the catch leaves null. Example:
        // {"options":{"customer":{"email":""}}} returns null, the same as when any level is
        // absent.
        String customerEmail = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("customer")) {
                    JSONObject customerJSON = new JSONObject(
                            optionsJSON.get("customer").toString());
                    if (customerJSON.has("email")) {
                        customerEmail = customerJSON.get("email").toString();
                        if ("".equalsIgnoreCase(customerEmail)) {
                            customerEmail = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave customerEmail as null
        }
        return customerEmail;
    }

    /**
     * Extracts the customer name from {@code options.customer.name}.
     */
    public static String getCustomerName(JSONObject jsonObj) {
        // Follows the same options → customer chain as getCustomerEmail, but for "name". An empty
        // value, an absent value and a parse failure at any level all give null.
        String customerName = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("customer")) {
                    JSONObject customerJSON = new JSONObject(
                            optionsJSON.get("customer").toString());
                    if (customerJSON.has("name")) {
                        customerName = customerJSON.get("name").toString();
                        if ("".equalsIgnoreCase(customerName)) {
                            customerName = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave customerName as null
        }
        return customerName;
    }

    /**
     * Extracts the customer mobile number from {@code options.customer.mobileNo}.
     */
    public static String getCustomerMobile(JSONObject jsonObj) {
        // Follows the same chain again for "mobileNo". A number stored here is returned as its
        // text form. An empty or absent value gives null.
        String mobileNo = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("customer")) {
                    JSONObject customerJSON = new JSONObject(
                            optionsJSON.get("customer").toString());
                    if (customerJSON.has("mobileNo")) {
                        mobileNo = customerJSON.get("mobileNo").toString();
                        if ("".equalsIgnoreCase(mobileNo)) {
                            mobileNo = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave mobileNo as null
        }
        return mobileNo;
    }

    /**
     * Reads {@code key} as a double, or {@code null} when absent or unparsable.
     */
    public static Double getDoubleOrNull(JSONObject jsonObj, String key) {
        // Android's getString turns a number into text, so both "12.5" and 12.5 become 12.5 after
        // parseDouble. Text such as "abc" makes parseDouble throw NumberFormatException, which is
        // caught, so the method returns null.
        try {
            if (jsonObj.has(key)) {
                return Double.parseDouble(jsonObj.getString(key));
            }
        } catch (Exception e) {
            // leave as null
        }
        return null;
    }

    /**
     * Reads {@code key} as a string, or {@code null} when absent or unreadable.
     */
    public static String getStringOrNull(JSONObject jsonObj, String key) {
        // An empty string is returned as is. Only an absent key, or a value that getString cannot
        // read, gives null; for a version that also drops empty values, see getNonEmptyString.
        try {
            if (jsonObj.has(key)) {
                return jsonObj.getString(key);
            }
        } catch (Exception e) {
            // leave as null
        }
        return null;
    }

    /**
     * Reads {@code key} as a string, or {@code null} when absent, empty or unreadable.
     */
    public static String getNonEmptyString(JSONObject jsonObj, String key) {
        // has() runs outside the try, so a null jsonObj makes this method throw instead of
        // returning null.
        boolean hasKey = jsonObj.has(key);
        String result = null;
        if (hasKey) {
            try {
                String value = jsonObj.getString(key);
                // Only non-empty text is kept. For example, "" leaves result null and "abc" is
                // returned.
                if (!"".equalsIgnoreCase(value) && value != null) {
                    result = value;
                }
            } catch (Exception e) {
                // leave result as null
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Payment / transaction fields
    // -------------------------------------------------------------------------

    /**
     * Extracts the positive {@code amount} value from the top-level JSON parameters.
     */
    public static Double getPositiveAmount(JSONObject jsonObj) throws Exception {
        // This reader has no try block, so an amount such as "ten" makes parseDouble throw to the
        // caller. Zero and negative amounts become null, so isMissingAmount treats 0 and -5 the
        // same as a missing amount. Example: "100" gives 100.0.
        if (jsonObj.has("amount")) {
            Double amount = Double.parseDouble(jsonObj.get("amount").toString());
            return (amount <= 0) ? null : amount;
        }
        return null;
    }

    /**
     * Extracts the cash-back amount from {@code options.amountCashback}.
     */
    public static Double getCashbackAmount(JSONObject jsonObj) {
        // Reads options.amountCashback. Unlike getPositiveAmount, a parse failure here is caught
        // and gives null instead of an exception.
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("amountCashback")) {
                    Double amountCashback = Double.parseDouble(
                            optionsJSON.get("amountCashback").toString());
                    // Values that are not positive become null. For example, "0" gives null and
                    // "25" gives 25.0. That null lets isMissingAmount treat a zero cash-back as
                    // absent in CASHBACK and CASH@POS modes.
                    return (amountCashback <= 0) ? null : amountCashback;
                }
            }
        } catch (Exception e) {
            // leave as null
        }
        return null;
    }

    /**
     * Extracts the tip amount from {@code options.amountTip}.
     */
    public static double getAmountTip(JSONObject jsonObj) {
        // The return type is a primitive double, so absence, values that are not positive, and
        // read errors all give 0. Example: amountTip "-3" gives 0, and "4.5" gives 4.5.
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("amountTip")) {
                    Double amountTip = Double.parseDouble(
                            optionsJSON.get("amountTip").toString());
                    return (amountTip <= 0) ? 0 : amountTip;
                }
            }
        } catch (Exception e) {
            // return 0 on error
        }
        return 0;
    }

    /**
     * Extracts the service fee from {@code options.serviceFee}, defaulting to {@code -1.0}.
     */
    public static double getServiceFee(JSONObject jsonObj) {
        // The -1.0 default tells "not supplied or unreadable" apart from a real fee of 0. A
        // supplied fee is passed through without a range check, so a supplied -1 looks the same as
        // a missing one. On Android, getDouble accepts either a number or numeric text.
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("serviceFee")) {
                    return optionsJSON.getDouble("serviceFee");
                }
            }
        } catch (Exception e) {
            // return -1.0 on error
        }
        return -1.0;
    }

    /**
     * Extracts the top-level amount, defaulting to {@code 0.0}.
     */
    public static double getAmount(JSONObject responseJson) {
        // Null-safe and never throws. An amount that is missing, unreadable or truly 0 all come
        // back as 0.0, so callers cannot tell those cases apart.
        double amountHT = 0.0;
        if (responseJson != null) {
            try {
                if (responseJson.has("amount")) {
                    amountHT = responseJson.getDouble("amount");
                }
            } catch (Exception e) {
                // leave amountHT as 0.0
            }
        }
        return amountHT;
    }

    /**
     * Extracts the top-level transaction ID, defaulting to an empty string.
     */
    public static String getTxnIdOrEmpty(JSONObject responseJson) {
        // Counterpart of getTxnId for response objects. It accepts a null object, and it returns
        // "" rather than null when the id is absent or unreadable.
        String txnId = "";
        if (responseJson != null) {
            try {
                if (responseJson.has("txnId")) {
                    txnId = responseJson.getString("txnId");
                }
            } catch (Exception e) {
                // leave txnId as ""
            }
        }
        return txnId;
    }

    // -------------------------------------------------------------------------
    // Missing-input validation
    // -------------------------------------------------------------------------

    /**
     * Determines whether a required amount field is missing for the given transaction mode.
     *
     * <ul>
     *   <li>SALE → {@code amountTHT} must be present</li>
     *   <li>CASHBACK → {@code amountTHT} or {@code cashbackAmount} must be present</li>
     *   <li>CASH@POS → {@code cashbackAmount} must be present</li>
     * </ul>
     *
     * @param amountTHT      transaction amount, or {@code null}
     * @param cashbackAmount cash-back amount, or {@code null}
     * @param mode           the transaction mode
     * @return {@code true} if required data is missing; {@code false} if it is present
     */
    public static boolean isMissingAmount(Double amountTHT, Double cashbackAmount, String mode) {
        // The mode is compared without regard to case, so "sale" matches. Example: CASHBACK with a
        // null amount and a cash-back of 20.0 returns false, because one of the two amounts is
        // present. The amounts come from getPositiveAmount and getCashbackAmount, so a zero value
        // arrives as null and counts as missing.
        if ("SALE".equalsIgnoreCase(mode)) {
            return amountTHT == null;
        } else if ("CASHBACK".equalsIgnoreCase(mode)) {
            return amountTHT == null && cashbackAmount == null;
        } else if ("CASH@POS".equalsIgnoreCase(mode)) {
            return cashbackAmount == null;
        }
        // Any other mode returns true, including null, because equalsIgnoreCase(null) is false.
        return true; // unknown mode – treat as missing
    }

    // -------------------------------------------------------------------------
    // Optional operator / reference fields
    // -------------------------------------------------------------------------

    /**
     * Extracts the payer VPA from {@code upi.payerVPA}.
     */
    public static String getPayerVpa(JSONObject jsonObj) {
        // Reads upi.payerVPA. An absent key, or a failure re-parsing the upi node, leaves ""
        // rather than null. Callers therefore check for "" and never for null.
        String payerVPA = "";
        try {
            if (jsonObj.has("upi")) {
                JSONObject upiJSON = new JSONObject(
                        jsonObj.get("upi").toString());
                if (upiJSON.has("payerVPA")) {
                    payerVPA = upiJSON.get("payerVPA").toString();
                    if ("".equalsIgnoreCase(payerVPA)) {
                        payerVPA = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave payerVPA as ""
        }
        return payerVPA;
    }

    /**
     * Extracts the start date from {@code startDate}; returns {@code null} when absent or empty.
     */
    public static String getStartDate(JSONObject jsonObj) throws Exception {
        // The date text is returned exactly as sent, with no format check. has() and get() run
        // outside any try, so a null jsonObj throws to the caller.
        if (jsonObj.has("startDate")) {
            String startDate = jsonObj.get("startDate").toString();
            return "".equalsIgnoreCase(startDate) ? null : startDate;
        }
        return null;
    }

    /**
     * Extracts the end date from {@code endDate}; returns {@code null} when absent or empty.
     */
    public static String getEndDate(JSONObject jsonObj) throws Exception {
        // Same rules as getStartDate: an empty or absent "endDate" gives null. Nothing here checks
        // that endDate falls after startDate.
        if (jsonObj.has("endDate")) {
            String endDate = jsonObj.get("endDate").toString();
            return "".equalsIgnoreCase(endDate) ? null : endDate;
        }
        return null;
    }

    /**
     * Extracts the transaction ID from top-level {@code txnId}; returns {@code null} when absent or empty.
     */
    public static String getTxnId(JSONObject jsonObj) throws Exception {
        // Unlike getTxnIdOrEmpty, this method returns null for an absent or empty id and does not
        // accept a null object.
        if (jsonObj.has("txnId")) {
            String txnId = jsonObj.get("txnId").toString();
            return "".equalsIgnoreCase(txnId) ? null : txnId;
        }
        return null;
    }

    /**
     * Extracts the agent name from top-level {@code agentName}; returns {@code null} when absent or empty.
     */
    public static String getAgentName(JSONObject jsonObj) throws Exception {
        // An empty or absent agentName gives null. A non-string value such as a number is returned
        // as its text.
        if (jsonObj.has("agentName")) {
            String agentName = jsonObj.get("agentName").toString();
            return "".equalsIgnoreCase(agentName) ? null : agentName;
        }
        return null;
    }

    /**
     * Extracts the last-four-digit card number from {@code cardLastFourDigit}; returns {@code null} when absent or empty.
     */
    public static String getCardLastFourDigits(JSONObject jsonObj) throws Exception {
        // The value is returned unchecked, so neither its length nor whether it is all digits is
        // enforced. For example, "12" would be returned as "12".
        if (jsonObj.has("cardLastFourDigit")) {
            String cardLastFourDigits = jsonObj.get("cardLastFourDigit").toString();
            return "".equalsIgnoreCase(cardLastFourDigits) ? null : cardLastFourDigits;
        }
        return null;
    }

    /**
     * Extracts the EMI ID from top-level {@code emiId}; returns {@code null} when absent or empty.
     */
    public static String getEmiId(JSONObject jsonObj) throws Exception {
        if (jsonObj.has("emiId")) {
            // Reads the value twice, but the result matches the other top-level readers: null when
            // the key is absent or empty, otherwise its text. getImageStatusCode looks only at
            // whether this key exists, not at its value.
            if (jsonObj.get("emiId").toString().equalsIgnoreCase("")) {
                return null;
            }
            return jsonObj.get("emiId").toString();
        }
        return null;
    }

    /**
     * Reads the {@code saveLocally} flag; returns {@code false} when absent.
     */
    public static boolean isSaveLocally(JSONObject jsonObj) throws Exception {
        // The && short-circuit means getBoolean runs only when the key is present. On Android it
        // accepts true/false and the strings "true"/"false". Any other value, such as "yes",
        // throws JSONException to the caller.
        return jsonObj.has("saveLocally") && jsonObj.getBoolean("saveLocally");
    }

    /**
     * Extracts reference1 from {@code options.references}.
     */
    public static String getReference1(JSONObject jsonObj) {
        // Walks options → references → reference1, re-parsing each level from text. An empty,
        // absent or unparsable value gives null. getReference2 through getReference7 repeat this
        // logic, each with its own key.
        String reference1 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference1")) {
                        reference1 = referenceJSON
                                .get("reference1").toString();
                        if ("".equalsIgnoreCase(reference1)) {
                            reference1 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference1 as null
        }
        return reference1;
    }

    /**
     * Extracts reference2 from {@code options.references}.
     */
    public static String getReference2(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference2.
        String reference2 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference2")) {
                        reference2 = referenceJSON
                                .get("reference2").toString();
                        if ("".equalsIgnoreCase(reference2)) {
                            reference2 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference2 as null
        }
        return reference2;
    }

    /**
     * Extracts reference3 from {@code options.references}.
     */
    public static String getReference3(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference3.
        String reference3 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference3")) {
                        reference3 = referenceJSON
                                .get("reference3").toString();
                        if ("".equalsIgnoreCase(reference3)) {
                            reference3 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference3 as null
        }
        return reference3;
    }

    /**
     * Extracts reference4 from {@code options.references}.
     */
    public static String getReference4(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference4.
        String reference4 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference4")) {
                        reference4 = referenceJSON
                                .get("reference4").toString();
                        if ("".equalsIgnoreCase(reference4)) {
                            reference4 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference4 as null
        }
        return reference4;
    }

    /**
     * Extracts reference5 from {@code options.references}.
     */
    public static String getReference5(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference5.
        String reference5 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference5")) {
                        reference5 = referenceJSON
                                .get("reference5").toString();
                        if ("".equalsIgnoreCase(reference5)) {
                            reference5 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference5 as null
        }
        return reference5;
    }

    /**
     * Extracts reference6 from {@code options.references}.
     */
    public static String getReference6(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference6.
        String reference6 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference6")) {
                        reference6 = referenceJSON
                                .get("reference6").toString();
                        if ("".equalsIgnoreCase(reference6)) {
                            reference6 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference6 as null
        }
        return reference6;
    }

    /**
     * Extracts reference7 from {@code options.references}.
     */
    public static String getReference7(JSONObject jsonObj) {
        // Same walk as getReference1, but for reference7.
        String reference7 = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());

                    if (referenceJSON
                            .has("reference7")) {
                        reference7 = referenceJSON
                                .get("reference7").toString();
                        if ("".equalsIgnoreCase(reference7)) {
                            reference7 = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // leave reference7 as null
        }
        return reference7;
    }

    /**
     * Extracts the additional references array from {@code options.references.additionalReferences}.
     */
    public static String[] getAdditionalReferences(JSONObject jsonObj) {
        // Returns null when any level is missing. An empty array gives a zero-length String[],
        // which callers can tell apart from absence.
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("references")) {
                    JSONObject referenceJSON = new JSONObject(
                            optionsJSON.get("references").toString());
                    // getJSONArray throws when additionalReferences is not an array. The catch
                    // then returns null.
                    if (referenceJSON.has("additionalReferences")) {
                        JSONArray additionalReferences = referenceJSON.getJSONArray("additionalReferences");
                        String[] references = new String[additionalReferences.length()];
                        for (int i = 0; i < additionalReferences.length(); i++) {
                            // Each element is turned into text, so [1,"a"] becomes {"1","a"}. If
                            // an element fails partway through, the partial array is dropped and
                            // null is returned.
                            references[i] = additionalReferences.get(i).toString();
                        }
                        return references;
                    }
                }
            }
        } catch (Exception e) {
            // leave as null
        }
        return null;
    }

    /**
     * Extracts the labels array from {@code options.labels}.
     */
    public static String[] getLabels(JSONObject jsonObj) {
        // Unlike getAdditionalReferences, labels is read straight from options with getJSONArray,
        // without re-parsing. A labels value that is not an array throws, and the catch leaves
        // null.
        String[] labels = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("labels")) {
                    JSONArray labelsArray = optionsJSON.getJSONArray("labels");
                    // The array is built in full before it is assigned to labels, so a failure
                    // partway through still returns null and never a half-filled array.
                    String[] labelValues = new String[labelsArray.length()];
                    for (int i = 0; i < labelsArray.length(); i++) {
                        labelValues[i] = labelsArray.get(i).toString();
                    }
                    labels = labelValues;
                }
            }
        } catch (Exception e) {
            // leave labels as null
        }
        return labels;
    }

    /**
     * Extracts cash payment source from {@code options.paymentBy}.
     */
    public static String getPaymentBy(JSONObject jsonObj) {
        // Reads options.paymentBy. There is no empty-string normalisation, so "" is returned as
        // "". null means absent or unreadable.
        String paymentBy = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("paymentBy")) {
                    paymentBy = optionsJSON.getString("paymentBy");
                }
            }
        } catch (Exception e) {
            // leave paymentBy as null
        }
        return paymentBy;
    }

    /**
     * Extracts the provider name from {@code options.providerName}.
     */
    public static String getProviderName(JSONObject jsonObj) {
        // Same rules as getPaymentBy, but for options.providerName.
        String providerName = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("providerName")) {
                    providerName = optionsJSON.getString("providerName");
                }
            }
        } catch (Exception e) {
            // leave providerName as null
        }
        return providerName;
    }

    /**
     * Extracts the EMI type from {@code options.emiType}.
     */
    public static String getEmiType(JSONObject jsonObj) {
        // Same rules as getPaymentBy, but for options.emiType.
        String emiType = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJSON = new JSONObject(
                        jsonObj.get("options").toString());
                if (optionsJSON.has("emiType")) {
                    emiType = optionsJSON.getString("emiType");
                }
            }
        } catch (Exception e) {
            // leave emiType as null
        }
        return emiType;
    }

    // -------------------------------------------------------------------------
    // Application config fields
    // -------------------------------------------------------------------------

    /**
     * Extracts the environment from {@code environment} string, or {@code null} when blank or unknown.
     */
    public static Environment getEnvironment(String environment) {
        // environment must be non-null, because equalsIgnoreCase is called on it. Matching ignores
        // case, so "dev3" gives the DEV3 constant. A blank string and any name not listed, such as
        // "DEV21", both give null.
        if (environment.equalsIgnoreCase("")) {
            return null;
        } else if (environment.equalsIgnoreCase("DEMO")) {
            return Environment.EZETAP_DEMO;
        } else if (environment.equalsIgnoreCase("DEMO1")) {
            return Environment.EZETAP_DEMO1;
        } else if (environment.equalsIgnoreCase("QA")) {
            return Environment.EZETAP_QA;
        } else if (environment.equalsIgnoreCase("QA_RC")) {
            return Environment.EZETAP_QA_RC;
        } else if (environment.equalsIgnoreCase("PROD")) {
            return Environment.EZETAP_PROD;
        } else if (environment.equalsIgnoreCase("UAT")) {
            return Environment.EZETAP_UAT;
        } else if (environment.equalsIgnoreCase("ENV1")) {
            return Environment.EZETAP_ENV1;
        } else if (environment.equalsIgnoreCase("ENV2")) {
            return Environment.EZETAP_ENV2;
        } else if (environment.equalsIgnoreCase("ENV3")) {
            return Environment.EZETAP_ENV3;
        } else if (environment.equalsIgnoreCase("SANDBOX")) {
            return Environment.EZETAP_SANDBOX;
        } else if (environment.equalsIgnoreCase("DEV1")) {
            return Environment.EZETAP_DEV1;
        } else if (environment.equalsIgnoreCase("DEV2")) {
            return Environment.EZETAP_DEV2;
        } else if (environment.equalsIgnoreCase("DEV3")) {
            return Environment.EZETAP_DEV3;
        } else if (environment.equalsIgnoreCase("DEV4")) {
            return Environment.EZETAP_DEV4;
        } else if (environment.equalsIgnoreCase("DEV5")) {
            return Environment.EZETAP_DEV5;
        } else if (environment.equalsIgnoreCase("DEV6")) {
            return Environment.EZETAP_DEV6;
        } else if (environment.equalsIgnoreCase("DEV7")) {
            return Environment.EZETAP_DEV7;
        } else if (environment.equalsIgnoreCase("DEV8")) {
            return Environment.EZETAP_DEV8;
        } else if (environment.equalsIgnoreCase("DEV9")) {
            return Environment.EZETAP_DEV9;
        } else if (environment.equalsIgnoreCase("DEV10")) {
            return Environment.EZETAP_DEV10;
        } else if (environment.equalsIgnoreCase("DEV11")) {
            return Environment.EZETAP_DEV11;
        } else if (environment.equalsIgnoreCase("DEV12")) {
            return Environment.EZETAP_DEV12;
        } else if (environment.equalsIgnoreCase("DEV13")) {
            return Environment.EZETAP_DEV13;
        } else if (environment.equalsIgnoreCase("DEV14")) {
            return Environment.EZETAP_DEV14;
        } else if (environment.equalsIgnoreCase("DEV15")) {
            return Environment.EZETAP_DEV15;
        } else if (environment.equalsIgnoreCase("DEV16")) {
            return Environment.EZETAP_DEV16;
        } else if (environment.equalsIgnoreCase("DEV17")) {
            return Environment.EZETAP_DEV17;
        } else if (environment.equalsIgnoreCase("DEV18")) {
            return Environment.EZETAP_DEV18;
        } else if (environment.equalsIgnoreCase("DEV19")) {
            return Environment.EZETAP_DEV19;
        } else if (environment.equalsIgnoreCase("DEV20")) {
            return Environment.EZETAP_DEV20;
        } else if (environment.equalsIgnoreCase("PERF")) {
            return Environment.EZETAP_PERF;
        } else if (environment.equalsIgnoreCase("BLUE")) {
            return Environment.EZETAP_BLUE;
        } else if (environment.equalsIgnoreCase("GREEN")) {
            return Environment.EZETAP_GREEN;
        } else {
            // Callers cannot tell an unknown name from a blank one, because both give null.
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // Response serialisation
    // -------------------------------------------------------------------------

    /**
     * Builds the transaction details JSON from the raw response JSON string.
     *
     * @param rawJsonString the raw response JSON string
     * @return a {@link JSONObject} representing all transaction details
     */
    public static JSONObject buildTxnJson(String rawJsonString) throws Exception {
        // Every copied value goes through getStringOrEmpty, so every output value is a string and
        // a missing key becomes "". Example: the response {"amount":150.5} produces
        // "amount":"150.5" and "txnId":"". If rawJsonString is not valid JSON, the exception
        // reaches the caller.
        JSONObject txnJson = new JSONObject();
        JSONObject responseJsonData = new JSONObject(rawJsonString);
        txnJson.put("txnId", getStringOrEmpty(responseJsonData, "txnId"));
        txnJson.put("cardLastFourDigit",
                getStringOrEmpty(responseJsonData, "cardLastFourDigit"));
        txnJson.put("cardTxnTypeDesc",
                getStringOrEmpty(responseJsonData, "cardTxnTypeDesc"));
        txnJson.put("voidable", getStringOrEmpty(responseJsonData, "voidable"));
        txnJson.put("refundable", getStringOrEmpty(responseJsonData, "refundable"));
        txnJson.put("onlineRefundable", getStringOrEmpty(responseJsonData, "onlineRefundable"));
        // txnDate is filled from postingDate, so txnDate and the postingDate key written further
        // down carry the same text.
        txnJson.put("txnDate", getStringOrEmpty(responseJsonData, "postingDate"));
        txnJson.put("amount", getStringOrEmpty(responseJsonData, "amount"));
        txnJson.put("amountOriginal", getStringOrEmpty(responseJsonData, "amountOriginal"));
        txnJson.put("amountCashBack", getStringOrEmpty(responseJsonData, "amountCashBack"));
        txnJson.put("amountAdditional", getStringOrEmpty(responseJsonData, "amountAdditional"));
        txnJson.put("currencyCode", getStringOrEmpty(responseJsonData, "currencyCode"));
        txnJson.put("paymentMode", getStringOrEmpty(responseJsonData, "paymentMode"));
        txnJson.put("authCode", getStringOrEmpty(responseJsonData, "authCode"));
        txnJson.put("mid", getStringOrEmpty(responseJsonData, "mid"));
        txnJson.put("tid", getStringOrEmpty(responseJsonData, "tid"));
        txnJson.put("emiId", getStringOrEmpty(responseJsonData, "emiId"));
        txnJson.put("signReqd", getStringOrEmpty(responseJsonData, "signReqd"));
        txnJson.put("status", getStringOrEmpty(responseJsonData, "status"));
        txnJson.put("txnType", getStringOrEmpty(responseJsonData, "txnType"));
        txnJson.put("processCode", getStringOrEmpty(responseJsonData, "processCode"));
        txnJson.put("additionalAmount", getStringOrEmpty(responseJsonData, "additionalAmount"));
        txnJson.put("acquirerCode", getStringOrEmpty(responseJsonData, "acquirerCode"));
        txnJson.put("deviceSerial", getStringOrEmpty(responseJsonData, "deviceSerial"));
        txnJson.put("deviceBatteryVoltage",
                getStringOrEmpty(responseJsonData, "deviceBatteryVoltage"));
        txnJson.put("deviceType", getStringOrEmpty(responseJsonData, "deviceType"));
        txnJson.put("accountLabel", getStringOrEmpty(responseJsonData, "accountLabel"));
        // businessOffers is a nested object, built by parsing rawJsonString a second time inside
        // buildBusinessOffersJson. All other entries are flat strings.
        txnJson.put("businessOffers", buildBusinessOffersJson(rawJsonString));
        txnJson.put("emiDetails", getStringOrEmpty(responseJsonData, "emiDetails"));
        txnJson.put("issuerCode", getStringOrEmpty(responseJsonData, "issuerCode"));
        txnJson.put("emiInterestRate",
                getStringOrEmpty(responseJsonData, "emiInterestRate"));
        txnJson.put("emiStatus", getStringOrEmpty(responseJsonData, "emiStatus"));
        txnJson.put("emiTerm", getStringOrEmpty(responseJsonData, "emiTerm"));
        txnJson.put("totalPayBack", getStringOrEmpty(responseJsonData, "totalPayBack"));
        txnJson.put("totalCashBack", getStringOrEmpty(responseJsonData, "totalCashBack"));
        txnJson.put("serviceFeeAmount", getStringOrEmpty(responseJsonData, "serviceFeeAmount"));
        txnJson.put("serviceFeeAmount", getStringOrEmpty(responseJsonData, "serviceFeeAmount"));
        // The subvention fields are read from the top level of the response, not from inside
        // subventionDetails. That node's presence only decides whether they appear: without it,
        // these five keys are left out instead of being set to "".
        if (responseJsonData.has("subventionDetails")) {
            txnJson.put("entity", getStringOrEmpty(responseJsonData, "entity"));
            txnJson.put("subventionType", getStringOrEmpty(responseJsonData, "subventionType"));
            txnJson.put("subventionAmount", getStringOrEmpty(responseJsonData, "subventionAmount"));
            txnJson.put("subventionRate", getStringOrEmpty(responseJsonData, "subventionRate"));
            txnJson.put("subventionFixed", getStringOrEmpty(responseJsonData, "subventionFixed"));
        }
        txnJson.put("settlementStatus", getStringOrEmpty(responseJsonData, "settlementStatus"));
        txnJson.put("postingDate", getStringOrEmpty(responseJsonData, "postingDate"));
        txnJson.put("rrNumber", getStringOrEmpty(responseJsonData, "rrNumber"));
        txnJson.put("invoiceNumber", getStringOrEmpty(responseJsonData, "invoiceNumber"));
        txnJson.put("pgInvoiceNumber", getStringOrEmpty(responseJsonData, "pgInvoiceNumber"));
        txnJson.put("batchNumber", getStringOrEmpty(responseJsonData, "batchNumber"));
        return txnJson;
    }

    /**
     * Returns the string value of {@code key} in {@code jsonObj}, or an empty string
     * when the key is absent or the value cannot be read.
     */
    public static String getStringOrEmpty(JSONObject jsonObj, String key) {
        // A number comes back as its text, so 150.5 gives "150.5". A nested object or array comes
        // back as its JSON text. An absent key gives "", never null.
        try {
            if (jsonObj.has(key)) {
                return jsonObj.get(key).toString();
            }
        } catch (Exception e) {
            // leave as empty
        }
        return "";
    }

    /**
     * Copies every key of options.addlData into a Hashtable, keeping each value's JSON type, so a
     * nested object stays a JSONObject. Communication-device entries are added after that. Both
     * steps share one try, so an addlData parse failure also skips the device entries. Keys copied
     * before the failure stay in the table. Device keys are written last, so they replace addlData
     * keys that have the same name.
     */
    public static Hashtable<String, Object> buildExtraData(JSONObject jsonObj) {
        Hashtable<String, Object> extraParams = new Hashtable<>();


        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJson = new JSONObject(jsonObj.get("options").toString());

                if(optionsJson.has("addlData")){
                   JSONObject addDataOptions = new JSONObject(optionsJson.get("addlData").toString());
                    Iterator<String> appDataKeys = addDataOptions.keys();
                    while (appDataKeys.hasNext()) {
                        String key = appDataKeys.next();
                        extraParams.put(key, addDataOptions.get(key));
                    }
                }
            }
            // The two entries are added only when DeviceInfo reports a device id, and
            // preferredCommunication is then always BT. With no device id, the table holds only
            // addlData keys.
            if (DeviceInfo.getCommunicationDeviceId() != null){
                extraParams.put("communicationDeviceId", DeviceInfo.getCommunicationDeviceId());
                extraParams.put("preferredCommunication", CommunicationMode.BT);
            }

        } catch (Exception e) {
        }


        return  extraParams;
    }

    /**
     * Returns the communication device parameters, empty when no device is set.
     */
    public static Hashtable<String, Object> getCommunicationParams() {
        // Builds the same device pair as buildExtraData, but uses no request data. It returns an
        // empty table when DeviceInfo has no communication device id.
        Hashtable<String, Object> communicationParams = new Hashtable<>();
        if (DeviceInfo.getCommunicationDeviceId() != null) {
            communicationParams.put("communicationDeviceId", DeviceInfo.getCommunicationDeviceId());
            communicationParams.put("preferredCommunication", CommunicationMode.BT);
        }
        return communicationParams;
    }

    /**
     * Copies {@code options.productDetails} into {@code params} as product entries.
     */
    public static Hashtable<String, Object> addProductDetails(JSONObject jsonObj, Hashtable<String, Object> params) {
        // Copies brand, SKUCode and serial from options.productDetails into params, renaming them
        // productBrand, productSKUCode and productSerial. The caller's table is changed in place
        // and also returned. getJSONObject requires productDetails to be a real object, not
        // JSON-encoded text. A failure is swallowed, and entries written before it stay.
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJson = new JSONObject(jsonObj.get("options").toString());
                if (optionsJson.has("productDetails")) {
                    JSONObject productDetails = optionsJson.getJSONObject("productDetails");
                    if (productDetails.has("brand")) {
                        params.put("productBrand", productDetails.getString("brand"));
                    }
                    if (productDetails.has("SKUCode")) {
                        params.put("productSKUCode", productDetails.getString("SKUCode"));
                    }
                    if (productDetails.has("serial")) {
                        params.put("productSerial", productDetails.getString("serial"));
                    }
                }
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Returns a one-element array holding the prefixed user id. For example, a DeviceInfo user id
     * of 42 gives {"WALLET_USER_42"}.
     */
    public static String[] getWalletUserIds() {
        String userId = "WALLET_USER_" + DeviceInfo.getUserId();
        return new String[]{userId};
    }

    /**
     * Matching ignores case. Because "USERID".equalsIgnoreCase(null) is false, a null loginMode
     * keeps the bypass default.
     */
    public static LoginMode getLoginMode (String loginMode){
        // anything other than USERID falls back to bypass login
        LoginMode mode = LoginMode.EZETAP_LOGIN_BYPASS;
        if ("USERID".equalsIgnoreCase(loginMode)){
            mode = LoginMode.EZETAP_LOGIN_CUSTOM;
        }else if ("APPKEY".equalsIgnoreCase(loginMode)){
            mode = LoginMode.EZETAP_LOGIN_BYPASS;
        }
        return mode;
    }

    /**
     * Reads options.paymentMode, turning it into text. An empty string is returned as "", while
     * absence or a parse failure gives null.
     */
    public static String getPaymentMode(JSONObject jsonObj) {
        String paymentMode = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJson = new JSONObject(jsonObj.get("options").toString());

                if (optionsJson.has("paymentMode")) {
                    paymentMode = optionsJson.getString("paymentMode" );
                }
            }
        } catch (Exception e) {

        }
        return paymentMode;

    }

    /**
     * Nothing is caught here. A missing "image" key makes jsonObj.get throw to the caller, so call
     * this only after getImageStatusCode reports 10 or 11. imageData is Base64-decoded with flags
     * 0, and BitmapFactory returns null when the bytes are not an image it can decode. A missing
     * imageData also gives null.
     */
    public static Bitmap decodeImage(JSONObject jsonObj) throws Exception{
            Bitmap decodedImage = null;
        JSONObject imageOptions = null;
        imageOptions = new JSONObject(jsonObj.get("image").toString());
        if (imageOptions.has("imageData")) {
            byte[] decodedByte = Base64.decode(imageOptions.get("imageData").toString(), 0);
            decodedImage = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }
        return decodedImage;
    }

    /**
     * Maps image.imageType to a CompressFormat, ignoring case: "JPEG" gives JPEG, and "png" and
     * "webp" work the same way. An empty, absent or unlisted type gives null. Like decodeImage, it
     * throws when "image" is absent.
     */
    public static CompressFormat getImageFormat(JSONObject jsonObject) throws Exception{
        CompressFormat compressFormat = null;
        JSONObject imageFormatObj = new JSONObject(jsonObject.get("image").toString());
        if (imageFormatObj.has("imageType")) {
            if(imageFormatObj.get("imageType").toString().equalsIgnoreCase("")) {
                compressFormat = null;
            }else if(imageFormatObj.get("imageType").toString().equalsIgnoreCase( "jpeg")){
                compressFormat = CompressFormat.JPEG;
            }else if(imageFormatObj.get("imageType").toString().equalsIgnoreCase( "png")){
                compressFormat = CompressFormat.PNG;
            }else if(imageFormatObj.get("imageType").toString().equalsIgnoreCase( "webp")){
                compressFormat = CompressFormat.WEBP;
            }

        }
        return compressFormat;
    }

    /**
     * emiId is looked for on the outer request, not inside the image node. Only its presence
     * counts, so even an empty emiId gives 11. Example: {"image":{"imageData":"..."},"emiId":"7"}
     * returns 11, and {"image":{}} returns 12.
     */
    public static int getImageStatusCode (JSONObject jsonObj) {

        /* mode 9 - no image node
           mode 10 - valid image
           mode 11 - valid image with emiId present
           mode 12 - image data missing or unreadable
        */
        JSONObject imageJSON;

        int mode;
        if (jsonObj.has("image")) {
            try {
                imageJSON = new JSONObject(jsonObj.get("image").toString());
                if (imageJSON.has("imageData")) {
                    if (jsonObj.has("emiId")) {
                        mode = 11;
                    }else {
                        mode = 10;
                    }
                } else {
                    mode = 12;
                }
            }catch (Exception e){
                mode = 12;
            }
        }else {
            mode = 9;
        }
        return mode;
    }

    /**
     * Returns a new empty array when the key is absent. A value that is not an array makes
     * getJSONArray throw to the caller.
     */
    public static JSONArray getJsonArray(JSONObject jsonObj, String key)throws Exception {
        JSONArray externalRefNumbers = new JSONArray();
        if(jsonObj.has(key)) {
            externalRefNumbers = jsonObj.getJSONArray(key);
        }
        return externalRefNumbers;
    }

    /**
     * Compares against each constant's toString, ignoring case. Only MOCK, NONE and USBA are
     * recognised; any other text, including BT, gives null, the same as a blank string.
     * communicationMode must be non-null.
     */
    public static CommunicationMode getCommunicationMode (String communicationMode){

        CommunicationMode cMode= null;
        if(communicationMode.equalsIgnoreCase("")) {
            cMode= null;
        }else if(communicationMode.equalsIgnoreCase(CommunicationMode.MOCK.toString())) {
            cMode= CommunicationMode.MOCK;
        }else if(communicationMode.equalsIgnoreCase(CommunicationMode.NONE.toString())) {
            cMode= CommunicationMode.NONE;
        }else if(communicationMode.equalsIgnoreCase(CommunicationMode.USBA.toString())) {
            cMode= CommunicationMode.USBA;
        }

        return cMode;
    }

    /**
     * Returns the cheque details(bankAccountNo) to be persisted on the transaction.
     *
     * @param jsonObjOptions request JSON containing the cheque node
     */
    public static String getChequeAccountNo(JSONObject jsonObjOptions) {

        // Reads cheque.bankAccountNo from the object passed in. A numeric account number comes
        // back as text. An absent node or key, or a parse failure, gives "" and never null.
        String chequeAccoutNo = "";
        try {
            if (jsonObjOptions.has("cheque")) {
                JSONObject chequeObj = new JSONObject(jsonObjOptions.get("cheque").toString());
                if (chequeObj.has("bankAccountNo")) {
                     chequeAccoutNo = chequeObj.get("bankAccountNo").toString();
                    if ("".equalsIgnoreCase(chequeAccoutNo)) {
                        chequeAccoutNo = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave as ""
        }
        return chequeAccoutNo;
    }

    /**
     * Returns the cheque details(bankName) to be persisted on the transaction.
     *
     * @param jsonObjOptions request JSON containing the cheque node
     */
    public static String getChequeBankName(JSONObject jsonObjOptions) {

        // Same rules as getChequeAccountNo, but for cheque.bankName.
        String bankName = "";
        try {
            if (jsonObjOptions.has("cheque")) {
                JSONObject chequeObj = new JSONObject(jsonObjOptions.get("cheque").toString());
                if (chequeObj.has("bankName")) {
                    bankName = chequeObj.get("bankName").toString();
                    if ("".equalsIgnoreCase(bankName)) {
                        bankName = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave as ""
        }
        return bankName;
    }

    /**
     * Returns the cheque details(bankCode) to be persisted on the transaction.
     *
     * @param jsonObjOptions request JSON containing the cheque node
     */
    public static String getChequeBankCode(JSONObject jsonObjOptions) {

        // Same rules as getChequeAccountNo, but for cheque.bankCode.
        String bankCode = "";
        try {
            if (jsonObjOptions.has("cheque")) {
                JSONObject chequeObj = new JSONObject(jsonObjOptions.get("cheque").toString());
                if (chequeObj.has("bankCode")) {
                    bankCode = chequeObj.get("bankCode").toString();
                    if ("".equalsIgnoreCase(bankCode)) {
                        bankCode = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave as ""
        }
        return bankCode;
    }


    /**
     * Returns the cheque details("chequeNumber") to be persisted on the transaction.
     *
     * @param jsonObjOptions request JSON containing the cheque node
     */
    public static String getChequeNumber(JSONObject jsonObjOptions) {

        // Same rules as getChequeAccountNo, but for cheque.chequeNumber. A numeric cheque number
        // comes back as its text.
        String chequeNumber = "";
        try {
            if (jsonObjOptions.has("cheque")) {
                JSONObject chequeObj = new JSONObject(jsonObjOptions.get("cheque").toString());
                if (chequeObj.has("chequeNumber")) {
                    chequeNumber = chequeObj.get("chequeNumber").toString();
                    if ("".equalsIgnoreCase(chequeNumber)) {
                        chequeNumber = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave as ""
        }
        return chequeNumber;

    }

    /**
     * Returns the cheque details(chequeDate) to be persisted on the transaction
     *
     * @param jsonObjOptions request JSON containing the cheque node
     */
    public static String getChequeDate(JSONObject jsonObjOptions) {

        // Same rules as getChequeAccountNo, but for cheque.chequeDate. The date text is not parsed
        // or checked.
        String chequeDate = "";
        try {

            if (jsonObjOptions.has("cheque")) {
                JSONObject chequeObj = new JSONObject(jsonObjOptions.get("cheque").toString());
                if (chequeObj.has("chequeDate")) {
                    chequeDate = chequeObj.get("chequeDate").toString();
                    if ("".equalsIgnoreCase(chequeDate)) {
                        chequeDate = "";
                    }
                }
            }
        } catch (Exception e) {
            // leave as ""
        }
        return chequeDate;
    }

    public static boolean isValidEmail(String email) {
        if (email.length() > 0 ) {
            return email.trim().matches( "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$" );
        }
        return false;
    }

    /**
     * Returns whether the result intent carries a non-empty transaction ID with status AUTHORIZED.
     */
    public static boolean isTxnAuthorized(Intent intent) {
        // A null intent gives false without reading anything. Any exception while reading the
        // "responseData" extra or parsing it is caught and also gives false.
        if (intent == null) {
            return false;
        }
        try {
            JSONObject responseData = new JSONObject(intent.getStringExtra("responseData"));
            String txnId;
            if (responseData.has("txnId")) {
                txnId = responseData.get("txnId").toString();
            } else {
                txnId = "";
            }
            String status = responseData.has("status") ? responseData.get("status").toString() : "";
            // Both conditions must hold. For example, {"txnId":"T1","status":"authorized"} gives
            // true, status "FAILED" gives false, and an empty txnId gives false whatever the
            // status.
            if (!"".equals(txnId) && txnId != null && "AUTHORIZED".equalsIgnoreCase(status)) {
                return true;
            }
        } catch (Exception e) {
            // treat unreadable response as not authorized
        }
        return false;
    }

    /**
     * Returns JSONObject containing the card details.
     */
    public static JSONObject buildCardJson(String responseJson) throws Exception {
        // Renames response keys for output: formattedPan becomes maskedCardNo, paymentCardBrand
        // becomes cardBrand, paymentCardType becomes cardType, and issuerCode becomes cardIssuer.
        // All five output keys are always present, holding "" when the source key is absent.
        JSONObject cardResponse = new JSONObject(responseJson);
        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("maskedCardNo", getStringOrEmpty(cardResponse, "formattedPan"));
        jsonResponseSubObj.put("cardBrand", getStringOrEmpty(cardResponse, "paymentCardBrand"));
        jsonResponseSubObj.put("cardType", getStringOrEmpty(cardResponse, "paymentCardType"));
        jsonResponseSubObj.put("cardIssuer", getStringOrEmpty(cardResponse, "issuerCode"));
        jsonResponseSubObj.put("nameOnCard", getStringOrEmpty(cardResponse, "nameOnCard"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the Cheque details.
     */
    public static JSONObject buildChequeJson(String responseJson) throws Exception {
        // Keeps the cheque key names unchanged. All five keys are always written, with "" for any
        // missing value, and unparsable input throws to the caller.
        JSONObject cheque = new JSONObject(responseJson);
        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("bankCode", getStringOrEmpty(cheque, "bankCode"));
        jsonResponseSubObj.put("chequeNumber", getStringOrEmpty(cheque, "chequeNumber"));
        jsonResponseSubObj.put("chequeDate", getStringOrEmpty(cheque, "chequeDate"));
        jsonResponseSubObj.put("bankName", getStringOrEmpty(cheque, "bankName"));
        jsonResponseSubObj.put("bankAccountNo", getStringOrEmpty(cheque, "bankAccountNo"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the upi details.
     */
    public static JSONObject buildUpiJson(String responseJson) throws Exception {
        // Unlike the card and wallet builders, payerVPA is written only when the response has it,
        // so the result can be an empty object {}.
        JSONObject upi = new JSONObject(responseJson);

        JSONObject jsonObject = new JSONObject();
        if(upi.has("payerVPA")) {
            jsonObject.put("payerVPA", getStringOrEmpty(upi, "payerVPA"));
        }
        return jsonObject;
    }

    /**
     * Returns JSONObject containing the wallet details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildWalletJson(String responseJson) throws Exception {
        // All six wallet keys keep their response names and are always present, with "" for
        // missing values.
        JSONObject wallet = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("walletProvider",getStringOrEmpty(wallet, "walletProvider"));
        jsonResponseSubObj.put("walletCustomerAuthId",getStringOrEmpty(wallet, "walletCustomerAuthId"));
        jsonResponseSubObj.put("walletChannelId",getStringOrEmpty(wallet, "walletChannelId"));
        jsonResponseSubObj.put("walletMid",getStringOrEmpty(wallet, "walletMid"));
        jsonResponseSubObj.put("walletAcquirer",getStringOrEmpty(wallet, "walletAcquirer"));
        jsonResponseSubObj.put("walletRefTxnId",getStringOrEmpty(wallet, "walletRefTxnId"));
        return jsonResponseSubObj;

    }

    /**
     * Returns JSONObject containing the referances details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildReferencesJson(String responseJson) throws Exception {
        // Maps externalRefNumber, externalRefNumber2 and so on up to externalRefNumber7 onto
        // reference1 through reference7, writing only the keys the response has. The
        // externalRefNumbers array is stored as additionalReferences. A value there that is not an
        // array throws out of getJsonArray and out of this method.
        JSONObject references = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        if(references.has("externalRefNumber")) {
            jsonResponseSubObj.put("reference1", getStringOrEmpty(references, "externalRefNumber"));
        }
        if(references.has("externalRefNumber2")) {
            jsonResponseSubObj.put("reference2", getStringOrEmpty(references, "externalRefNumber2"));
        }
        if(references.has("externalRefNumber3")) {
            jsonResponseSubObj.put("reference3", getStringOrEmpty(references, "externalRefNumber3"));
        }
        if(references.has("externalRefNumber4")) {
            jsonResponseSubObj.put("reference4", getStringOrEmpty(references, "externalRefNumber4"));
        }
        if(references.has("externalRefNumber5")) {
            jsonResponseSubObj.put("reference5", getStringOrEmpty(references, "externalRefNumber5"));
        }
        if(references.has("externalRefNumber6")) {
            jsonResponseSubObj.put("reference6", getStringOrEmpty(references, "externalRefNumber6"));
        }
        if(references.has("externalRefNumber7")) {
            jsonResponseSubObj.put("reference7", getStringOrEmpty(references, "externalRefNumber7"));
        }
        if(references.has("externalRefNumbers")){
            jsonResponseSubObj.put("additionalReferences", getJsonArray(references, "externalRefNumbers"));
        }
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the receipt details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildReceiptJson(String responseJson) throws Exception {
        // Renames chargeSlipDate to receiptDate and customerReceiptUrl to receiptUrl. Both keys
        // are always present.
        JSONObject receipt = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("receiptDate",getStringOrEmpty(receipt, "chargeSlipDate"));
        jsonResponseSubObj.put("receiptUrl",getStringOrEmpty(receipt, "customerReceiptUrl"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the customer details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildCustomerJson(String responseJson) throws Exception {
        // Renames customerEmail, customerMobile and customerName to email, mobileNo and name. Each
        // one is "" when absent.
        JSONObject customer = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("email",getStringOrEmpty(customer, "customerEmail"));
        jsonResponseSubObj.put("mobileNo",getStringOrEmpty(customer, "customerMobile"));
        jsonResponseSubObj.put("name",getStringOrEmpty(customer, "customerName"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the merchant details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildMerchantJson(String responseJson) throws Exception {
        // Copies merchantName and merchantCode under the same names. Each one is "" when absent.
        JSONObject merchant = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("merchantName",getStringOrEmpty(merchant, "merchantName"));
        jsonResponseSubObj.put("merchantCode",getStringOrEmpty(merchant, "merchantCode"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the payment mode details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildPaymentModesJson(String responseJson) throws Exception {
        // Each of the three sub-builders parses responseJson again. An exception in any of them
        // aborts the whole call, so no partly built object is returned.
        JSONObject jsonResponseObj = new JSONObject();
        jsonResponseObj.put("wallet", buildWalletJson(responseJson));
        jsonResponseObj.put("card", buildCardJson(responseJson));
        jsonResponseObj.put("upi", buildUpiJson(responseJson));
        return jsonResponseObj;
    }

    /**
     * Returns JSONObject containing the file details.
     *
     * @param responseJson JSON response
     */
    public static JSONObject buildFileJson(String responseJson) throws Exception {
        // Copies fileID and uri under the same names. Each one is "" when absent.
        JSONObject file = new JSONObject(responseJson);

        JSONObject jsonResponseSubObj = new JSONObject();
        jsonResponseSubObj.put("fileID",getStringOrEmpty(file, "fileID"));
        jsonResponseSubObj.put("uri",getStringOrEmpty(file, "uri"));
        return jsonResponseSubObj;
    }

    /**
     * Returns JSONObject containing the business offer details.
     *
     * @param responseJson JSON response txn
     */
    public static JSONObject buildBusinessOffersJson(String responseJson) throws Exception {
        // Always writes all ten bo* keys, each read from the top level of the response, with ""
        // for any missing value.
        JSONObject responseTxn = new JSONObject(responseJson);

        JSONObject businessOffers = new JSONObject();

        businessOffers.put("boOfferCode", getStringOrEmpty(responseTxn,"boOfferCode"));
        businessOffers.put("boTxnId", getStringOrEmpty(responseTxn,"boTxnId"));
        businessOffers.put("boBaseAmount", getStringOrEmpty(responseTxn,"boBaseAmount"));
        businessOffers.put("boDiscount", getStringOrEmpty(responseTxn,"boDiscount"));
        businessOffers.put("boType", getStringOrEmpty(responseTxn,"boType"));
        businessOffers.put("boProductName", getStringOrEmpty(responseTxn,"boProductName"));
        businessOffers.put("boBrandName", getStringOrEmpty(responseTxn,"boBrandName"));
        businessOffers.put("boProductCategory", getStringOrEmpty(responseTxn,"boProductCategory"));
        businessOffers.put("boProductSerial", getStringOrEmpty(responseTxn,"boProductSerial"));
        businessOffers.put("boPartialDiscount", getStringOrEmpty(responseTxn,"boPartialDiscount"));

        return businessOffers;
    }

    /**
     * Returns all the parameters required for App data parameter addition in an Hashtable.
     *
     * @param jsonObj json object
     * @return Hashtable<String, Object>
     */
    public static Hashtable<String, Object> getAppDataParams(JSONObject jsonObj) {
        // Collects app-data entries from the options node. A non-empty payToAccount is stored as
        // accountLabel first, and then every appData key is copied with its JSON-typed value.
        // Because appData is copied second, an appData key named accountLabel replaces the
        // payToAccount value. Failures are swallowed, and entries already added stay, so the
        // result may be partial.
        Hashtable<String, Object> appDataParams = new Hashtable<>();

        try {
            if (jsonObj.has("options")) {
                JSONObject optionsJson = new JSONObject(jsonObj.get("options").toString());

                // Add to App Data - account label
                if(optionsJson.has("payToAccount")){
                    String accountLabel = optionsJson.get("payToAccount").toString();
                    if(!"".equals(accountLabel)) {
                        appDataParams.put("accountLabel", accountLabel);
                    }
                }

                // appData is re-parsed from its text, so a JSON-encoded string works as well as an
                // object. Each value keeps its JSON type; for example, {"count":3} stores the
                // number 3, not "3".
                if(optionsJson.has("appData")){
                    JSONObject appDataOptions = new JSONObject(optionsJson.get("appData").toString());
                    Iterator<String> appDataKeys = appDataOptions.keys();
                    while (appDataKeys.hasNext()) {
                        String key = appDataKeys.next();
                        appDataParams.put(key, appDataOptions.get(key));
                    }
                }
            }
        } catch (Exception e) {
        }

        return appDataParams;
    }

}
