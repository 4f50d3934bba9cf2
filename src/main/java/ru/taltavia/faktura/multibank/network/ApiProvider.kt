/*
 * Builds Retrofit service interfaces over one shared OkHttp client, with a Gson that reads both
 * annotation styles, answers through a static parse(JSONObject), and ApiResponse together with its
 * raw text. get() installs an interceptor that calls generateCommonInfo on every outgoing request.
 * So the one-shot values set by setSure, setReqId and setParameters go out with the next request
 * sent through any such service, and are then cleared. get(params) attaches one fixed map to every
 * request instead. fReportInstance uses the plain client and adds no common parameters.
 */
package ru.taltavia.faktura.multibank.network

import com.google.custom.patched.json.Gson
import com.google.custom.patched.json.GsonBuilder
import com.google.custom.patched.json.JsonDeserializer
import com.google.custom.patched.json.JsonElement
import com.google.custom.patched.json.TypeAdapter
import com.google.custom.patched.json.TypeAdapterFactory
import com.google.custom.patched.json.reflect.TypeToken
import com.google.custom.patched.json.stream.JsonReader
import com.google.custom.patched.json.stream.JsonWriter
import java.lang.reflect.Modifier
import org.json.JSONObject
import com.google.custom.patched.json.retrofit.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.taltavia.faktura.multibank.BuildConfig
import ru.taltavia.faktura.network.AbstractSession
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.utils.CoreApp

/**
 * Retrofit access to the mobile web service at Request.getBaseUrl(). Every call carries a set of
 * common parameters in its query string: those given to get(params), or for get() a fresh
 * generateCommonInfo().
 */
class ApiProvider {

    companion object {

        /**
         * One-shot: generateCommonInfo reads it and resets it to false, so a single setSure(true)
         * puts sure=true on just one request.
         */
        private var sure = false
        /**
         * Cleared to null once sent; a second setReqId before any request replaces the first id.
         */
        private var reqId: String? = null
        /**
         * Merged last into the info map, so its keys override appver, locale and the rest; cleared
         * after one use.
         */
        private var parameters: Map<String, String>? = null

        /**
         * Answers typed with the plain Gson JsonObject are read through its own parser; the models
         * name their fields with the plain Gson's @SerializedName, which this Gson takes too.
         */
        private val gson: Gson = GsonBuilder()
            .setFieldNamingStrategy { field ->
                field.getAnnotation(com.google.gson.annotations.SerializedName::class.java)?.value ?: field.name
            }
            .registerTypeAdapter(com.google.gson.JsonObject::class.java,
                JsonDeserializer { json, _, _ ->
                    if (json.isJsonObject) com.google.gson.JsonParser.parseString(json.toString()).asJsonObject else null
                })
            .registerTypeAdapterFactory(ParseMethodAdapterFactory)
            .registerTypeAdapterFactory(RawAnswerAdapterFactory)
            .create()

        /**
         * An ApiResponse keeps the whole answer as text too (raw), for ErrorHandler.processErrors.
         */
        private object RawAnswerAdapterFactory : TypeAdapterFactory {
            // Matches ApiResponse by raw class only; returning null for any other type lets Gson
            // go on to its other factories.
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                if (type.rawType != ApiResponse::class.java) return null
                // The adapter Gson would use without this factory; asking for the normal adapter
                // here would return this one again and recurse.
                val delegate = gson.getDelegateAdapter(this, type)
                val elements = gson.getAdapter(JsonElement::class.java)
                return object : TypeAdapter<T>() {
                    override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                    override fun read(reader: JsonReader): T? {
                        // The whole answer is read as a tree first, so its text can be taken
                        // before binding.
                        val json = elements.read(reader)
                        // Example: for {"response":{"result":0}}, inner is {"result":0}; an answer
                        // with no object under "response" gets no raw.
                        val inner = if (json.isJsonObject) json.asJsonObject.get("response") else null
                        // toString runs before addProperty, so raw holds the answer as received,
                        // without the raw field itself.
                        if (inner != null && inner.isJsonObject) inner.asJsonObject.addProperty("raw", json.toString())
                        // The reader is already consumed by the tree read, so binding works on the
                        // edited tree.
                        return delegate.fromJsonTree(json)
                    }
                }
            }
        }

        /**
         * A model with a static parse(JSONObject) (LoginResponse, ...) is read through it, as the
         * datadroid requests read it, so the side effects of parsing (the session) happen too.
         */
        private object ParseMethodAdapterFactory : TypeAdapterFactory {
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                // getMethod finds only public methods, inherited ones included; a type without a
                // public parse(JSONObject) is left to other factories.
                val parse = try {
                    type.rawType.getMethod("parse", JSONObject::class.java)
                } catch (e: NoSuchMethodException) {
                    return null
                }
                // An instance parse, or one whose return type the requested type can't hold (e.g.
                // one returning Object), is skipped, so the cast in read holds.
                if (!Modifier.isStatic(parse.modifiers) || !type.rawType.isAssignableFrom(parse.returnType)) return null
                // Used only for writing; reading always goes through parse.
                val delegate = gson.getDelegateAdapter(this, type)
                val elements = gson.getAdapter(JsonElement::class.java)
                return object : TypeAdapter<T>() {
                    override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                    @Suppress("UNCHECKED_CAST")
                    override fun read(reader: JsonReader): T? {
                        // JSON null, an array or a primitive gives null without calling parse; an
                        // object is reprinted and reparsed as org.json. Exceptions thrown by parse
                        // arrive wrapped by Method.invoke.
                        val json = elements.read(reader)
                        return if (json == null || !json.isJsonObject) null
                        else parse.invoke(null, JSONObject(json.toString())) as T
                    }
                }
            }
        }

        /**
         * Built on first use, with a 30 s connect and 60 s read timeout. create() derives clients
         * from it with newBuilder, and these share its connection pool and dispatcher.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /**
         * The analytics report service; its calls carry only their own fields.
         */
        val fReportInstance: ApiFReport by lazy { retrofit(client).create(ApiFReport::class.java) }

        /**
         * The lambda is stored, not its result: generateCommonInfo runs in the interceptor once
         * per request, so flags set between two calls go with whichever request is sent first.
         */
        fun get(): ApiMOBWS = create { generateCommonInfo() }

        /**
         * The map is captured and sent unchanged with every request of the returned service;
         * pending sure, reqId and parameters stay pending.
         */
        operator fun get(params: Map<String, String>): ApiMOBWS = create { params }

        /**
         * Application version, interface language, store, session id, and once each the
         * confirmation flag and request id set before, then the parameters given to setParameters.
         */
        @Synchronized
        fun generateCommonInfo(): MutableMap<String, String> {
            // A new map on each call, so the caller may change the returned map freely.
            val info = HashMap<String, String>()
            // A missing version becomes an empty appver; a missing language falls back to ru.
            info["appver"] = CoreApp.getVersionName() ?: ""
            info["locale"] = CoreApp.getLanguage() ?: "ru"
            info["market"] = if (BuildConfig.IS_APPGALLERY) "appgallery" else "googleplay"
            // Left out, not sent empty, when there is no session id.
            AbstractSession.getSessionId()?.takeIf { it.isNotEmpty() }?.let { info["sessionId"] = it }
            // Example: setSure(true) and setReqId("7") followed by two requests; the first carries
            // sure=true and reqId=7, the second neither.
            if (sure) {
                info["sure"] = "true"
                sure = false
            }
            reqId?.let {
                info["reqId"] = it
                reqId = null
            }
            parameters?.let {
                // putAll comes last, so a key in parameters, such as locale, replaces the value
                // computed above.
                info.putAll(it)
                parameters = null
            }
            return info
        }

        /**
         * The next generateCommonInfo also carries these, e.g. the flags kept from an earlier one.
         */
        @Synchronized
        fun setParameters(params: Map<String, String>?) {
            // Replaces any pending map rather than merging with it; null clears it.
            parameters = params
        }

        /**
         * The next call is one the user confirmed after a warning.
         */
        @Synchronized
        fun setSure(sure: Boolean) {
            // setSure(false) cancels a pending flag before it is sent.
            this.sure = sure
        }

        /**
         * Id of the request the next call repeats.
         */
        @Synchronized
        fun setReqId(reqId: String?) {
            this.reqId = reqId
        }

        /**
         * Each call builds a new client and Retrofit; a caller that keeps the returned service
         * keeps its query source too.
         */
        private fun create(query: () -> Map<String, String>): ApiMOBWS {
            val withQuery = client.newBuilder()
                .addInterceptor(Interceptor { chain ->
                    val original = chain.request()
                    // addQueryParameter appends, so a name that is already in the method's URL
                    // ends up there twice.
                    val url = original.url().newBuilder()
                    for ((name, value) in query()) {
                        url.addQueryParameter(name, value)
                    }
                    // Only the URL changes; the method, headers and body stay those of the
                    // original request.
                    chain.proceed(original.newBuilder().url(url.build()).build())
                })
                .build()
            return retrofit(withQuery).create(ApiMOBWS::class.java)
        }

        /**
         * getBaseUrl is read when the Retrofit is built: on every get() call, but only once for
         * the lazy fReportInstance.
         */
        private fun retrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(Request.getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
