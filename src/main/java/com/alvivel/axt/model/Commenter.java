package com.alvivel.axt.model;

import android.widget.ImageView;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.utils.ImageUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

/**
 * The author of a comment. Stored under "&lt;id&gt;_&lt;type&gt;", since ids of different types
 * may be equal.
 */
@DatabaseTable(tableName = "AXTCommenter")
@RouteInfo(path = "commenters")
public class Commenter extends BaseModel<String> {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField(persisterClass = AnyJsonType.class)
    private Icon icon;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Turns the server id into the stored id: "15" of type "2" gives "15_2".
     */
    public void setCustomId() {
        if (!StringUtils.endsWith(id, "_" + type)) {
            id = id + "_" + type;
        }
    }

    public String getIdNoType() {
        return StringUtils.substringBefore(id, "_");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * With no icon the view is left as it was.
     */
    public void loadIconUrl(ImageView imageView) {
        if (icon != null) {
            ImageUtil.loadToImageView(icon.getPhoto120x120(), imageView);
        }
    }
}
