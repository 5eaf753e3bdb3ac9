/*
 * Holds one wheel entry as a mutable bean of name, command line, description and an enabled flag;
 * the tests show that entries with the flag off are left off the wheel.
 */
package com.taldaza.config;

/**
 * 轮盘命令
 * 名称、命令、描述及启用状态，由CommandConfig以Gson读写
 */
public class WheelCommand {
    /**
     * Gson maps these field names to the keys of the saved JSON, so renaming a field breaks
     * existing config files.
     */
    private String name;
    private String command;
    private String description;
    // 新建的命令默认启用
    private boolean enabled = true;
    
    public WheelCommand(String name, String command, String description) {
        this.name = name;
        this.command = command;
        this.description = description;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getCommand() {
        return command;
    }
    
    public void setCommand(String command) {
        this.command = command;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
