/*
 * Holds one recharge card's visa name, amount, user-visa flag and visa type as a Serializable
 * model that Gson fills from JSON keys given by the class's own constants.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@HostRootKey(rootKey = "recharge_card")
public class RechargedCardInfo extends BaseModel<String> implements Serializable {

    @SerializedName(VISA_NAME)
    private String visaName;

    /**
     * Boxed, so the amount stays null when the JSON omits it, while the primitive isUserVisa falls
     * back to false.
     */
    @SerializedName(AMOUNT)
    private Integer amount;

    @SerializedName(IS_USER_VISA)
    private boolean isUserVisa;

    @SerializedName(VISA_TYPE)
    private String visaType;

    /**
     * These values are the JSON key names, so changing one changes what Gson reads and writes.
     */
    public static final String VISA_NAME = "visa_name";
    public static final String AMOUNT = "amount";
    public static final String IS_USER_VISA = "is_user_visa";
    public static final String VISA_TYPE = "visa_type";


    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public boolean isUserVisa() {
        return isUserVisa;
    }

    public void setUserVisa(boolean userVisa) {
        isUserVisa = userVisa;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }


    /**
     * No identifier is kept, so this always returns null.
     */
    @Override
    public String getId() {
        return null;
    }
}
