/*
 * Holds the string fields of one message: ID, content, typeorder, two company fields, usertype,
 * two list strings and params. Three constructors fill different subsets of these and leave the
 * rest null. Every field also has a getter and a setter. toString prints all nine fields in
 * declaration order.
 */
package com.ec.model;

public class EwayNimMsgBean {
    private String ID;
    private String content;
    private String typeorder;
    private String belongcompany;
    private String repaircompany;
    private String usertype;
    /**
     * Kept as a plain string; nothing here parses it or checks that it holds JSON.
     */
    private String repaircompanylistjson;
    private String devicetypelistjson;
    private String params;

    public EwayNimMsgBean() {
    }

    /**
     * Sets only the first five fields, so usertype, both list strings and params stay null until
     * their setters run.
     */
    public EwayNimMsgBean(String ID, String content, String typeorder, String belongcompany, String repaircompany) {
        this.ID = ID;
        this.content = content;
        this.typeorder = typeorder;
        this.belongcompany = belongcompany;
        this.repaircompany = repaircompany;
    }

    /**
     * Sets the same five fields as above plus params, while usertype and both list strings stay
     * null.
     */
    public EwayNimMsgBean(String ID, String content, String typeorder, String belongcompany, String repaircompany, String params) {
        this.ID = ID;
        this.content = content;
        this.typeorder = typeorder;
        this.belongcompany = belongcompany;
        this.repaircompany = repaircompany;
        this.params = params;
    }

    /**
     * Sets eight fields but not params, so getParams returns null unless setParams is called
     * afterwards.
     */
    public EwayNimMsgBean(String ID, String content, String typeorder, String belongcompany, String repaircompany, String usertype, String repaircompanylistjson, String devicetypelistjson) {
        this.ID = ID;
        this.content = content;
        this.typeorder = typeorder;
        this.belongcompany = belongcompany;
        this.repaircompany = repaircompany;
        this.usertype = usertype;
        this.repaircompanylistjson = repaircompanylistjson;
        this.devicetypelistjson = devicetypelistjson;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeorder() {
        return typeorder;
    }

    public void setTypeorder(String typeorder) {
        this.typeorder = typeorder;
    }

    public String getBelongcompany() {
        return belongcompany;
    }

    public void setBelongcompany(String belongcompany) {
        this.belongcompany = belongcompany;
    }

    public String getRepaircompany() {
        return repaircompany;
    }

    public void setRepaircompany(String repaircompany) {
        this.repaircompany = repaircompany;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getRepaircompanylistjson() {
        return repaircompanylistjson;
    }

    public void setRepaircompanylistjson(String repaircompanylistjson) {
        this.repaircompanylistjson = repaircompanylistjson;
    }

    public String getDevicetypelistjson() {
        return devicetypelistjson;
    }

    public void setDevicetypelistjson(String devicetypelistjson) {
        this.devicetypelistjson = devicetypelistjson;
    }

    @Override
    public String toString() {
        // An unset field prints as the text null inside the quotes, so params='null' marks an
        // unset value and params='' marks an empty one.
        return "EwayNimMsgBean{" +
                "ID='" + ID + '\'' +
                ", content='" + content + '\'' +
                ", typeorder='" + typeorder + '\'' +
                ", belongcompany='" + belongcompany + '\'' +
                ", repaircompany='" + repaircompany + '\'' +
                ", usertype='" + usertype + '\'' +
                ", repaircompanylistjson='" + repaircompanylistjson + '\'' +
                ", devicetypelistjson='" + devicetypelistjson + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
