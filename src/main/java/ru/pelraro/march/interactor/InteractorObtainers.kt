/*
 * Static entry points for Java: each call wraps the activity or fragment, as its view model store
 * owner, in a new InteractorObtainer.
 */
package ru.pelraro.march.interactor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object InteractorObtainers {

    @JvmStatic
    fun from(activity: FragmentActivity): InteractorObtainer = InteractorObtainer(activity)

    @JvmStatic
    fun from(fragment: Fragment): InteractorObtainer = InteractorObtainer(fragment)
}
