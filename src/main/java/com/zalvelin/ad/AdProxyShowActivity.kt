/*
 * A host activity for showing ads, which looks up callbacks by the launch time passed in its
 * intent. Callers put a show callback and a destroy callback into the shared companion maps under
 * a timestamp, then start the activity with that timestamp as the "launchTime" extra. onCreate
 * hands the activity to the show callback, and onDestroy drops the show callback, runs the destroy
 * callback, then drops it.
 */
package com.zalvelin.ad

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import activity.BaseActivity

class AdProxyShowActivity : BaseActivity() {

    /**
     * Static maps shared by every instance; an entry stays until an activity with that launch time
     * is destroyed.
     */
    companion object {
        // 启动时间戳 -> 显示广告回调
        var showCallbacks: HashMap<Long, (AppCompatActivity) -> Unit> = HashMap()

        // 启动时间戳 -> 销毁回调
        var destroyCallbacks: HashMap<Long, () -> Unit> = HashMap()
    }

    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }

    @get:JvmName("launchTimeExtra")
    private val launchTime: Long by lazy {
        // A missing extra gives 0, so only callbacks registered under 0 are found.
        intent.getLongExtra("launchTime", 0L)
    }

    fun getLaunchTime(): Long = launchTime

    /**
     * If the activity is recreated, the first onDestroy has already removed both entries, so the
     * new instance runs neither callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_show)

        // 执行显示广告回调
        showCallbacks[getLaunchTime()]?.invoke(this)

        // 防止启动后出现 SplashAd
        intent.putExtra("banSplashAd", true)
    }

    override fun onDestroy() {
        super.onDestroy()

       if (showCallbacks.containsKey(getLaunchTime())) {
           showCallbacks.remove(getLaunchTime())
       }

        // 执行 destroy callback
        destroyCallbacks[getLaunchTime()]?.invoke()

        // 删除 destroy callback
        if (destroyCallbacks.containsKey(getLaunchTime())) {
            destroyCallbacks.remove(getLaunchTime())
        }
    }

}
