package buiness.system.model.callback;

/**
 * T is the result type and reaches only onSuccess. onFail carries just the request code and
 * content.
 */
public interface OnCommonCallBack<T> {

    /**
     * 请求成功回调
     * @param requestCode 请求码
     * @param requestContent 请求内容
     * @param result 回调数据结果
     */
    void onSuccess(int requestCode, String requestContent, T result);

    /**
     * 请求失败回调
     * @param requestCode 请求码
     * @param requestContent 请求的内容
     */
    void onFail(int requestCode, String requestContent);

    /**
     * 请求完成
     */
    void onFinsh();
}
