/*
 * Carries one visa order as Gson fields passport_id, client_desc, visa_type and visa_duration; it
 * has no table mapping, and getId always returns null. The constructors fix client_desc to one
 * constant. The three static factories each build a type "C" order and differ only in
 * visa_duration (6, 12 or 24).
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.google.gson.annotations.SerializedName;

@RouteInfo(path = "orders")
public class Order extends BaseModel<String> {

    @SerializedName("passport_id")
    private String passportId;

    @SerializedName("client_desc")
    private String clientDesc;

    @SerializedName("visa_type")
    private String visaType;

    @SerializedName("visa_duration")
    private int visaDuration;

    public Order(String passportId, int visaDuration) {
        // The two-argument form defaults visaType to "C".
        this(passportId, "C", visaDuration);
    }

    public Order(String passportId, String visaType, int visaDuration) {
        this.passportId = passportId;
        // Every constructor sets the same fixed client description; only setClientDesc changes it
        // afterwards.
        this.clientDesc = "Android_AXT_VISA";
        this.visaType = visaType;
        this.visaDuration = visaDuration;
    }

    /**
     * Each factory passes only the passport id and a duration: 6 here, 12 and 24 in the next two.
     */
    public static Order getHalfYearLevelCOrder(String passportId) {
        return new Order(passportId, 6);
    }

    public static Order getOneYearLevelCOrder(String passportId) {
        return new Order(passportId, 12);
    }

    public static Order getTwoYearLevelCOrder(String passportId) {
        return new Order(passportId, 24);
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getClientDesc() {
        return clientDesc;
    }

    public void setClientDesc(String clientDesc) {
        this.clientDesc = clientDesc;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public int getVisaDuration() {
        return visaDuration;
    }

    public void setVisaDuration(int visaDuration) {
        this.visaDuration = visaDuration;
    }

    @Override
    public String getId() {
        // Order keeps no id of its own, so BaseModel always receives null.
        return null;
    }
}
