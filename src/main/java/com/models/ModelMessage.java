/*
 * Bean for one message: a long id, plus title, content, read flag and creation time, all kept as
 * strings.
 */
package com.models;

/**
 * 消息
 */
public class ModelMessage {
	private long msgId;
	private String title;
	/**
	 * isread is text, not a boolean, so callers compare its value; unset it is null.
	 */
	private String isread;
	private String content;
	/**
	 * create_time is kept as received; nothing here parses it.
	 */
	private String create_time;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
