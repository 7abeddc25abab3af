/*
 * Turns a request that yields the raw response body into a stream of typed results. call
 * subscribes to the request: ParseBodyAction reads each body's result code and either emits the
 * body parsed into responseType or reports a Throwable chosen by that code. transportError maps
 * Retrofit failures to the app's own error types, and completion of the request is passed straight
 * on to the subscriber.
 */
package com.sylevo.cp365.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.network.exception.ConversionThrowable;
import com.sylevo.cp365.network.exception.NetErrorThrowable;
import com.sylevo.cp365.network.exception.ParseThrowable;
import com.sylevo.cp365.network.exception.SecurityThrowable;
import com.sylevo.cp365.network.exception.ServerErrorThrowable;
import com.sylevo.cp365.network.exception.ServiceErrorThrowable;
import com.sylevo.cp365.network.exception.ThirdLoginErrorThrowable;
import com.sylevo.cp365.network.exception.UserNoExitErrorThrowable;

import java.lang.reflect.Type;

import retrofit.RetrofitError;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Runs one CaiboService request; ParseBodyAction turns the body into responseType or an
 * error, a failed transport becomes the Throwable ErrorAction shows.
 */
public class BaseCaiboObservable<T> implements Observable.OnSubscribe<T> {
    final Observable<TypedString> request;
    /**
     * The Gson target type, used only for a body whose result code is 0000.
     */
    final Type responseType;

    public BaseCaiboObservable(Observable<TypedString> request, Type responseType) {
        this.request = request;
        this.responseType = responseType;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        request.subscribe(new ParseBodyAction(this, subscriber),
                throwable -> subscriber.onError(transportError(throwable)),
                subscriber::onCompleted);
    }

    /**
     * Only a RetrofitError of kind NETWORK, HTTP or CONVERSION is wrapped; other kinds, and any
     * other Throwable, are returned unchanged.
     */
    static Throwable transportError(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                return new NetErrorThrowable(error.getMessage());
            } else if (error.getKind() == RetrofitError.Kind.HTTP) {
                return new ServerErrorThrowable(error.getMessage());
            } else if (error.getKind() == RetrofitError.Kind.CONVERSION) {
                return new ConversionThrowable(error.getMessage());
            }
        }
        return throwable;
    }

    static class ParseBodyAction implements Action1 {
        ParseBodyAction(BaseCaiboObservable baseCaiboObservable, Subscriber subscriber) {
            this.observable = baseCaiboObservable;
            this.subscriber = subscriber;
        }

        final BaseCaiboObservable observable;
        final Subscriber subscriber;

        @Override
        public void call(Object typedString) {
            TypedString typedStringBody = (TypedString) typedString;
            // Starts empty, so if reading the bytes fails the ParseThrowable below carries an
            // empty message.
            String jsonBodyStr = "";
            try {
                jsonBodyStr = new String(typedStringBody.getBytes());
                // An empty JSON string such as "name":"" becomes "name":null before either parse.
                jsonBodyStr = jsonBodyStr.replace("\"\"", "null");

                // This first pass reads only the envelope fields (code, message) to choose a
                // branch. A body without a code makes getCode() null, and the equals call then
                // throws into the catch below.
                ResultData resultData = new Gson().fromJson(jsonBodyStr, ResultData.class);
                if (resultData.getCode().equals("0000")) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // In the full parse, String fields accept JSON numbers as well as strings. A
                    // number passes through getAsLong, so 12 gives "12" and 3.7 gives "3". A
                    // boolean gives "", and an object or array makes getAsJsonPrimitive throw,
                    // which ends in ParseThrowable.
                    gsonBuilder.serializeNulls().registerTypeAdapter(String.class, new JsonDeserializer() {
                        @Override
                        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            JsonPrimitive jsonPrimitive=json.getAsJsonPrimitive();
                            if(jsonPrimitive.isString()){
                                return json.getAsString();
                            }else if(jsonPrimitive.isNumber()){
                                return String.valueOf(json.getAsLong());
                            }

                            return "";
                        }
                    });
                    Gson gson = gsonBuilder.create();
                    Object result = gson.fromJson(jsonBodyStr, observable.responseType);
                    subscriber.onNext(result);
                } else if (resultData.getCode().equals("0100")) {
                    subscriber.onError(new SecurityThrowable(resultData.getMessage()));
                } else if (resultData.getCode().equals("0205") || resultData.getCode().equals("0001")) {
                    // Codes 0205 and 0001 (and 0201 below) hand over the whole body rather than
                    // just the message.
                    subscriber.onError(new ThirdLoginErrorThrowable(jsonBodyStr));
                } else if (resultData.getCode().equals("0201")) {
                    subscriber.onError(new UserNoExitErrorThrowable(jsonBodyStr));
                } else {
                    subscriber.onError(new ServiceErrorThrowable(resultData.getMessage()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while decoding, including a malformed body or a missing code, is
                // reported as ParseThrowable with the body text read so far.
                subscriber.onError(new ParseThrowable(jsonBodyStr));
            }
        }
    }
}
