/*
 * Turns a Novate string response into an HttpResult of the subclass's type argument T and routes
 * it to one of three abstract hooks. The constructor reads T from the generic superclass, so
 * instances must come from a subclass that names T directly, such as new
 * HttpCallback<AssessWindowEntity>() { ... }. Network errors reach onFailure, unparseable results
 * reach onParseError, and cancellation is ignored.
 */
package com.ixrovio.https;

import com.ixrovio.entity.HttpResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * RxStringCallback请求回调工具。新增了结果gson解析。
 */
public abstract class HttpCallback<T> extends RxStringCallback {

    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
    public static final String                   TAG  = "HttpCallback";

    private Type[] typeArguments;

    public HttpCallback() {
        super();
        initTypeArguments();
    }

    private void initTypeArguments() {
        Type superType = this.getClass().getGenericSuperclass();

        // Throws ClassCastException when the direct superclass is not parameterized, for example
        // with a raw subclass or a subclass of a non-generic subclass.
        ParameterizedType parameterizedType = (ParameterizedType) superType;
        this.typeArguments = parameterizedType.getActualTypeArguments();
    }

    protected abstract void onSuccess(HttpResult<T> response);

    protected abstract void onFailure(Throwable throwable);

    protected abstract void onParseError(Throwable throwable);

    /**
     * Cancellation is dropped here; subclasses hear of it only by overriding this method. Errors
     * go to onFailure.
     */
    @Override
    public void onCancel(Object tag, Throwable e) {

    }

    @Override
    public void onError(Object tag, Throwable e) {
        onFailure(e);
    }


    @Override
    public void onNext(Object tag, String json) {

        HttpResult<T> httpResult = null;

        // HttpResult parameterized with the subclass's type argument
        Type resultType = ikidou.reflect.TypeBuilder.newInstance(HttpResult.class)
                .addTypeParam(this.typeArguments[0])
                .build();

        try {
            httpResult = gson.fromJson(json, resultType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A JsonSyntaxException leaves httpResult null, and so does gson returning null for empty
        // input, so both cases land in onParseError with code 111111.
        if (httpResult != null) {
            onSuccess(httpResult);
        } else {
            onParseError(new Throwable(new IllegalArgumentException(), 111111, "接口返回数据解析错误！"));
        }
    }
}
