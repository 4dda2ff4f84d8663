package com.ixrovio.entity;

/**
 * Envelope whose data type is given at run time (HttpCallback builds HttpResult&lt;T&gt; with
 * TypeBuilder).
 */
public class HttpResult<T> extends BaseWrapper {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * State 0 is success, as for every other reply of the API.
     */
    public boolean isSuccess() {
        return getState() == 0;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "state=" + getState() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
