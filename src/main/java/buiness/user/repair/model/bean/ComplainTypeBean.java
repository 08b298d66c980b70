/*
 * Represents one complaint type entry as a value and display name pair of strings, with accessors
 * and a toString that prints both.
 */
package buiness.user.repair.model.bean;

import java.io.Serializable;

/**
 * 申诉类型列表bean
 */
public class ComplainTypeBean implements Serializable {

    private String complaintypevalue;
    private String complaintypename;

    public String getComplaintypevalue() {
        return complaintypevalue;
    }

    public void setComplaintypevalue(String complaintypevalue) {
        this.complaintypevalue = complaintypevalue;
    }

    public String getComplaintypename() {
        return complaintypename;
    }

    public void setComplaintypename(String complaintypename) {
        this.complaintypename = complaintypename;
    }

    @Override
    public String toString() {
        // Quotes each field, so a null value appears as 'null' and an empty value as ''.
        return "ComplainTypeBean{" +
                "complaintypevalue='" + complaintypevalue + '\'' +
                ", complaintypename='" + complaintypename + '\'' +
                '}';
    }
}
