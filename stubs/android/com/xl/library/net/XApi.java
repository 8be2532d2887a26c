// Stand-in for the unpublished framework com.xl.library: the REST client (Retrofit 2 + OkHttp 3 + RxJava 2).
package com.xl.library.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;
import org.reactivestreams.Publisher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services and the stream transformers used with them.
 * <p>
 * Every answer is the envelope {@code {"code":0,"msg":"...","data":...}}. A service method declares the type of
 * {@code data} and returns {@code Flowable<data>}:
 * <ul>
 * <li>code 0: the stream emits {@code data}; a null or missing {@code data} completes the stream empty;</li>
 * <li>HTTP 401 or code 401: {@link NetError} of type {@link NetError#AuthError} with the server's msg;</li>
 * <li>any other code: {@link NetError} of type {@link NetError#BusinessError} with the server's msg;</li>
 * <li>no connection: {@link NetError#NoConnectError}; an unreadable answer: {@link NetError#ParseError}.</li>
 * </ul>
 * A bare JSON value (true, 3) where the declared type is a wrapper class with a one-argument constructor (such as
 * {@code NotKeyData<Boolean>}) is passed to that constructor, read as the wrapper's type argument.
 */
public class XApi {

    private static final String TAG = "XApi";
    private static final long DEFAULT_TIMEOUT_MILLS = 10000;
    /** Stands for "data was null" inside the stream until the empty filter drops it. */
    private static final Object EMPTY = new Object();
    private static final Gson GSON = new Gson();

    private static NetProvider sProvider;
    private static OkHttpClient sClient;
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    /**
     * Sets the client settings. The client is rebuilt from them on the next request, also for services that
     * {@link #get} returned earlier.
     */
    public static synchronized void registerProvider(NetProvider provider) {
        sProvider = provider;
        sClient = null;
    }

    static synchronized NetProvider getProvider() {
        return sProvider;
    }

    /** The Retrofit implementation of {@code service} for the base URL (the client is built on first use). */
    public static <S> S get(String baseUrl, Class<S> service) {
        return retrofit(baseUrl).create(service);
    }

    /** Drops the empty marker and turns every failure into a {@link NetError}. */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream
                        .filter(new Predicate<T>() {
                            @Override
                            public boolean test(T item) {
                                return item != EMPTY;
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Publisher<T>>() {
                            @Override
                            public Publisher<T> apply(Throwable throwable) {
                                return Flowable.error(toNetError(throwable));
                            }
                        });
            }
        };
    }

    /** Runs the request on the io scheduler and delivers the results on the main thread. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static synchronized Retrofit retrofit(String baseUrl) {
        if (baseUrl == null) {
            throw new IllegalArgumentException("baseUrl == null");
        }
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit = sRetrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    // each call goes through the client of the provider registered at that time
                    .callFactory(new okhttp3.Call.Factory() {
                        @Override
                        public okhttp3.Call newCall(Request request) {
                            return client().newCall(request);
                        }
                    })
                    .addConverterFactory(new EnvelopeConverterFactory())
                    // request bodies (@Body) as JSON
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(new ApiCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sRetrofits.put(url, retrofit);
        }
        return retrofit;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = buildClient(sProvider);
        }
        return sClient;
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long connect = DEFAULT_TIMEOUT_MILLS;
        long read = DEFAULT_TIMEOUT_MILLS;
        long write = DEFAULT_TIMEOUT_MILLS;
        if (provider != null) {
            connect = positive(provider.configConnectTimeoutMills(), connect);
            read = positive(provider.configReadTimeoutMills(), read);
            write = positive(provider.configWriteTimeoutMills(), write);
        }
        builder.connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .writeTimeout(write, TimeUnit.MILLISECONDS);
        if (provider != null) {
            provider.configHttps(builder);
            CookieJar cookieJar = provider.configCookie();
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
            Interceptor[] interceptors = provider.configInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
            RequestHandler handler = provider.configHandler();
            if (handler != null) {
                builder.addInterceptor(handler);
            }
            if (provider.configLogEnable()) {
                // last, so the log shows the headers the interceptors above added
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
        }
        return builder.build();
    }

    private static long positive(long value, long fallback) {
        return value > 0 ? value : fallback;
    }

    /** Maps any failure of a request to the NetError the app shows. */
    static NetError toNetError(Throwable t) {
        if (t instanceof NetError) {
            return (NetError) t;
        }
        if (t instanceof EnvelopeException) {
            return ((EnvelopeException) t).error;
        }
        if (t instanceof HttpException) {
            return fromHttpError((HttpException) t);
        }
        if (t instanceof JsonParseException || t instanceof MalformedJsonException || t instanceof JSONException
                || t instanceof java.text.ParseException) {
            return withCause(new NetError("数据解析失败", NetError.ParseError), t);
        }
        if (t instanceof IOException) {
            return withCause(new NetError("网络连接失败，请检查网络", NetError.NoConnectError), t);
        }
        Log.w(TAG, "request failed", t);
        return withCause(new NetError("请求失败", NetError.OtherError), t);
    }

    private static NetError fromHttpError(HttpException e) {
        String msg = null;
        int code = 0;
        Response<?> response = e.response();
        if (response != null && response.errorBody() != null) {
            try {
                JsonObject envelope = parseEnvelope(response.errorBody().string());
                if (envelope != null) {
                    msg = text(envelope, "msg");
                    Integer c = code(envelope);
                    code = c == null ? 0 : c;
                }
            } catch (IOException ignored) {
                // the error body was not readable; the HTTP status decides alone
            }
        }
        if (e.code() == 401 || code == 401) {
            return withCause(new NetError(msg != null ? msg : "授权失败，请重新登录", NetError.AuthError), e);
        }
        if (code != 0 && msg != null) {
            return withCause(new NetError(msg, NetError.BusinessError), e);
        }
        return withCause(new NetError("服务器错误(" + e.code() + ")", NetError.OtherError), e);
    }

    private static NetError withCause(NetError error, Throwable cause) {
        error.initCause(cause);
        return error;
    }

    private static JsonObject parseEnvelope(String text) {
        try {
            JsonElement root = new JsonParser().parse(text);
            return root != null && root.isJsonObject() ? root.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Integer code(JsonObject envelope) {
        JsonElement c = envelope.get("code");
        if (c == null || !c.isJsonPrimitive()) {
            return null;
        }
        try {
            return c.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonObject envelope, String name) {
        JsonElement e = envelope.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** Reads the envelope of a 2xx answer: the data, {@link #EMPTY}, or an {@link EnvelopeException}. */
    static Object unwrap(String body, Type type) {
        JsonObject envelope = parseEnvelope(body);
        Integer code = envelope == null ? null : code(envelope);
        if (code == null) {
            throw new EnvelopeException(new NetError("数据解析失败", NetError.ParseError));
        }
        String msg = text(envelope, "msg");
        if (code == 401) {
            throw new EnvelopeException(new NetError(msg != null ? msg : "授权失败，请重新登录", NetError.AuthError));
        }
        if (code != 0) {
            throw new EnvelopeException(new NetError(msg != null ? msg : "请求失败", NetError.BusinessError));
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) {
            return EMPTY;
        }
        try {
            Object value = fromData(data, type);
            return value == null ? EMPTY : value;
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new EnvelopeException(withCause(new NetError("数据解析失败", NetError.ParseError), e));
        }
    }

    private static Object fromData(JsonElement data, Type type) throws ReflectiveOperationException {
        if (data.isJsonPrimitive()) {
            Constructor<?> wrapper = wrapperConstructor(TypeToken.get(type).getRawType());
            if (wrapper != null) {
                Type valueType = Object.class;
                if (type instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        valueType = arg;
                    }
                }
                Object value = GSON.fromJson(data, valueType);
                wrapper.setAccessible(true);
                return wrapper.newInstance(value);
            }
        }
        return GSON.fromJson(data, type);
    }

    /** The one-argument constructor of a plain class that wraps a value, or null for any other type. */
    private static Constructor<?> wrapperConstructor(Class<?> raw) {
        if (raw.isPrimitive() || raw.isEnum() || raw.isInterface() || raw.isArray()
                || Modifier.isAbstract(raw.getModifiers()) || raw == Object.class
                || Number.class.isAssignableFrom(raw) || raw == Boolean.class || raw == Character.class
                || CharSequence.class.isAssignableFrom(raw)) {
            return null;
        }
        Constructor<?> found = null;
        for (Constructor<?> c : raw.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 1 && !c.isSynthetic()) {
                if (found != null) {
                    return null;
                }
                found = c;
            }
        }
        return found;
    }

    /** Carries a NetError out of a Retrofit converter (which may only throw IOException or unchecked). */
    private static final class EnvelopeException extends RuntimeException {
        final NetError error;

        EnvelopeException(NetError error) {
            super(error.getMessage(), error);
            this.error = error;
        }
    }

    /** Unwraps the envelope of every answer body. */
    private static final class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    String body;
                    try {
                        body = value.string();
                    } finally {
                        value.close();
                    }
                    return unwrap(body, type);
                }
            };
        }
    }

    /** Makes a service's Flowable complete empty for null data and fail with NetError, before any operator. */
    private static final class ApiCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Flowable.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> delegate =
                    (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @SuppressWarnings("unchecked")
                @Override
                public Object adapt(Call<Object> call) {
                    return ((Flowable<Object>) delegate.adapt(call)).compose(XApi.<Object>getApiTransformer());
                }
            };
        }
    }
}
