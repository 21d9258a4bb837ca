package com.android.aero_x.ui.login

class ClientSelectionItemKey(
    private val key: (com.android.aero_x.domain.model.ClientAccount) -> kotlin.Any,
    private val items: kotlin.collections.List<com.android.aero_x.domain.model.ClientAccount>,
) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any> {
    /**
     * Reads the client at index; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: kotlin.Int): kotlin.Any = key(items[index])
}
