package request

import okhttp3.FormBody

/** Puts request parameters into a form body. */
object FormBodyHelper {

    fun addParams(builder: FormBody.Builder, params: Map<String, String>) {
        params.forEach { (key, value) -> builder.add(key, value) }
    }
}
