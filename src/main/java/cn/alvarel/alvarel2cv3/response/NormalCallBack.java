package cn.alvarel.alvarel2cv3.response;

import android.jiang.com.library.ws_ret;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * What a request hands its reply to, on the main thread: onSuccess with the reply as a BaseModel,
 * or onFail, and after either of them onAfter.
 */
public abstract class NormalCallBack {

    public abstract void onSuccess(Object response);

    public abstract void onFail(ws_ret ws_return);

    public abstract void onAfter();

    /**
     * The type the reply is read as: the parameter of the callback's handleResponse, such as
     * BaseModel&lt;ExDetailModel&gt;.
     */
    public Type getResponseType() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals("handleResponse")) {
                return method.getGenericParameterTypes()[0];
            }
        }
        return BaseModel.class;
    }
}
