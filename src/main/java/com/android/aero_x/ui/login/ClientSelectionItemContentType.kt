package com.android.aero_x.ui.login

class ClientSelectionItemContentType(
    private val contentType: (com.android.aero_x.domain.model.ClientAccount) -> kotlin.Any?,
    private val items: kotlin.collections.List<com.android.aero_x.domain.model.ClientAccount>,
) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any?> {
    /**
     * Same index lookup as the key mapper, but the content type may be null.
     */
    override fun invoke(index: kotlin.Int): kotlin.Any? = contentType(items[index])
}
