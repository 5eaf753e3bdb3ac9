/*
 * Builds the server command tree under the literal "taldaza", with a "permission" branch whose
 * five subcommands (grant, revoke, check, enable, status) each call one handler that works on
 * PermissionManager's static state. Grant, revoke and enable change that state and then write the
 * whole permission file through savePermissions at once, so a change persists without waiting for
 * server shutdown. Check and status only read. Every handler answers the command source with a
 * feedback line and returns 1.
 */
package com.taldaza.server.command;

import com.taldaza.server.permission.PermissionManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

public class TaldaZaCommand {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * The requires predicate sits on the root node, so it gates every subcommand beneath it and no
     * child repeats the check. The player argument is resolved inside each executes lambda, and
     * any CommandSyntaxException from that resolution propagates before a handler runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("taldaza")
                .requires(source -> source.m_6761_(2)) // 需要OP权限
                .then(Commands.m_82127_("permission")
                    .then(Commands.m_82127_("grant")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(context -> grantPermission(context, EntityArgument.m_91474_(context, "player")))
                        )
                    )
                    .then(Commands.m_82127_("revoke")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(context -> revokePermission(context, EntityArgument.m_91474_(context, "player")))
                        )
                    )
                    .then(Commands.m_82127_("check")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(context -> checkPermission(context, EntityArgument.m_91474_(context, "player")))
                        )
                    )
                    .then(Commands.m_82127_("enable")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                            .executes(context -> setPermissionCheckEnabled(context, BoolArgumentType.getBool(context, "enabled")))
                        )
                    )
                    .then(Commands.m_82127_("status")
                        .executes(TaldaZaCommand::getPermissionStatus)
                    )
                )
        );
    }
    
    /**
     * The file is saved even when nothing changed, so every grant rewrites it in full.
     */
    private static int grantPermission(CommandContext<CommandSourceStack> context, ServerPlayer player) throws CommandSyntaxException {
        boolean success = PermissionManager.grantPermission(player);
        
        // 保存权限数据
        PermissionManager.savePermissions(context.getSource().m_81377_());
        
        // success is false when the UUID was already in the set; granting to the same player twice
        // reports "already has" on the second call.
        if (success) {
            context.getSource().m_288197_(() -> Component.m_237113_("已授予玩家 " + player.m_7755_().getString() + " 使用命令轮盘的权限"), true);
        } else {
            context.getSource().m_288197_(() -> Component.m_237113_("玩家 " + player.m_7755_().getString() + " 已经拥有使用命令轮盘的权限"), true);
        }
        return 1;
    }
    
    /**
     * Mirrors grantPermission: the result of removing from the set picks between a revoked message
     * and a nothing-to-revoke message, and the file is saved either way.
     */
    private static int revokePermission(CommandContext<CommandSourceStack> context, ServerPlayer player) throws CommandSyntaxException {
        boolean success = PermissionManager.revokePermission(player);
        
        // 保存权限数据
        PermissionManager.savePermissions(context.getSource().m_81377_());
        
        if (success) {
            context.getSource().m_288197_(() -> Component.m_237113_("已撤销玩家 " + player.m_7755_().getString() + " 使用命令轮盘的权限"), true);
        } else {
            context.getSource().m_288197_(() -> Component.m_237113_("玩家 " + player.m_7755_().getString() + " 没有命令轮盘权限，无需撤销"), true);
        }
        return 1;
    }
    
    /**
     * Answers with hasPermission, not list membership. While checking is disabled every player
     * reads as permitted, and an operator reads as permitted whether listed or not.
     */
    private static int checkPermission(CommandContext<CommandSourceStack> context, ServerPlayer player) throws CommandSyntaxException {
        boolean hasPermission = PermissionManager.hasPermission(player);
        context.getSource().m_288197_(() -> Component.m_237113_("玩家 " + player.m_7755_().getString() + 
                (hasPermission ? " 有权" : " 没有权") + "使用命令轮盘"), true);
        return 1;
    }
    
    /**
     * Only flips the global switch and keeps the granted list as is, so turning checking back on
     * restores the earlier grants.
     */
    private static int setPermissionCheckEnabled(CommandContext<CommandSourceStack> context, boolean enabled) {
        PermissionManager.setPermissionCheckEnabled(enabled);
        
        // 保存权限数据
        PermissionManager.savePermissions(context.getSource().m_81377_());
        
        context.getSource().m_288197_(() -> Component.m_237113_("命令轮盘权限检查已" + (enabled ? "启用" : "禁用")), true);
        return 1;
    }
    
    /**
     * Reads the in-memory switch only; nothing is written.
     */
    private static int getPermissionStatus(CommandContext<CommandSourceStack> context) {
        boolean enabled = PermissionManager.isPermissionCheckEnabled();
        context.getSource().m_288197_(() -> Component.m_237113_("命令轮盘权限检查当前" + (enabled ? "已启用" : "已禁用")), true);
        return 1;
    }
}
