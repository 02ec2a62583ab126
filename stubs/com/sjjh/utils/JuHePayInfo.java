package com.sjjh.utils;

/** Stand-in for the channel SDK's pay order. */
public class JuHePayInfo {
    private String productName;
    private String productId;
    private String cpOrderId;
    private String productDesc;
    private String productPrice;
    private String productNumber;
    private String extra;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setProductName(String value) { productName = value; }
    public void setProductId(String value) { productId = value; }
    public void setCpOrderId(String value) { cpOrderId = value; }
    public void setProductDesc(String value) { productDesc = value; }
    public void setProductPrice(String value) { productPrice = value; }
    public void setProductNumber(String value) { productNumber = value; }
    public void setExtra(String value) { extra = value; }
    public void setRoleId(String value) { roleId = value; }
    public void setRoleName(String value) { roleName = value; }
    public void setRoleLevel(String value) { roleLevel = value; }
    public void setServerId(String value) { serverId = value; }
    public void setServerName(String value) { serverName = value; }

    @Override
    public String toString() {
        return "productName=" + productName + " productId=" + productId + " cpOrderId=" + cpOrderId
                + " productDesc=" + productDesc + " productPrice=" + productPrice + " productNumber=" + productNumber
                + " extra=" + extra + " roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}
