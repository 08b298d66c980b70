/*
 * Response wrapper holding a message, a success flag and a two-level list of name and value string
 * pairs, with plain accessors and no checks.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 功    能 : 抄表仪表页面表具类型bean <br/>
 *     更新统计的bean <br/>
 */
public class InstrumentClassBean {
    private String opmsg ;// "请求成功",
    private boolean optag ;
    /**
     * Each outer entry is itself a list of OpjsonBean. The getter returns the stored list itself,
     * which is null if never set.
     */
    private List<List<OpjsonBean>> opjson;


    public String getOpmsg() {
        return opmsg;
    }

    public void setOpmsg(String opmsg) {
        this.opmsg = opmsg;
    }

    public boolean isOptag() {
        return optag;
    }

    public void setOptag(boolean optag) {
        this.optag = optag;
    }

    public List<List<OpjsonBean>> getOpjson() {
        return opjson;
    }

    public void setOpjson(List<List<OpjsonBean>> opjson) {
        this.opjson = opjson;
    }

    public static class OpjsonBean {
        /**
         * Both name and value are strings, so the caller must parse a numeric value.
         */
        private String name ;// "电表", 类型名称
        private String value ;// "0" 类型对应的值

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
