package ru.pelraro.authorizationsdk.feature.secondfactor.data

import android.content.Context
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore

class SecondStepRepository(private val context: Context, private val tsaCookieStore: TsaCookieStore?)
