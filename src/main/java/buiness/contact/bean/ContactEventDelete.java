package buiness.contact.bean;

/**
 * Event posted from the contact list to delete one person, identified by employee id.
 */
public class ContactEventDelete {
    private String employeeid;

    public ContactEventDelete(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }
}
