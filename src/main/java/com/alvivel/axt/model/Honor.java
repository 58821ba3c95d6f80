/*
 * Holds one honor record for a passport. It carries a template id and type, free-form template
 * data, a display name and text, a calculation date, and whether the record has been shared.
 * Unlike the homework models it has no table or column annotations and extends BaseModel raw, so
 * it is mapped from JSON routed under report_honor_infos. changeShareToInt turns the shared flag
 * into 1 or 0.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@RouteInfo(path = "report_honor_infos")
public class Honor extends BaseModel implements Serializable {
    /**
     * These are twenty-eight consecutive int codes, 1 through 28, and this class never reads them.
     * The numbers do not follow name order: QFXBB_1000 is 25 while JJXBB_500 is 14.
     */
    public static final int TLXDR = 1;
    public static final int XZXDR = 2;
    public static final int KYXDR = 3;
    public static final int YDXDR = 4;
    public static final int YDJJJ = 5;
    public static final int YDSTW = 6;
    public static final int MXXB = 7;
    public static final int YXZWJ = 8;
    public static final int ZJZWJ = 9;
    public static final int YXBXJ = 10;
    public static final int ZJBXJ = 11;
    public static final int JJXBB_100 = 12;
    public static final int JJXBB_200 = 13;
    public static final int JJXBB_500 = 14;
    public static final int QFXBB_100 = 15;
    public static final int QFXBB_200 = 16;
    public static final int QFXBB_500 = 17;
    public static final int XXXBB_100 = 18;
    public static final int XXXBB_200 = 19;
    public static final int TLXXB = 20;
    public static final int XZXXB = 21;
    public static final int KYXXB = 22;
    public static final int YDXXB = 23;
    public static final int CSXZY = 24;
    public static final int QFXBB_1000 = 25;
    public static final int JJXBB_1000 = 26;
    public static final int JJXBB_1500 = 27;
    public static final int JJXBB_2000 = 28;

    private String id;

    @SerializedName("template_id")
    private String templatId;

    @SerializedName("template_type")
    private String templatType;

    @SerializedName("passport_id")
    private String passport;

    /**
     * Free-form key-value data taken as-is from template_data; no keys are read from it here.
     */
    @SerializedName("template_data")
    private DataMap templateData;

    /**
     * 是否分享
     */
    @SerializedName("shared")
    private boolean shared;

    /**
     * 荣耀的名字
     */
    @SerializedName("name")
    private String name;

    @SerializedName("text")
    private String text;

    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("calc_date")
    private String calcDate;


    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplatId() {
        return templatId;
    }

    public void setTemplatId(String templatId) {
        this.templatId = templatId;
    }

    public String getTemplatType() {
        return templatType;
    }

    public void setTemplatType(String templatType) {
        this.templatType = templatType;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public DataMap getTemplateData() {
        return templateData;
    }

    public void setTemplateData(DataMap templateData) {
        this.templateData = templateData;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(final String calcDate) {
        this.calcDate = calcDate;
    }

    /**
     * Returns a boxed 1 when shared and 0 otherwise, so a record with shared false yields 0.
     */
    public Integer changeShareToInt(){
        if (isShared()){
            return 1;
        }else {
            return 0;
        }
    }
}
