/*
 * Models an add-on membership card that Gson reads from JSON and ORMLite stores in its own table.
 * The end time arrives as a string and is parsed on each read, to build either a dated expiry
 * label or a day count. The type string picks a coloured drawable, with separate small and large
 * versions, and writes it into a given ImageView.
 */
package com.alvivel.axt.model

import android.widget.ImageView

import com.alvivel.axt.R
import com.alvivel.axt.ext.lib.route.RouteInfo
import com.alvivel.axt.lib.gson.HostRootKey
import com.alvivel.axt.utils.AxtDateTimeUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime

@HostRootKey(collectionRootKey = "add_on_visas", rootKey = "add_on_visa")
@DatabaseTable(tableName = "AXTAddOnVisa")
@RouteInfo(path = "add_on_visas")
class AddOnVisa : BaseModel<String>() {
    /**
     * Primary key of the table. It has no SerializedName, so Gson maps it from the JSON key "id",
     * which is the field's own name.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private var id: String? = null

    @SerializedName(FIELD_VISA_NAME)
    @DatabaseField(columnName = FIELD_VISA_NAME, dataType = DataType.STRING)
    var visaName: String? = null

    /**
     * Gson maps this by its field name, which matches FIELD_TYPE, so the JSON key and the column
     * name are the same.
     */
    @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.STRING)
    var type: String? = null

    @SerializedName("start_time")
    @DatabaseField(columnName = "start_time", dataType = DataType.STRING)
    var startTime: String? = null

    @SerializedName("end_time")
    @DatabaseField(columnName = "end_time", dataType = DataType.STRING)
    var endTime: String? = null

    override fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * Empty when endTime is null or blank. Otherwise it parses endTime, formats it with the
     * format_cn_date pattern and appends the expire string with no separator, since
     * StringUtils.join concatenates its arguments directly.
     */
    val displayEndDate: String
        /**
         * 到期时间显示
         */
        get() {
            if (StringUtils.isNotBlank(endTime)) {
                val endDate: DateTime = AxtDateTimeUtils.getDateTime(endTime)
                val s: String =
                    AxtDateTimeUtils.getDateWithTimeStr(endDate, getContext().getString(R.string.format_cn_date))
                return StringUtils.join(s, getContext().getString(R.string.expire))
            }
            return ""
        }
    /**
     * Empty for a null or blank endTime. Otherwise it passes the end instant in epoch millis to
     * getDifferenceDayFromNow and returns the result as text.
     */
    val addOnVisaDuration: String
        /**
         * 获取距离到期时间天数
         */
        get() {
            if (StringUtils.isNotBlank(endTime)) {
                val endDate: DateTime = AxtDateTimeUtils.getDateTime(endTime)
                return AxtDateTimeUtils.getDifferenceDayFromNow(endDate.millis).toString()
            }
            return ""
        }

    /**
     * 设置附加卡片
     */
    fun setAddOnVisa(imageView: ImageView) {
        // A null or empty type, or any value not listed below, leaves the view with whatever image
        // it already had. A whitespace-only type passes this check but matches no case.
        if (StringUtils.isNotEmpty(type)) {
            // Matching is by exact, case-sensitive string equality against the companion
            // constants.
            when (type) {
                FASTPHONICS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_purple)
                }
                FUNPHONICS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_blue)
                }
                ABC_BOOKS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_yellow)
                }
                DAQIAO -> {
                    imageView.setImageResource(R.drawable.logo_daqiao_orange)
                }
                READER -> {
                    imageView.setImageResource(R.drawable.icon_vip2_green)
                }
                else -> {
                }
            }
        }
    }

    /**
     * 设置附加卡片
     */
    fun setAddOnVisaBig(imageView: ImageView) {
        // Uses the same type-to-colour mapping as setAddOnVisa, with large drawables, so a new
        // type has to be added to both.
        if (StringUtils.isNotEmpty(type)) {
            when (type) {
                FASTPHONICS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_big_purple)
                }
                FUNPHONICS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_big_blue)
                }
                ABC_BOOKS -> {
                    imageView.setImageResource(R.drawable.icon_vip2_big_yellow)
                }
                DAQIAO -> {
                    imageView.setImageResource(R.drawable.logo_daqiaobig_orange)
                }
                READER -> {
                    imageView.setImageResource(R.drawable.icon_vip2_big_green)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The FIELD_ constants serve as both JSON keys and column names.
     */
    companion object {
        private const val FIELD_VISA_NAME = "visa_name"
        private const val FIELD_TYPE = "type"
        private const val FIELD_START_TIME = "start_time"
        private const val FIELD_END_TIME = "end_time"

        /*附加卡片类型*/
        const val FASTPHONICS = "FastPhonics"
        const val FUNPHONICS = "FunPhonics"
        const val ABC_BOOKS = "ABCBooks"
        const val DAQIAO = "DQBooks"
        const val READER = "Reader"
    }
}
