/*
 * Base subscriber for API Observables: success goes to the subclass's handleResponse, and failures
 * become messages on an MvpView. Both paths first hide the view's progress, and both stop early
 * when there is no view. Errors also stop when the view is a finishing Activity. The two flags
 * decide how HTTP error bodies are shown: as a subtitle, as a message with the server's code,
 * both, or neither.
 */
package ir.mimelin.android.data.api

import android.app.Activity

import com.google.gson.Gson

import ir.mimelin.android.R
import ir.mimelin.android.data.log.LogManager
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.ErrorResponse
import ir.mimelin.android.ui.base.view.MvpView

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

import retrofit2.HttpException

abstract class BaseObserver<T : BaseModel>(
    private val view: MvpView?,
    private val showErrorMessage: Boolean = true,
    private val showErrorWithCode: Boolean = false
) : io.reactivex.observers.DisposableObserver<T>() {

    override fun onNext(t: T) {
        // With a null view the item is dropped and handleResponse never runs.
        if (view == null) return
        view.hideProgress()
        handleResponse(t)
    }

    protected abstract fun handleResponse(response: T)

    override fun onError(t: Throwable) {
        t.printStackTrace()
        LogManager.log("onError :$t", false)
        // The Activity check relies on a smart cast, so a view that is not an Activity is never
        // treated as finishing.
        if (view == null || view is Activity && view.isFinishing)
            return
        view.hideProgress()
        if (t is HttpException) {
            val body = t.response().errorBody()
            // Only 400, 403, 404 and 500 show server text; any other HTTP status just hides
            // progress.
            when (t.response().code()) {
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_BAD_REQUEST,
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    // The error body can only be read once, so both lookups share it
                    val errorBody = body?.string()
                    // A body that parses to description "Bad card" and errorCode 12 shows "Bad
                    // card" and passes 12; a null body gives "error" and 0.
                    val message = getErrorMessage(errorBody)
                    val statusCode = getErrorCode(errorBody)
                    if (showErrorMessage)
                        view.showSubtitle(message)
                    if (showErrorWithCode)
                        view.showMessageWithCode(message, statusCode)
                    LogManager.log(
                        "HTTP_FORBIDDEN :${t.response().raw().request().toString()}\n${
                            t.response()
                                .raw().toString()
                        }", false
                    )
                }
                // A 401 ignores both flags and always shows the login prompt and the empty state.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    view.showMessageRes(R.string.you_must_login)
                    view.showEmptyState()
                    LogManager.log(
                        "HTTP_UNAUTHORIZED :${t.response().raw().request().toString()}\n${
                            t.response()
                                .raw().toString()
                        }", false
                    )
                }
            }
        } else if (t is SocketTimeoutException) {
            // A timeout must be tested before IOException, of which it is a subclass; it shows
            // nothing unless showErrorWithCode is set.
            if (showErrorWithCode)
                view.showMessageWithCode("", 0)
            LogManager.log("SocketTimeoutException: ${t.localizedMessage}", false)
        } else if (t is IOException) {
            view.showErrorRes(R.string.connection_error)
            LogManager.log("IOException :${t.localizedMessage}", false)
        } else {
            // Any other throwable shows its own message, or an empty subtitle when it has none.
            view.showSubtitle(t.message ?: "")
        }
    }

    override fun onComplete() {}

    /**
     * Gson returns null for null or empty input, which yields "error"; malformed JSON yields the
     * exception's message instead.
     */
    private fun getErrorMessage(s: String?): String {
        return try {
            val response = Gson().fromJson(s, ErrorResponse::class.java)
            LogManager.log("getErrorMessage: ${response?.description}", false)
            response?.description ?: "error"
        } catch (e: Exception) {
            e.printStackTrace()
            e.message ?: "error"
        }
    }

    /**
     * Parses the same way as getErrorMessage, falling back to 0 on a null result or a parse
     * failure.
     */
    private fun getErrorCode(s: String?): Int {
        return try {
            val response = Gson().fromJson(s, ErrorResponse::class.java)
            LogManager.log("getErrorCode: ${response?.errorCode}", false)
            response?.errorCode ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    companion object
}
