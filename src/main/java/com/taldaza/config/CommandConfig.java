/*
 * Keeps the wheel's commands in one static list shared by every caller, and stores it as a
 * pretty-printed JSON array in taldaza.json under the config folder of f_91069_. load replaces the
 * list from disk, or seeds four defaults and writes them when the file is missing. The add and
 * remove methods change the list and save at once.
 */
package com.taldaza.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

/**
 * 命令配置管理类
 * 负责加载和保存命令配置
 */
public class CommandConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILENAME = "taldaza.json";
    
    /**
     * Shared mutable list; getCommands hands out this same instance, so changes made through it
     * are not written until save is called.
     */
    private static List<WheelCommand> commands = new ArrayList<>();
    
    /**
     * 加载命令配置文件
     */
    public static void load() {
        File configDir = new File(Minecraft.m_91087_().f_91069_, "config");
        // If the folder is missing and cannot be created, the method stops and leaves the current
        // list as it is.
        if (!configDir.exists() && !configDir.mkdirs()) {
            LOGGER.error("无法创建配置目录");
            return;
        }
        
        File configFile = new File(configDir, CONFIG_FILENAME);
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
            // Seeding the defaults appends them to whatever list is already held, then saves it.
            return;
        }
        
        try (FileReader reader = new FileReader(configFile)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WheelCommand objects instead of maps.
            Type type = new TypeToken<List<WheelCommand>>(){}.getType();
            List<WheelCommand> loadedCommands = GSON.fromJson(reader, type);
            // A null result, which Gson returns for an empty file, leaves the previous list in
            // place, and so does any read or parse error.
            if (loadedCommands != null) {
                commands = loadedCommands;
                LOGGER.info("成功加载了 {} 个命令", commands.size());
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("加载命令配置时出错", e);
        }
    }
    
    /**
     * 保存命令配置
     */
    public static void save() {
        File configDir = new File(Minecraft.m_91087_().f_91069_, "config");
        if (!configDir.exists() && !configDir.mkdirs()) {
            LOGGER.error("无法创建配置目录");
            return;
        }
        
        File configFile = new File(configDir, CONFIG_FILENAME);
        // FileWriter truncates the file, so each save rewrites the whole list.
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(commands, writer);
            LOGGER.info("成功保存了 {} 个命令", commands.size());
        } catch (IOException e) {
            LOGGER.error("保存命令配置时出错", e);
        }
    }
    
    /**
     * 创建默认配置
     */
    private static void createDefaultConfig(File configFile) {
        // 添加一些默认命令
        commands.add(new WheelCommand("时间设为白天", "/time set day", "将游戏时间设置为白天"));
        commands.add(new WheelCommand("时间设为夜晚", "/time set night", "将游戏时间设置为夜晚"));
        commands.add(new WheelCommand("天气晴朗", "/weather clear", "将天气设置为晴朗"));
        commands.add(new WheelCommand("返回出生点", "/spawn", "返回世界出生点"));
        
        save();
        LOGGER.info("已创建默认命令配置");
    }
    
    /**
     * 获取所有命令
     */
    public static List<WheelCommand> getCommands() {
        return commands;
    }
    
    /**
     * 获取所有启用的命令
     */
    public static List<WheelCommand> getEnabledCommands() {
        // Returns a new filtered list and leaves the stored list unchanged.
        return commands.stream()
                .filter(WheelCommand::isEnabled)
                .collect(Collectors.toList());
    }
    
    /**
     * 添加命令
     */
    public static void addCommand(WheelCommand command) {
        commands.add(command);
        save();
    }
    
    /**
     * 删除命令
     */
    public static void removeCommand(int index) {
        // An out-of-range index is ignored and nothing is saved.
        if (index >= 0 && index < commands.size()) {
            commands.remove(index);
            save();
        }
    }
}
