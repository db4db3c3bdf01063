/*
 * Defines the bottom navigation tabs, each pairing a route string with string and drawable
 * resource IDs for its label and icon. navItems fixes their display order, which puts training
 * between home and profile rather than following declaration order.
 */
package br.com.zenvolin.meuatacadao.feature.nav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.zenvolin.meuatacadao.R

/**
 * The resource annotations let lint flag a wrong resource type passed as the title or icon.
 */
sealed class BottomNavItem(
    val route: String,
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int
) {
    object BottomNavHome : BottomNavItem(
        route = "home",
        titleResId = R.string.bottom_nav_home,
        iconResId = R.drawable.ic_home
    )

    object BottomNavProfile : BottomNavItem(
        route = "profile",
        titleResId = R.string.bottom_nav_profile,
        iconResId = R.drawable.ic_person
    )

    object BottomNavTraining : BottomNavItem(
        route = "training",
        titleResId = R.string.bottom_nav_training,
        iconResId = R.drawable.ic_training
    )
}

/** The bottom bar's tabs, in the order the bar shows them. */
val navItems: List<BottomNavItem> = listOf(
    BottomNavItem.BottomNavHome,
    BottomNavItem.BottomNavTraining,
    BottomNavItem.BottomNavProfile
)
