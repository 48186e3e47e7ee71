/*
 * Checks that NecessaryParamsProvider, built with its own requester pair, gives GET only that pair
 * and adds no second requester for the login passed, while POST gets the remaining pairs.
 */
package ru.pelraro.network

import org.apache.http.message.BasicNameValuePair
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.network.request.NecessaryParamsProvider

class NecessaryParamsProviderTest {

    @Test
    fun givenRequesterIsKeptAndNotAddedTwice() {
        val provider = NecessaryParamsProvider(listOf(BasicNameValuePair("requester", "7"), BasicNameValuePair("a", "b")))

        assertEquals(listOf("requester=7"), provider.provideGetParams("user@mail.ru").map { "${it.name}=${it.value}" })
        assertEquals(listOf("a=b"), provider.providePostParams().map { "${it.name}=${it.value}" })
    }
}
