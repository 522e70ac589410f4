/*
 * Stand-in for the U8 SDK's role data (no registry serves the SDK): holds what the game sets, and
 * lists every field when logged.
 */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setDataType(int dataType) { fields.put("dataType", dataType); }
	public void setMoneyNum(int moneyNum) { fields.put("moneyNum", moneyNum); }
	public void setRoleCreateTime(long roleCreateTime) { fields.put("roleCreateTime", roleCreateTime); }
	public void setRoleID(String roleID) { fields.put("roleID", roleID); }
	public void setRoleName(String roleName) { fields.put("roleName", roleName); }
	public void setRoleLevel(String roleLevel) { fields.put("roleLevel", roleLevel); }
	public void setRoleLevelUpTime(long roleLevelUpTime) { fields.put("roleLevelUpTime", roleLevelUpTime); }
	public void setServerID(int serverID) { fields.put("serverID", serverID); }
	public void setServerName(String serverName) { fields.put("serverName", serverName); }

	public String getRoleName() { return (String) fields.get("roleName"); }
	public String getRoleLevel() { return (String) fields.get("roleLevel"); }
	public String getServerName() { return (String) fields.get("serverName"); }

	@Override
	public String toString() {
		return fields.toString();
	}
}
