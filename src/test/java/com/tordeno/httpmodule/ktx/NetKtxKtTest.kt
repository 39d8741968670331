/*
 * Checks that requestNet runs a suspending YesAIServer call against the test server and hands
 * either the decoded bean to the success block or a message to the error block. Each request is
 * launched on the main dispatcher, and the test waits on its Job with await, which moves the main
 * looper and clock forward until the job has completed.
 */
package com.tordeno.httpmodule.ktx

import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.OpenBean
import com.tordeno.httpmodule.bean.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AppServer
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class NetKtxKtTest : AppTest() {
    @Test
    fun getOpenAndUserInfoReachTheServer() {
        // The server's open payload and guest user are filled in before any request, so the beans
        // must carry these exact values back.
        server.open.ads_data.ads_id = "splash-1"
        server.open.home_text.add(AppServer.HomeText("@ic-idea", "Ask me anything"))
        server.user(AppServer.GUEST).token_num = 42
        var open: OpenBean? = null
        var info: UserInfo? = null
        // The callbacks run on the main looper, so open and info are only assigned while await is
        // idling it.
        await(CoroutineScope(Dispatchers.Main).requestNet({ YesAIServer.INSTANCE.getOpen() }, { open = it }))
        await(CoroutineScope(Dispatchers.Main).requestNet({ YesAIServer.INSTANCE.getUserInfo() }, { info = it }))
        assertEquals("splash-1", open!!.ads_data.ads_id)
        assertEquals("Ask me anything", open!!.home_text.single().text)
        assertEquals(42L, info!!.token_num)
    }

    @Test
    fun refusedAndFailedRequestsReachTheErrorBlock() {
        // A refused path answers with this message, and the error block receives it unchanged.
        server.refuse("/user/info", "user not found")
        var info: UserInfo? = null
        val errors = mutableListOf<String>()
        await(CoroutineScope(Dispatchers.Main).requestNet({ YesAIServer.INSTANCE.getUserInfo() }, { info = it }, { errors += it }))
        // An HTTP failure carries no server message, so the error block gets the app's generic
        // network text instead.
        server.failHttp("/extra/open", 503)
        await(CoroutineScope(Dispatchers.Main).requestNet({ YesAIServer.INSTANCE.getOpen() }, {}, { errors += it }))
        assertNull(info)
        // The errors come in request order because each request is awaited before the next one
        // starts.
        assertEquals(listOf("user not found", "Network error, please try again"), errors)
    }

    private fun await(job: Job) {
        // run(100) is two steps, each a 10 ms real sleep plus 50 ms of looper time, so the
        // server's threads get time to answer between the checks.
        while (!job.isCompleted) run(100)
    }
}
