package com.android.aero_x.ui.login

/**
 * Maps any item to null; invoke never returns anything else.
 */
object ClientSelectionDefaultKey : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Nothing?> {
    override fun invoke(item: kotlin.Any?): kotlin.Nothing? {
        return null
    }
}
