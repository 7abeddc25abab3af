package com.sylevo.cp365.network;

import com.sylevo.cp365.network.exception.ConversionThrowable;
import com.sylevo.cp365.network.exception.NetErrorThrowable;
import com.sylevo.cp365.network.exception.ServerErrorThrowable;

import java.lang.reflect.Type;

import retrofit.RetrofitError;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs one CaiboService request; BaseCaiboObservable$1 turns the body into responseType or an
 * error, a failed transport becomes the Throwable ErrorAction shows.
 */
public class BaseCaiboObservable<T> implements Observable.OnSubscribe<T> {
    final Observable<TypedString> request;
    final Type responseType;

    public BaseCaiboObservable(Observable<TypedString> request, Type responseType) {
        this.request = request;
        this.responseType = responseType;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        request.subscribe(new BaseCaiboObservable$1(this, subscriber),
                throwable -> subscriber.onError(transportError(throwable)),
                subscriber::onCompleted);
    }

    static Throwable transportError(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            // if/else rather than a switch: an enum switch would add a class named BaseCaiboObservable$1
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
}
