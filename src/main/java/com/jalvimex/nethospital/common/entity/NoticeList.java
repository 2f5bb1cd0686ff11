/*
 * Holds the text of one notice message and its numeric id.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 通知信息
 * 
 *
 */
public class NoticeList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String message;// 消息内容
	private double messageId;// 消息ID

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public double getMessageId() {
		return messageId;
	}

	/**
	 * Takes an int but stores a double, so an id of 42 reads back from getMessageId() as 42.0.
	 */
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

}
