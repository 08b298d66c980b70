/*
 * Holds four CPU usage figures as strings, labelled User, System, IOW and IRQ, and sets all four
 * together in the second constructor.
 */
package com.ec.model;

public class ECCPUInfo {
   public String User;
   public String System;
   public String IOW;
   public String IRQ;
   
   public ECCPUInfo() {
    }

    public ECCPUInfo(String User, String System, String IOW, String IRQ) {
        this.User = User;
        this.System = System;
        this.IOW = IOW;
        this.IRQ = IRQ;
    }
}
