/*
 * Stand-in for the U8 SDK's order parameters (no registry serves the SDK): holds what the game
 * sets, and lists every field when logged.
 */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setOrderID(String orderID) { fields.put("orderID", orderID); }
	public void setBuyNum(int buyNum) { fields.put("buyNum", buyNum); }
	public void setCoinNum(int coinNum) { fields.put("coinNum", coinNum); }
	public void setExtension(String extension) { fields.put("extension", extension); }
	public void setPrice(int price) { fields.put("price", price); }
	public void setProductId(String productId) { fields.put("productId", productId); }
	public void setProductName(String productName) { fields.put("productName", productName); }
	public void setProductDesc(String productDesc) { fields.put("productDesc", productDesc); }
	public void setRoleId(String roleId) { fields.put("roleId", roleId); }
	public void setRoleLevel(int roleLevel) { fields.put("roleLevel", roleLevel); }
	public void setRoleName(String roleName) { fields.put("roleName", roleName); }
	public void setServerId(String serverId) { fields.put("serverId", serverId); }
	public void setServerName(String serverName) { fields.put("serverName", serverName); }
	public void setVip(String vip) { fields.put("vip", vip); }

	@Override
	public String toString() {
		return fields.toString();
	}
}
