/*
 * Extends HttpsPacket with a download position and a save path, kept as plain getter and setter
 * pairs with no checks.
 */
package com.dravotia.wccp.model.packet;

public class DownLoadPacket extends HttpsPacket {
	private static final long serialVersionUID = 1L;
    private int position;
    private String savePath;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getSavePath() {
		return savePath;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
    

}
