/*
 * The response to the ID-card check. It extends BaseBeans and narrows getOpjson to this class's
 * nested type, so callers read getOpjson().getIdcard() without a cast.
 */
package buiness.system.model.bean;

import core.bean.BaseBeans;

import java.io.Serializable;

/**
 * 查询评价人是否已登记身份证号（job/checkidcard）：opjson.idcard 为 "1" 表示已登记
 */
public class CheckIdResultBean extends BaseBeans {

    private OpjsonBean opjson;

    /**
     * A covariant override: the return type is narrowed to OpjsonBean. It is null when the
     * response has no opjson.
     */
    @Override
    public OpjsonBean getOpjson() {
        return opjson;
    }

    public void setOpjson(OpjsonBean opjson) {
        this.opjson = opjson;
    }

    /**
     * Serializable so it can travel with objects that are serialized.
     */
    public static class OpjsonBean implements Serializable {
        private String idcard;

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}
