/*
 * Holds one process's name, ids, memory, icon and display strings, and orders processes by name
 * and then by memory, largest first.
 */
package com.ec.model;

import android.graphics.drawable.Drawable;

/**
 * 进程信息
 * 
 */
public class ECAppProcessInfo implements Comparable<ECAppProcessInfo> {
	public String processName;
	public int pid;
	public int uid;
	public long memory;
	public Drawable icon;
	public String threadsCount;
	public String status;
	public String cpu;
	public String appName;

	public ECAppProcessInfo() {
	}

	public ECAppProcessInfo(String processName, int pid, int uid) {
		this.processName = processName;
		this.pid = pid;
		this.uid = uid;
	}

	@Override
	public int compareTo(ECAppProcessInfo another) {
		// Equal names fall back to memory with the sign reversed, so 300 against 100 returns -1
		// and the larger entry sorts first.
		if (this.processName.compareTo(another.processName) == 0) {
			if (this.memory < another.memory)
				return 1;
			else if (this.memory == another.memory)
				return 0;
			else
				return -1;
		}
		return this.processName.compareTo(another.processName);
	}
}
