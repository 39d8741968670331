/*
 * Pages stored chat records out of the database into a LiveData, and writes, updates and deletes
 * records on the IO dispatcher inside viewModelScope. Reads go through getData, which uses page,
 * hasMore and loadJob to track paging; loadMore adds a hasMore check in front. Deletion also
 * removes the record named by bind_request_id, then reports on the main thread which ids and beans
 * went.
 */
package com.tordeno.yesaipro.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.mapper.toBean
import app.chat.mapper.toChatData
import app.chat.model.ChatDataBean
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.dbmodule.dao.AiChatDao
import com.tordeno.utilsmodule.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel : ViewModel() {
    /**
     * The first value is true when a page is appended by load-more and false on refresh. For
     * example, a refresh posts false to the first page.
     */
    val dataLiveData = MutableLiveData<Pair<Boolean, List<ChatDataBean>>>()

    /**
     * The getter runs on each access, so the DAO is fetched from the database singleton every
     * time.
     */
    private val dao: AiChatDao
        get() = AppInfoDatabase.getDatabase().getAiChatDao()

    /**
     * Holds the next page to read. It goes back to 1 on refresh and grows by one after each
     * finished load.
     */
    private var page = 1

    /**
     * Set to false when a page comes back empty, which stops loadMore.
     */
    private var hasMore = true

    private var loadJob: Job? = null

    /**
     * 按页获取
     */
    fun getData(isRefresh: Boolean = true) {
        // A refresh drops a pending load; a load-more waits until the running load has finished,
        // so no page is read twice.
        if (isRefresh) {
            page = 1
            loadJob?.cancel()
        } else if (loadJob?.isActive == true) return

        loadJob = viewModelScope.launch {
            // Each page's order is reversed before mapping.
            val list = withContext(Dispatchers.IO) { dao.getPage(page).reversed() }

            hasMore = list.isNotEmpty()

            list.forEach {
                LogUtil.logObject(it)
            }

            dataLiveData.value = !isRefresh to (list.map {
                // Every loaded item is marked isStop = true.
                it.toChatData().copy(isStop = true).apply { LogUtil.logInfo(this.bind_request_id) }
            })

            page++
        }
    }

    fun loadMore() {
        if (!hasMore) return

        getData(false)
    }

    // 保存
    fun insertToDb(chatData: ChatDataBean) {
        // This is fire-and-forget, so callers are never told when the insert finishes.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val chatBean = chatData.toBean()
                LogUtil.logObject(chatBean)
                dao.insert(chatBean)
            }
        }
    }

    // 更新状态
    fun updateStatus(chatData: ChatDataBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val chatBean = chatData.toBean()
                dao.updateStatus(chatBean.id, chatBean.status)
            }
        }
    }

    // 更新内容和状态
    fun update(chatData: ChatDataBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val chatBean = chatData.toBean()
                dao.update(chatBean.id, chatBean.content, chatBean.status)
            }
        }

    }

    /**
     * Nothing is called back if no record has this id.
     */
    fun delete(id: Long, block: (Array<Long>, Array<AiChatItemBean>) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val bean = dao.getById(id) ?: return@withContext
                dao.delete(id)
                // With an empty bind_request_id, only this record is deleted and reported.
                if (bean.bind_request_id.isNotEmpty().not()) return@withContext withContext(Dispatchers.Main) {
                    block(arrayOf(id), arrayOf(bean))
                }
                val query = dao.getById(bean.bind_request_id.toLong())
                if (query == null) return@withContext withContext(Dispatchers.Main) {
                    block(arrayOf(id), arrayOf(bean))
                }
                // The bound record is deleted only after it was found. The callback then receives
                // both ids and both beans, in the same order.
                dao.delete(bean.bind_request_id.toLong())

                withContext(Dispatchers.Main) {
                    block(arrayOf(id, bean.bind_request_id.toLong()), arrayOf(bean, query))
                }
            }
        }
    }

    /**
     * The callback runs on the main thread once every row is deleted.
     */
    fun deleteAll(block: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                dao.deleteAll()
                withContext(Dispatchers.Main) {
                    block()
                }
            }
        }
    }
}
