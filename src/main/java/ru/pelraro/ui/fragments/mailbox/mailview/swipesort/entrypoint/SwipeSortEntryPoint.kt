package ru.pelraro.ui.fragments.mailbox.mailview.swipesort.entrypoint

import android.app.Activity
import android.content.Intent
import com.my.mail.R
import ru.pelraro.ui.fragments.adapter.OptionsAdapter

/** The account menu's entry to sorting mail by swipes: it asks the app for its swipe-sort screen. */
fun createSwipeSortItemInfo(activity: Activity) =
    OptionsAdapter.OptionItemInfo(R.drawable.ic_option, activity.getString(R.string.option_swipe_sort)) {
        activity.startActivity(Intent("ru.pelraro.swipesort.OPEN").setPackage(activity.packageName))
    }
