/*
 * Holds one process's name, pid, uid and display strings; pid and memory start at zero until they
 * are set.
 */
package com.ec.model;

public class ECProcessInfo {
    public String processName;
    public int pid=0;
    public String uid;
    public long memory=0;
    public String threadsCount;
    public String status;
    public String cpu;
    
    public ECProcessInfo(){

    }

    public ECProcessInfo(String processName, int pid) {
        this.processName = processName;
        this.pid = pid;
    }
}
