/*
 * Keeps, in static fields shared across the server, a global on/off switch for an extra permission
 * check and a set of player UUIDs allowed through it, and stores both in an NBT file in the
 * world's data folder. loadPermissions replaces the in-memory state from the file and
 * savePermissions writes the whole state back. The grant, revoke and switch methods change only
 * memory, so callers must save afterwards for a change to survive. hasPermission combines three
 * rules in order: the switch, the operator test, then list membership.
 */
package com.taldaza.server.permission;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

public class PermissionManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String PERMISSION_FILE = "taldaza_permissions.dat";
    /**
     * Names the data subfolder that both load and save place the permission file in.
     */
    private static final LevelResource LEVEL_RESOURCE = new LevelResource("data");
    
    // 存储允许使用命令轮盘的玩家UUID
    private static final Set<UUID> permittedPlayers = new HashSet<>();
    
    // 是否启用额外的权限检查
    private static boolean permissionCheckEnabled = false;
    
    /**
     * Only loads; it is called from the server-started event.
     */
    public static void init(MinecraftServer server) {
        LOGGER.info("正在初始化CommandWheel权限管理器...");
        loadPermissions(server);
    }
    
    /**
     * A null server is ignored. When the file does not exist, the state goes back to checking off
     * with no players and is written out as the new file.
     */
    public static void loadPermissions(MinecraftServer server) {
        if (server == null) {
            return;
        }
        
        // Creating the folder here gives the save taken on a missing file a place to write.
        File dataDir = server.m_129843_(LEVEL_RESOURCE).toFile();
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        
        File permissionFile = new File(dataDir, PERMISSION_FILE);
        
        if (!permissionFile.exists()) {
            LOGGER.info("权限文件不存在，创建新的权限文件");
            permittedPlayers.clear();
            permissionCheckEnabled = false;
            savePermissions(server);
            return;
        }
        
        try {
            CompoundTag nbt = NbtIo.m_128937_(permissionFile);
            permissionCheckEnabled = nbt.m_128471_("PermissionCheckEnabled");
            
            // 读取允许的玩家列表
            int[] playerIdArray = nbt.m_128465_("PermittedPlayers");
            permittedPlayers.clear();
            
            // Each UUID is stored as four ints, high word first: ints 0 and 1 form the most
            // significant 64 bits, and 2 and 3 form the least. The i + 3 check drops a trailing
            // group of fewer than four, so a 6-int array yields one UUID.
            for (int i = 0; i < playerIdArray.length; i += 4) {
                if (i + 3 < playerIdArray.length) {
                    // The low int is masked with 0xFFFFFFFFL so its sign bit is not extended.
                    // Without the mask, a low half of -1 would also fill the high 32 bits with
                    // ones.
                    long mostSigBits = ((long)playerIdArray[i] << 32) | (playerIdArray[i + 1] & 0xFFFFFFFFL);
                    long leastSigBits = ((long)playerIdArray[i + 2] << 32) | (playerIdArray[i + 3] & 0xFFFFFFFFL);
                    UUID uuid = new UUID(mostSigBits, leastSigBits);
                    permittedPlayers.add(uuid);
                }
            }
            
            LOGGER.info("已加载CommandWheel权限数据: {} 名玩家有权限, 权限检查状态: {}", 
                    permittedPlayers.size(), permissionCheckEnabled ? "启用" : "禁用");
            
        } catch (IOException e) {
            LOGGER.error("加载CommandWheel权限数据失败", e);
        }
    }
    
    /**
     * Overwrites the previous file with the full current state each time. A null server is
     * ignored, and an IOException is logged, not thrown.
     */
    public static void savePermissions(MinecraftServer server) {
        if (server == null) {
            return;
        }
        
        File dataDir = server.m_129843_(LEVEL_RESOURCE).toFile();
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        
        File permissionFile = new File(dataDir, PERMISSION_FILE);
        
        try {
            CompoundTag nbt = new CompoundTag();
            nbt.m_128379_("PermissionCheckEnabled", permissionCheckEnabled);
            
            // 保存允许的玩家列表
            int[] playerIdArray = new int[permittedPlayers.size() * 4]; // 每个UUID占用4个整数
            int index = 0;
            
            for (UUID uuid : permittedPlayers) {
                // Splits each UUID into four ints in the order loadPermissions reads them back.
                // The >> 32 shifts bring the high halves down, and the (int) casts keep the low 32
                // bits.
                playerIdArray[index++] = (int) (uuid.getMostSignificantBits() >> 32);
                playerIdArray[index++] = (int) uuid.getMostSignificantBits();
                playerIdArray[index++] = (int) (uuid.getLeastSignificantBits() >> 32);
                playerIdArray[index++] = (int) uuid.getLeastSignificantBits();
            }
            
            nbt.m_128385_("PermittedPlayers", playerIdArray);
            NbtIo.m_128944_(nbt, permissionFile);
            
            LOGGER.info("已保存CommandWheel权限数据: {} 名玩家有权限", permittedPlayers.size());
            
        } catch (IOException e) {
            LOGGER.error("保存CommandWheel权限数据失败", e);
        }
    }
    
    /**
     * Rule order matters: with the switch off, every player passes before operator status or the
     * list is looked at.
     */
    public static boolean hasPermission(ServerPlayer player) {
        // 如果权限检查未启用，所有玩家都有权限
        if (!permissionCheckEnabled) {
            return true;
        }
        
        // OP玩家始终有权限
        if (player.m_20310_(2)) {
            return true;
        }
        
        // 检查玩家是否在允许列表中
        return permittedPlayers.contains(player.m_20148_());
    }
    
    public static boolean isPermissionCheckEnabled() {
        return permissionCheckEnabled;
    }
    
    /**
     * Returns false for a UUID already present, leaving the set unchanged so the caller can report
     * a duplicate grant.
     */
    public static boolean grantPermission(ServerPlayer player) {
        boolean added = permittedPlayers.add(player.m_20148_());
        if (added) {
            LOGGER.info("已授予玩家 {} 使用CommandWheel的权限", player.m_7755_().getString());
        }
        return added;
    }
    
    /**
     * Returns false when the player was not listed, in which case nothing changes.
     */
    public static boolean revokePermission(ServerPlayer player) {
        boolean removed = permittedPlayers.remove(player.m_20148_());
        if (removed) {
            LOGGER.info("已撤销玩家 {} 使用CommandWheel的权限", player.m_7755_().getString());
        }
        return removed;
    }
    
    /**
     * Leaves the player set unchanged; callers save afterwards to persist the flag.
     */
    public static void setPermissionCheckEnabled(boolean enabled) {
        permissionCheckEnabled = enabled;
        LOGGER.info("CommandWheel权限检查已{}", enabled ? "启用" : "禁用");
    }
}
