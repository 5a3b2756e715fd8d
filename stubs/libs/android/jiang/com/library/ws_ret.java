package android.jiang.com.library;

/**
 * Stand-in for the result class of an outside library that can't be had here. A failed request
 * hands one to NormalCallBack.onFail; nothing of it is read.
 */
public class ws_ret {
}
