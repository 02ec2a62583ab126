package com.sjjh.utils;

/** Stand-in for the channel SDK's role data. */
public class JuHeGameData {
    private String roleCreateTime;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public void setRoleCreateTime(String value) { roleCreateTime = value; }
    public void setRoleId(String value) { roleId = value; }
    public void setRoleLevel(String value) { roleLevel = value; }
    public void setRoleName(String value) { roleName = value; }
    public void setServerId(String value) { serverId = value; }
    public void setServerName(String value) { serverName = value; }

    @Override
    public String toString() {
        return "roleCreateTime=" + roleCreateTime + " roleId=" + roleId + " roleLevel=" + roleLevel
                + " roleName=" + roleName + " serverId=" + serverId + " serverName=" + serverName;
    }
}
