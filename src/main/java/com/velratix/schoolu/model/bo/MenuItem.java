/*
 * Models one node of a menu tree. Each item carries its id, name, description, type, level, order,
 * sign, icon and isLeaf flag, points to its parent through parentMenuId, and keeps its children in
 * nextLevelList. Nothing here checks that menuLevel, parentMenuId, isLeaf and the children list
 * agree, so whoever builds the tree must keep them consistent.
 */
package com.velratix.schoolu.model.bo;

import java.util.ArrayList;
import java.util.List;

public class MenuItem {
    private long menuId;
    private String menuName;
    private String menuDesc;
    private int menuType;
    private int menuLevel;
    private int menuOrder;
    private String menuSign;
    private long parentMenuId;
    private int isLeaf;
    private String menuIcon;

    /**
     * Starts as an empty list, so a node with no children can be iterated without a null check.
     */
    private List<MenuItem> nextLevelList = new ArrayList<>();

    public int getIsLeaf() {
        return isLeaf;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public long getMenuId() {
        return menuId;
    }

    public int getMenuLevel() {
        return menuLevel;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public String getMenuSign() {
        return menuSign;
    }

    public int getMenuType() {
        return menuType;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this item's
     * children directly.
     */
    public List<MenuItem> getNextLevelList() {
        return nextLevelList;
    }

    public long getParentMenuId() {
        return parentMenuId;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public void setMenuLevel(int menuLevel) {
        this.menuLevel = menuLevel;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setMenuSign(String menuSign) {
        this.menuSign = menuSign;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * Stores the given list itself. Later changes to the caller's list show up here, and passing
     * null replaces the empty default.
     */
    public void setNextLevelList(List<MenuItem> nextLevelList) {
        this.nextLevelList = nextLevelList;
    }

    public void setParentMenuId(long parentMenuId) {
        this.parentMenuId = parentMenuId;
    }
}
