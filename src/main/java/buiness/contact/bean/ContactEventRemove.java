/*
 * Event object posted on ManagedEventBus when the change option of the contact list's long-press
 * dialog is chosen, carrying the contact's name, employee id and list id for a subscriber.
 */
package buiness.contact.bean;

public class ContactEventRemove {
    /**
     * Spelled presonname here and in its getter and setter, while the constructor parameter is
     * personname.
     */
    private String presonname;
    private String employeeID;
    private String listid;

    public ContactEventRemove(String personname,String employeeID,String listid) {
        this.presonname = personname;
        this.employeeID = employeeID;
        this.listid = listid;
    }

    public String getPresonname() {
        return presonname;
    }

    public void setPresonname(String presonname) {
        this.presonname = presonname;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }
}
