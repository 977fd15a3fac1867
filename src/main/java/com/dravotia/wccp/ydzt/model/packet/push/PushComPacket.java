/*
 * PushPacket subtype that adds no fields or behavior of its own.
 */
package com.dravotia.wccp.ydzt.model.packet.push;

import com.dravotia.wccp.model.packet.push.PushPacket;

public class PushComPacket extends PushPacket {

}
