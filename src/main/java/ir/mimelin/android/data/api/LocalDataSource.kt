package ir.mimelin.android.data.api

import android.content.Context
import com.google.gson.Gson
import ir.mimelin.android.R
import ir.mimelin.android.data.preferences.AppPreferences
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The network client behind ApiService: OkHttp with a cache in the app's cache dir, the API headers
 * and the session's Authorization on every request, Gson and RxJava2.
 */
@Singleton
class LocalDataSource private constructor(context: Context, private val session: Session) :
    ApiService by Retrofit.Builder()
        .baseUrl(context.getString(R.string.api_base_url))
        .client(OkHttpClient.Builder().cache(session.cache).addInterceptor(session).build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java) {

    @Inject
    constructor(headers: Headers, context: Context) :
            this(context, Session(headers, Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)))

    var preferences: AppPreferences?
        get() = session.preferences
        @Inject set(value) {
            session.preferences = value
        }

    override fun clearCache() = session.cache.evictAll()

    /** Adds the API headers and, once logged in, the Authorization header to each request. */
    private class Session(val headers: Headers, val cache: Cache) : Interceptor {
        var preferences: AppPreferences? = null

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
            for (i in 0 until headers.size()) request.header(headers.name(i), headers.value(i))
            val authorization = preferences?.getAuthorizationHeader()?.trim()
            if (!authorization.isNullOrEmpty()) request.header("Authorization", authorization)
            return chain.proceed(request.build())
        }
    }
}
