/*
 * Wraps a local file path given at construction; setLocalpath can later replace it, and nothing
 * checks the value.
 */
package buiness.system.model.callback;

public class OnEventSignCallBack {
    //pos_手机签名文件地址返回的时候调用
    public OnEventSignCallBack(String localpath) {
        this.localpath = localpath;
    }

    //存储本地文件的地址
    private String localpath;


    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }
}
