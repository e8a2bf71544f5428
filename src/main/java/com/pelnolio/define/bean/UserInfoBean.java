/*
 * Immutable snapshot of a game role handed to IModule.reportUserInfo: the constructor fixes every
 * field, only getters read them, and Type tells the module whether the report is for entering the
 * game, creating a role or a level-up.
 */
package com.pelnolio.define.bean;

/**
 * 角色信息
 */
public class UserInfoBean {
    public enum Type { ENTER_GAME, CREATE_ROLE, LEVEL_UP }

    private Type type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept as text like the other fields, e.g. "12" rather than 12.
     */
    private String roleLevel;

    public UserInfoBean(Type type, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public Type getType() {
        return type;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
