package com.dravotia.wccp.model.packet.push;

import com.dravotia.wccp.model.packet.Packet;

/**
 * Base of the messages PushBuilder hands to its observers. The rid names the event
 * (PushBuilder's 11xxx codes, the push builders' 12xxx request codes).
 */
public class PushPacket extends Packet {

	private static final long serialVersionUID = 1L;

}
