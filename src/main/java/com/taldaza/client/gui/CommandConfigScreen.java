/*
 * Screen for editing the client's wheel commands, working on a local copy of
 * CommandConfig.getCommands(). m_7856_ rebuilds widgets for up to eight visible rows starting at
 * scrollOffset, each row getting enable, edit and delete buttons, plus an add button at the
 * bottom; m_88315_ draws the header, selection highlight and row text, and m_6375_ hit-tests rows,
 * both with the same layout arithmetic. Toggles, deletions and dialog saves go through
 * CommandConfig and then rebuild, and the nested AddEditCommandScreen edits or creates a command
 * before returning here.
 */
package com.taldaza.client.gui;

import com.taldaza.config.CommandConfig;
import com.taldaza.config.WheelCommand;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.slf4j.Logger;

/**
 * 命令配置屏幕用于管理用户自定义命令：
 * - 查看和编辑现有命令
 * - 添加新命令
 * - 删除命令
 * - 启用/禁用命令
 * - 支持鼠标滚轮滚动
 */
@OnlyIn(Dist.CLIENT)
public class CommandConfigScreen extends Screen {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // 命令按钮尺寸
    private static final int BUTTON_WIDTH = 80;
    /**
     * BUTTON_HEIGHT also bounds the clickable band for row selection in m_6375_; it is shorter
     * than ROW_HEIGHT, so the remaining pixels of each 25-pixel row select nothing.
     */
    private static final int BUTTON_HEIGHT = 20;
    
    // 每行的高度
    private static final int ROW_HEIGHT = 25;
    
    // 最大可见行数
    private static final int MAX_ROWS_VISIBLE = 8;
    
    // 父屏幕，用于返回
    private final Screen parentScreen;
    
    // 命令列表
    private List<WheelCommand> commands;
    
    // UI组件
    private Button addButton;
    
    // 当前选中的命令索引
    private int selectedIndex = -1;
    
    // 滚动偏移量
    private int scrollOffset = 0;
    
    public CommandConfigScreen(Screen parentScreen) {
        super(Component.m_237115_("taldaza.config.title"));
        this.parentScreen = parentScreen;
        // new ArrayList copies only the list, so its elements are the same WheelCommand references
        // getCommands returned; its order must match CommandConfig's because deleteCommand removes
        // the same index from both.
        this.commands = new ArrayList<>(CommandConfig.getCommands());
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // 清除所有现有的控件
        this.m_169413_();
        
        // 重新加载命令
        this.commands = new ArrayList<>(CommandConfig.getCommands());
        
        // Layout shared by m_7856_, m_88315_ and m_6375_, recomputed in each: for a width of 400,
        // startX is 40 and endX 360, so nameWidth is 80, commandWidth 106, actionWidth 40 and
        // actionsStartX 246, which places the three action buttons at 246, 286 and 326, each 35
        // wide. Changing this arithmetic in one method without the others misaligns buttons, drawn
        // text and click areas.
        int startX = this.f_96543_ / 10;
        int endX = this.f_96543_ * 9 / 10;
        
        int startY = 40;
        
        // 计算按钮宽度
        int nameWidth = (endX - startX) / 4;
        int commandWidth = (endX - startX) / 3;
        int actionWidth = (endX - startX) / 8;
        int actionsStartX = startX + nameWidth + commandWidth + 20;
        
        // 只显示可视区域内的命令
        int maxVisible = Math.min(MAX_ROWS_VISIBLE, commands.size() - scrollOffset);
        
        // 为每个命令添加按钮
        for (int i = 0; i < maxVisible; i++) {
            // maxVisible is min(8, size - scrollOffset): with 10 commands and scrollOffset 2 the
            // rows show indices 2 to 9, and an empty list builds no rows, only the add button.
            int index = i + scrollOffset;
            WheelCommand command = commands.get(index);
            int rowY = startY + i * ROW_HEIGHT;
            
            // 启用/禁用按钮
            Component enableText = command.isEnabled() ? Component.m_237115_("taldaza.config.disable") : Component.m_237115_("taldaza.config.enable");
            // Each lambda captures its own row's command and index, so a button keeps acting on
            // the row it was built for until the next rebuild.
            Button enableButton = Button.m_253074_(enableText, button -> {
                LOGGER.info("Toggling command '{}' enabled state from {} to {}", 
                           command.getName(), command.isEnabled(), !command.isEnabled());
                command.setEnabled(!command.isEnabled());
                // The toggle is saved at once and the screen rebuilt so the button label and color
                // match the new state; the rebuild reloads commands from CommandConfig.
                CommandConfig.save();
                this.m_7856_(); // 重新初始化界面
            }).m_252987_(actionsStartX, rowY, actionWidth - 5, BUTTON_HEIGHT).m_253136_();
            
            // 设置按钮颜色
            int enableColor = command.isEnabled() ? 0xFF55FF55 : 0xFFFF5555;
            enableButton.setFGColor(enableColor);
            
            // 编辑按钮
            Button editButton = Button.m_253074_(Component.m_237115_("taldaza.config.edit"), button -> {
                this.openAddEditDialog(command);
                // selectedIndex is set after openAddEditDialog, so the edited row is highlighted
                // when this screen is shown again.
                this.selectedIndex = index;
            }).m_252987_(actionsStartX + actionWidth, rowY, actionWidth - 5, BUTTON_HEIGHT).m_253136_();
            
            // 删除按钮
            Button deleteButton = Button.m_253074_(Component.m_237115_("taldaza.config.delete"), button -> {
                // Deletion happens on a single click with no confirmation step.
                this.deleteCommand(index);
            }).m_252987_(actionsStartX + actionWidth * 2, rowY, actionWidth - 5, BUTTON_HEIGHT).m_253136_();
            
            this.m_142416_(enableButton);
            this.m_142416_(editButton);
            this.m_142416_(deleteButton);
        }
        
        // 添加按钮
        this.addButton = Button.m_253074_(Component.m_237115_("taldaza.config.add"), button -> {
            // A null command tells AddEditCommandScreen to create a new entry instead of editing
            // one.
            this.openAddEditDialog(null);
        }).m_252987_(this.f_96543_ / 2 - BUTTON_WIDTH / 2, this.f_96544_ - 30, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        
        this.m_142416_(addButton);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then header and row text, and super.m_88315_ last so the widgets built
        // in m_7856_ are painted over the text.
        this.m_280273_(guiGraphics); // 填充半透明背景
        
        // 绘制标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        
        // 绘制表头
        int startX = this.f_96543_ / 10;
        int endX = this.f_96543_ * 9 / 10;
        int startY = 40;
        int nameWidth = (endX - startX) / 4;
        int commandWidth = (endX - startX) / 3;
        int actionWidth = (endX - startX) / 8;
        int actionsStartX = startX + nameWidth + commandWidth + 20;
        
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.name"), startX, startY - 15, 0xFFFFFF);
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.command"), startX + nameWidth + 5, startY - 15, 0xFFFFFF);
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.enabled"), actionsStartX, startY - 15, 0xFFFFFF);
        
        // 绘制命令列表
        int maxVisible = Math.min(MAX_ROWS_VISIBLE, commands.size() - scrollOffset);
        for (int i = 0; i < maxVisible; i++) {
            int index = i + scrollOffset;
            WheelCommand command = commands.get(index);
            int rowY = startY + i * ROW_HEIGHT;
            
            // 选中项高亮
            if (index == selectedIndex) {
                // The translucent band spans the full table width, from 2 pixels above this row to
                // 2 pixels above the next one.
                guiGraphics.m_280509_(startX - 2, rowY - 2, endX + 2, rowY + ROW_HEIGHT - 2, 0x80FFFFFF);
            }
            
            // 绘制命令信息
            guiGraphics.m_280488_(this.f_96547_, command.getName(), startX, rowY, 0xFFFFFF);
            guiGraphics.m_280488_(this.f_96547_, command.getCommand(), startX + nameWidth + 5, rowY, 0xFFFFFF);
        }
        
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so a click on an action button never changes the selection.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        
        // 处理命令列表点击，选择项目
        int startX = this.f_96543_ / 10;
        int endX = this.f_96543_ * 9 / 10;
        
        int startY = 40;
        
        int nameWidth = (endX - startX) / 4;
        int commandWidth = (endX - startX) / 3;
        
        int actionsStartX = startX + nameWidth + commandWidth + 20;
        
        int maxVisible = Math.min(MAX_ROWS_VISIBLE, commands.size() - scrollOffset);
        for (int i = 0; i < maxVisible; i++) {
            int index = i + scrollOffset;
            int rowY = startY + i * ROW_HEIGHT;
            
            // A row counts as clicked only left of the action column (up to actionsStartX - 5) and
            // within BUTTON_HEIGHT below rowY; a click outside every row returns false.
            if (mouseX >= startX && mouseX <= actionsStartX - 5 && mouseY >= rowY && mouseY <= rowY + BUTTON_HEIGHT) {
                selectedIndex = index;
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double deltaY) {
        // 处理命令列表滚动
        if (commands.size() > MAX_ROWS_VISIBLE) {
            // Positive deltaY moves the window up one row and negative moves it down; the offset
            // stays within 0 to size - 8, e.g. 0 to 2 for 10 commands, and with 8 or fewer
            // commands nothing scrolls.
            if (deltaY > 0 && scrollOffset > 0) {
                scrollOffset--;
                this.m_7856_();
            } else if (deltaY < 0 && scrollOffset < commands.size() - MAX_ROWS_VISIBLE) {
                scrollOffset++;
                this.m_7856_();
            }
        }
        // The scroll is reported as handled even when nothing moved.
        return true;
    }
    
    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }
    
    /**
     * Saves before handing the display back to parentScreen; when opened through open(),
     * parentScreen is null.
     */
    @Override
    public void m_7379_() {
        // 保存命令到配置文件
        CommandConfig.save();
        
        // 关闭屏幕
        Minecraft.m_91087_().m_91152_(parentScreen);
    }
    
    /**
     * 打开添加/编辑命令对话框
     * 
     * @param command 要编辑的命令，如果为null则为添加命令
     */
    private void openAddEditDialog(WheelCommand command) {
        Minecraft.m_91087_().m_91152_(new AddEditCommandScreen(this, command));
    }
    
    /**
     * 删除命令
     * 
     * @param index 要删除的命令索引
     */
    private void deleteCommand(int index) {
        // Out-of-range indexes are ignored; the index is removed from the local list and from
        // CommandConfig, relying on both sharing one order, and scrollOffset is then clamped to
        // 0..size-8, e.g. 2 becomes 1 when 10 commands drop to 9.
        if (index >= 0 && index < commands.size()) {
            WheelCommand command = commands.get(index);
            commands.remove(index);
            CommandConfig.removeCommand(index);
            
            // 重置选中索引
            if (selectedIndex >= commands.size()) {
                // The selection moves back only when it now points past the end: with 5 commands
                // left, selectedIndex 5 becomes 4, and emptying the list gives -1, meaning no
                // selection.
                selectedIndex = commands.size() - 1;
            }
            
            // 保持滚动偏移量在有效范围内
            scrollOffset = Math.max(0, Math.min(scrollOffset, commands.size() - MAX_ROWS_VISIBLE));
            
            // 重新初始化界面
            this.m_7856_();
        }
    }
    
    /**
     * 添加/编辑命令屏幕
     */
    private class AddEditCommandScreen extends Screen {
        private final CommandConfigScreen parent;
        private final WheelCommand editCommand;
        private final boolean isEdit;
        
        private EditBox nameField;
        private EditBox commandField;
        private EditBox descriptionField;
        private Button saveButton;
        private Button cancelButton;
        
        public AddEditCommandScreen(CommandConfigScreen parent, WheelCommand command) {
            super(Component.m_237115_(command == null ? "taldaza.config.add" : "taldaza.config.edit"));
            this.parent = parent;
            this.editCommand = command;
            // isEdit is fixed by whether a command was passed; it decides the title key, whether
            // the fields are prefilled and whether saveCommand updates or adds.
            this.isEdit = command != null;
        }
        
        @Override
        protected void m_7856_() {
            super.m_7856_();
            
            int centerX = this.f_96543_ / 2;
            int fieldWidth = 200;
            int fieldHeight = 20;
            // Fields start a quarter down the screen and are spaced 50 pixels apart; render places
            // each label at the same height as its field.
            int startY = this.f_96544_ / 4;
            
            // 命令名称输入框
            this.nameField = new EditBox(this.f_96547_, centerX - fieldWidth / 2, startY, fieldWidth, fieldHeight, Component.m_237119_());
            this.nameField.m_94199_(32);
            if (isEdit) {
                // In edit mode each field is filled with the command's current value; in add mode
                // no text is set.
                this.nameField.m_94144_(editCommand.getName());
            }
            this.m_7787_(nameField);
            startY += fieldHeight + 30;
            
            // 命令字段输入框
            this.commandField = new EditBox(this.f_96547_, centerX - fieldWidth / 2, startY, fieldWidth, fieldHeight, Component.m_237119_());
            this.commandField.m_94199_(256);
            if (isEdit) {
                this.commandField.m_94144_(editCommand.getCommand());
            }
            this.m_7787_(commandField);
            startY += fieldHeight + 30;
            
            // 描述输入框
            this.descriptionField = new EditBox(this.f_96547_, centerX - fieldWidth / 2, startY, fieldWidth, fieldHeight, Component.m_237119_());
            this.descriptionField.m_94199_(64);
            if (isEdit) {
                this.descriptionField.m_94144_(editCommand.getDescription());
            }
            this.m_7787_(descriptionField);
            // After three fields startY sits 150 pixels below its starting point, which is where
            // the save and cancel buttons go.
            startY += fieldHeight + 30;
            
            // 保存按钮
            int buttonWidth = 100;
            int buttonHeight = 20;
            this.saveButton = Button.m_253074_(Component.m_237115_("taldaza.config.save"), button -> {
                saveCommand();
            }).m_252987_(centerX - buttonWidth - 5, startY, buttonWidth, buttonHeight).m_253136_();
            
            // 取消按钮
            this.cancelButton = Button.m_253074_(Component.m_237115_("taldaza.config.cancel"), button -> {
                // Cancel returns to the parent without saving, so text typed into the fields is
                // dropped.
                Minecraft.m_91087_().m_91152_(parent);
            }).m_252987_(centerX + 5, startY, buttonWidth, buttonHeight).m_253136_();
            
            this.m_142416_(saveButton);
            this.m_142416_(cancelButton);
            
            // 设置初始焦点
            this.m_264313_(nameField);
        }
        
        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(guiGraphics);
            
            // 绘制标题
            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
            
            // 绘制标签
            int centerX = this.f_96543_ / 2;
            int labelWidth = 100;
            int fieldWidth = 200;
            int startY = this.f_96544_ / 4;
            
            // Labels start at centerX - 200, giving them a 100-pixel column that ends where the
            // fields begin at centerX - 100.
            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.name"), centerX - labelWidth - fieldWidth / 2, startY, 0xFFFFFF);
            startY += 50;
            
            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.command"), centerX - labelWidth - fieldWidth / 2, startY, 0xFFFFFF);
            startY += 50;
            
            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("taldaza.config.description"), centerX - labelWidth - fieldWidth / 2, startY, 0xFFFFFF);
            
            // 渲染输入框
            nameField.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            commandField.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            descriptionField.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
        
        /**
         * 保存命令
         */
        private void saveCommand() {
            String name = nameField.m_94155_().trim();
            String command = commandField.m_94155_().trim();
            String description = descriptionField.m_94155_().trim();
            
            // A name or command that is blank after trimming leaves the dialog open with nothing
            // saved; an empty description is accepted.
            if (!name.isEmpty() && !command.isEmpty()) {
                // Editing changes the WheelCommand object in place, the same object the parent's
                // row passed in, so nothing is added to or removed from CommandConfig.
                if (isEdit) {
                    // 更新现有命令
                    editCommand.setName(name);
                    editCommand.setCommand(command);
                    editCommand.setDescription(description);
                } else {
                    // 添加新命令
                    WheelCommand newCommand = new WheelCommand(name, command, description);
                    // The parent's local list does not get the new command here; it picks it up
                    // when its m_7856_ reloads from CommandConfig.
                    CommandConfig.addCommand(newCommand);
                }
                
                // 保存到配置文件
                CommandConfig.save();
                
                // 返回父屏幕
                Minecraft.m_91087_().m_91152_(parent);
            }
        }
        
        @Override
        public boolean m_7043_() {
            return false; // 不暂停游戏
        }
    }
    
    /**
     * 打开配置屏幕
     */
    public static void open() {
        // 加载命令配置
        CommandConfig.load();
        
        // 打开配置屏幕
        Minecraft.m_91087_().m_91152_(new CommandConfigScreen(null));
    }
}
