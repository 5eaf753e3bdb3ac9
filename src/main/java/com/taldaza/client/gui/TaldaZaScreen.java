/*
 * Draws a radial command picker around the screen centre and runs the chosen command. The
 * constructor takes a snapshot of the enabled commands. Each render pass works out the hovered
 * sector from the mouse angle and distance, stores it in selectedIndex, and draws the ring,
 * separators, highlight and labels. A click then reuses that stored index rather than recomputing
 * the angle. Running a command either sends the text through the local player connection or wraps
 * it in a CommandExecutePacket for the server.
 */
package com.taldaza.client.gui;

import com.taldaza.config.CommandConfig;
import com.taldaza.config.WheelCommand;
import com.taldaza.network.CommandExecutePacket;
import com.taldaza.network.NetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 命令快捷轮盘界面
 * 显示命令选择界面，允许玩家选择并执行命令
 */
@OnlyIn(Dist.CLIENT)
public class TaldaZaScreen extends Screen {
    private static final int WHEEL_BACKGROUND_COLOR = 0x80000000; // 半透明黑色
    private static final int WHEEL_SELECTED_COLOR = 0x80FFFF00; // 半透明黄色
    private static final int WHEEL_BORDER_COLOR = 0x40FFFFFF; // 半透明白色
    private static final int WHEEL_RADIUS = 100;
    private static final int CENTER_RADIUS = 20; // 中心区域半径
    
    private int centerX;
    private int centerY;
    /**
     * Index into commands of the highlighted sector, or -1 for none; only the render method writes
     * it, and the click handler reads it.
     */
    private int selectedIndex = -1;
    private final List<WheelCommand> commands;

    public TaldaZaScreen() {
        super(Component.m_237115_("taldaza.screen.title"));
        // getEnabledCommands collects into a new list, so a later config reload does not change a
        // screen that is already open.
        this.commands = CommandConfig.getEnabledCommands();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Half of f_96543_ and f_96544_ becomes the wheel centre that both the render and click
        // code use; both stay zero until this runs.
        this.centerX = this.f_96543_ / 2;
        this.centerY = this.f_96544_ / 2;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        // 确保完全不透明
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        
        // 计算鼠标角度和距离
        double angle = Math.atan2(mouseY - centerY, mouseX - centerX);
        if (angle < 0) {
            angle += Math.PI * 2; // 确保角度在0~2π之间
        }
        
        // 计算鼠标到中心的距离
        double distance = Math.sqrt(Math.pow(mouseX - centerX, 2) + Math.pow(mouseY - centerY, 2));
        
        // 计算选中的索引
        boolean inCenter = distance < CENTER_RADIUS;
        // Distances of exactly 20 or 100 count as inside the ring, which matches the test in the
        // click handler.
        boolean inWheel = distance >= CENTER_RADIUS && distance <= WHEEL_RADIUS;
        
        // 在环形区域内更新选中项，在中心圆内保持原有选择
        if (inWheel && !commands.isEmpty()) {
            // Sectors start at the positive x axis and, since screen y grows downward, go
            // clockwise. Example with 4 commands: each sector spans π/2, so a mouse angle of 3π/4
            // gives 1.5, which truncates to index 1. The modulo turns an angle that rounds up to
            // exactly 2π back into index 0.
            this.selectedIndex = (int) (angle / (Math.PI * 2 / commands.size())) % commands.size();
        } else if (!inWheel && !inCenter) {
            // 在轮盘外部时取消选择
            this.selectedIndex = -1;
        }
        
        // 绘制外圆
        drawCircle(guiGraphics, centerX, centerY, WHEEL_RADIUS, WHEEL_BORDER_COLOR);
        
        // 绘制中心圆
        drawCircle(guiGraphics, centerX, centerY, CENTER_RADIUS, WHEEL_BORDER_COLOR);
        
        // With no commands, no sectors or labels are drawn, and the click handler rejects every
        // click because commands.size() is zero.
        if (!commands.isEmpty()) {
            int sectors = commands.size();
            double sectorAngle = Math.PI * 2 / sectors;
            
            // 绘制每个扇区
            for (int i = 0; i < sectors; i++) {
                double startAngle = i * sectorAngle;
                double endAngle = (i + 1) * sectorAngle;
                
                // 绘制扇区背景
                if (i == selectedIndex) {
                    // Only the selected sector is filled. drawSector plots a pixel every 0.002
                    // radians for each radius, so a quarter sector costs about 785 × 81, roughly
                    // 64,000 fills per frame.
                    drawSector(guiGraphics, centerX, centerY, CENTER_RADIUS, WHEEL_RADIUS, startAngle, endAngle, WHEEL_SELECTED_COLOR);
                }
                
                // 绘制扇区分隔线
                drawRadialLine(guiGraphics, centerX, centerY, CENTER_RADIUS, WHEEL_RADIUS, startAngle, WHEEL_BORDER_COLOR);
                
                // 绘制命令文本
                double textAngle = startAngle + sectorAngle / 2;
                // Labels sit at radius 80, inside the 20 to 100 ring, on the angle that bisects
                // each sector.
                int textRadius = 80;
                int textX = centerX + (int)(textRadius * Math.cos(textAngle));
                int textY = centerY + (int)(textRadius * Math.sin(textAngle));
                
                WheelCommand command = commands.get(i);
                // The hovered sector's label is drawn brighter than the others.
                int textColor = i == selectedIndex ? 0xFFFFFF : 0xCCCCCC;
                drawCenteredText(guiGraphics, textX, textY, command.getName(), textColor);
            }
        }
        
        // 绘制中心点
        guiGraphics.m_280509_(centerX - 1, centerY - 1, centerX + 1, centerY + 1, 0xFFFFFFFF);
        
        // 渲染其余界面组件
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * 绘制圆形
     */
    private void drawCircle(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color) {
        // Plots one pixel per whole degree, so there are 360 points whatever the radius, with
        // coordinates truncated toward zero.
        for (int i = 0; i < 360; i++) {
            double angle = Math.toRadians(i);
            int x = centerX + (int)(Math.cos(angle) * radius);
            int y = centerY + (int)(Math.sin(angle) * radius);
            guiGraphics.m_280509_(x, y, x + 1, y + 1, color);
        }
    }
    
    /**
     * 绘制扇形区域
     */
    private void drawSector(GuiGraphics guiGraphics, int centerX, int centerY, int innerRadius, int outerRadius, 
                           double startAngle, double endAngle, int color) {
        // Every radius from inner to outer, both included, is traced along the arc in 0.002-radian
        // steps up to endAngle.
        for (int r = innerRadius; r <= outerRadius; r++) {
            for (double angle = startAngle; angle <= endAngle; angle += 0.002) {
                int x = centerX + (int)(Math.cos(angle) * r);
                int y = centerY + (int)(Math.sin(angle) * r);
                guiGraphics.m_280509_(x, y, x + 1, y + 1, color);
            }
        }
    }
    
    /**
     * 绘制径向线
     */
    private void drawRadialLine(GuiGraphics guiGraphics, int centerX, int centerY, int innerRadius, int outerRadius, 
                              double angle, int color) {
        // Both endpoints are truncated to integers before the pixel-by-pixel line walk.
        int x1 = centerX + (int)(Math.cos(angle) * innerRadius);
        int y1 = centerY + (int)(Math.sin(angle) * innerRadius);
        int x2 = centerX + (int)(Math.cos(angle) * outerRadius);
        int y2 = centerY + (int)(Math.sin(angle) * outerRadius);
        drawLine(guiGraphics, x1, y1, x2, y2, color);
    }
    
    /**
     * 绘制线段
     */
    private void drawLine(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
        // Integer line walk: err tracks how far the ideal line is from the plotted pixel, and each
        // step moves x, y or both. Tracing (0,0) to (3,1) gives dx=3, dy=1 and a starting err of
        // 2, and plots (0,0), (1,0), (2,1), (3,1).
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        int err = dx - dy;
        
        while (true) {
            guiGraphics.m_280509_(x1, y1, x1 + 1, y1 + 1, color);
            // The loop stops only after the endpoint itself has been plotted, so a zero-length
            // line still draws one pixel.
            if (x1 == x2 && y1 == y2) break;
            int e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x1 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y1 += sy;
            }
        }
    }
    
    /**
     * 绘制居中文本
     */
    private void drawCenteredText(GuiGraphics guiGraphics, int x, int y, String text, int color) {
        // The text is shifted left by half its measured width and up by 4 (9 / 2 in integer
        // division), which centres it on the given point.
        int width = this.f_96547_.m_92895_(text);
        // 9 为字体行高
        guiGraphics.m_280488_(this.f_96547_, text, x - width / 2, y - 9 / 2, color);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 计算鼠标到中心的距离
        double distance = Math.sqrt(Math.pow(mouseX - centerX, 2) + Math.pow(mouseY - centerY, 2));
        
        // 只有在环形区域内点击才执行命令
        if (distance >= CENTER_RADIUS && distance <= WHEEL_RADIUS && selectedIndex >= 0 && selectedIndex < commands.size()) {
            // selectedIndex comes from the last render pass, not from these click coordinates; the
            // bounds test also rejects -1 and an empty list.
            executeCommand(commands.get(selectedIndex));
            return true;
        }
        
        // Clicks outside the ring, in the centre circle, or with nothing selected go to the base
        // handler, and its result is returned.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * 执行选中的命令
     */
    private void executeCommand(WheelCommand command) {
        // 获取客户端玩家实例
        Minecraft minecraft = Minecraft.m_91087_();
        // When f_91074_ is null nothing is sent, yet the click is still reported as handled. The
        // anchored pattern removes only one leading slash, so "//x" keeps a slash.
        if (minecraft.f_91074_ != null) {
            // 获取命令字符串
            String cmdStr = command.getCommand();
            // 移除前导斜杠
            cmdStr = cmdStr.replaceFirst("^/", "");
            
            // 单人模式下直接通过玩家连接发送命令
            if (minecraft.m_91090_()) {
                minecraft.f_91074_.f_108617_.m_246623_(cmdStr);
            } else {
                // 在多人游戏中，通过网络发送命令到服务器执行
                NetworkHandler.sendToServer(new CommandExecutePacket(cmdStr));
            }
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * 打开命令轮盘界面
     */
    public static void open() {
        // 每次打开前重新加载配置
        CommandConfig.load();
        // load must run before the constructor, because the new screen copies the enabled commands
        // when it is built.
        Minecraft.m_91087_().m_91152_(new TaldaZaScreen());
    }
}
