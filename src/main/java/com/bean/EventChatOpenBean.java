/*
 * Event payload with a single int flag. The flag is given to the constructor and can be read or
 * replaced later.
 */
package com.bean;

/**
 * 聊天界面打开/关闭时发出的事件：isOpen 非 0 表示聊天界面正在显示。
 */
public class EventChatOpenBean {

	private int isOpen;

	public EventChatOpenBean(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
}
