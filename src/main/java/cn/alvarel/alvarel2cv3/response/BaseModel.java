package cn.alvarel.alvarel2cv3.response;

/**
 * The server's reply: what was asked for is under "data".
 */
public class BaseModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
