/*
 * Serializable holder for three string values, myfile, myid and mytag, each with a plain getter
 * and setter.
 */
package buiness.system.model.bean;

import java.io.Serializable;

public class EwayEmojiBean implements Serializable {

    private String myfile;
    private String myid;
    private String mytag;

    public String getMytag() {
        return mytag;
    }

    public void setMytag(String mytag) {
        this.mytag = mytag;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getMyfile() {
        return myfile;
    }

    public void setMyfile(String myfile) {
        this.myfile = myfile;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so with myfile "a.png", myid "1" and mytag null it
        // prints EwayEmojiBean{myfile='a.png', myid='1', mytag='null'}.
        return "EwayEmojiBean{" + "myfile='" + myfile + '\'' + ", myid='" + myid + '\'' + ", mytag='" + mytag + '\'' + '}';
    }
}
