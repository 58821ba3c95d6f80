/*
 * Stored organization row with a string primary key and six text columns. No columnName is given,
 * so each column takes its field's name. The fields are filled only by loading or parsing and are
 * read through getters.
 */
package com.alvivel.axt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The school organization of the user, shown on the splash and organization screens.
 */
@DatabaseTable(tableName = "AXTOrganization")
public class Organization extends BaseModel<String> {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String hdLogo;

    @DatabaseField
    private String schoolDescription;

    @DatabaseField
    private String schoolMobilePhone;

    @DatabaseField
    private String schoolStartupPageLogoUrl;

    @DatabaseField
    private String schoolStartupPageLink;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHdLogo() {
        return hdLogo;
    }

    public String getSchoolDescription() {
        return schoolDescription;
    }

    public String getSchoolMobilePhone() {
        return schoolMobilePhone;
    }

    public String getSchoolStartupPageLogoUrl() {
        return schoolStartupPageLogoUrl;
    }

    public String getSchoolStartupPageLink() {
        return schoolStartupPageLink;
    }
}
