/*
 * Keeps one shared Smack XMPP connection in a static field. getConnection builds it on first use
 * and reconnects it whenever it is not connected. regist sends an in-band account registration
 * over it and turns the reply into a status code. closeConnection disconnects it and clears the
 * field, so the next getConnection builds a new one. regist returns 0 unless getConnection has
 * connected first.
 */
package com.jaldetia.utils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天服务器连接(Smack)，缓存一个连接
 */
public class XmppTool {

	/**
	 * Shared by all three methods; null before the first getConnection and again after
	 * closeConnection.
	 */
	private static XMPPConnection con;

	/** 得到连接，未连接时连接服务器(不加密) */
	public static synchronized XMPPConnection getConnection(String host, int port) {
		// Host and port are read only when the connection is built, so later calls with other
		// values still get the cached connection.
		if (con == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(host, port);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setReconnectionAllowed(true);
			con = new XMPPConnection(config);
		}
		if (!con.isConnected()) {
			try {
				con.connect();
			} catch (XMPPException e) {
				// A failed connect is only printed; the caller still gets the unconnected object
				// back and has to check isConnected itself.
				e.printStackTrace();
			}
		}
		return con;
	}

	/**
	 * 带内注册账号：0 服务器无响应，1 成功，2 账号已存在，3 失败
	 */
	public static int regist(String account, String password) {
		if (con == null || !con.isConnected()) {
			return 0;
		}
		Registration reg = new Registration();
		reg.setType(IQ.Type.SET);
		reg.setTo(con.getServiceName());
		Map<String, String> attributes = new HashMap<String, String>();
		// Registration writes the values into its XML as they are
		attributes.put("username", StringUtils.escapeForXML(account));
		attributes.put("password", StringUtils.escapeForXML(password));
		reg.setAttributes(attributes);
		// The collector is registered before sending, so a reply with the same packet ID that
		// comes back quickly is not missed.
		PacketCollector collector = con.createPacketCollector(new PacketIDFilter(reg.getPacketID()));
		con.sendPacket(reg);
		IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		// Unregisters the collector from the connection once the reply, or the timeout, is in.
		collector.cancel();
		if (result == null) {
			return 0;
		}
		if (result.getType() == IQ.Type.RESULT) {
			return 1;
		}
		XMPPError error = result.getError();
		// Code 409 or a "conflict" condition both mean the account already exists and give 2; any
		// other error, or an error reply without an error element, gives 3.
		return error != null && (error.getCode() == 409 || "conflict".equals(error.getCondition())) ? 2 : 3;
	}

	/** 断开并清除缓存的连接 */
	public static synchronized void closeConnection() {
		if (con != null) {
			con.disconnect();
			con = null;
		}
	}
}
