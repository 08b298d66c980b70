package buiness.sliding.model;

import core.bean.BaseBeans;

import java.io.Serializable;

public class UserInfoBean extends BaseBeans {

    public UserInfo opjson;

    @Override
    public UserInfo getOpjson() {
        return opjson;
    }

    public void setOpjson(UserInfo opjson) {
        this.opjson = opjson;
    }

    /**
     * This is a non-static inner class, so every instance holds a reference to its UserInfoBean.
     */
    public class UserInfo implements Serializable {

    }
}
