package br.com.zenvolin.meuatacadao.feature.workscale.model

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import java.util.Date

/**
 * One day of the work scale and its type.
 */
data class WorkScale(
    val date: Date,
    val type: Event,
) {
    /**
     * tipo is the code the server sends for the day; WEEKEND and OTHER_MOUNT are only drawn by the
     * calendar and have none. colorCode fills the day circle, dayTextColor writes its number.
     */
    enum class Event(
        val tipo: String?,
        @StringRes val label: Int,
        val colorCode: Long,
        val dayTextColor: Color,
    ) {
        HOME_OFFICE("HOME_OFFICE", R.string.work_scale_home_office, 0xFF009AF1, Color.White),
        HOLIDAY("HOLIDAY", R.string.work_scale_holiday, 0xFFE95757, Color.White),
        VACATION("VACATION", R.string.work_scale_vacation, 0xFFF5A623, Color.White),
        DSR("DSR", R.string.work_scale_dsr, 0xFF494B50, Color.White),
        COMPENSATED("COMPENSATED", R.string.work_scale_compensated, 0xFF7B61FF, Color.White),
        AWAY("AWAY", R.string.work_scale_away, 0xFF8D6E63, Color.White),
        OVERTIME("OVERTIME", R.string.work_scale_overtime, 0xFFF9263F, Color.White),
        WEEKEND(null, R.string.work_scale_weekend, 0xFFE1E1E1, AppColors.CHARCOAL),
        IN_PERSON("IN_PERSON", R.string.work_scale_in_person, 0xFF009E61, Color.White),
        OTHER_MOUNT(null, R.string.work_scale_other_month, 0x00000000, AppColors.LIGHT_GRAY),
        DAY_OFF("DAY_OFF", R.string.day_off, 0xFF00A3A3, Color.White);

        /** Border of the legend chip. */
        fun color(selected: Boolean): Color = Color(colorCode)

        /** The chosen chip is filled with the event colour, the others stay white. */
        fun backgroundColor(selected: Boolean): Color = if (selected) Color(colorCode) else Color.White

        fun textColor(selected: Boolean): Color = if (selected) dayTextColor else AppColors.CHARCOAL
    }
}
