/*
 * Holds one node of a labelled tree: its id and parent id from the flat input, the parent and
 * child links that the adapter's buildTree sets up, and an expanded flag. Depth is computed by
 * walking parent links. Collapsing a node collapses its whole subtree, so hidden descendants never
 * stay marked as expanded.
 */
package com.velratix.schoolu.widget.treelistview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列表数据
 */
public class DataNode
{
    /**
     * 节点层次
     */
    private int level = 0;
    /**
     * 节点id
     */
    private int id;
    /**
     * 父节点id
     */
    private int parentId = 0;
    /**
     * 是否展开
     */
    private boolean expanded = false;
    /**
     * 列表标题
     */
    private String label;
    /**
     * 节点的父节点
     */
    private DataNode parent;
    /**
     * 子节点列表
     */
    private List<DataNode> children = new ArrayList<>();
    /**
     * 节点索引
     */
    private int index;

    public DataNode()
    {
    }

    public DataNode(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public DataNode(int id, int parentId, String label) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The node's place in the list is its id in the tree (the adapter looks nodes up by id);
     * index keeps the value given to the constructor.
     */
    public void setIndex(int index) {
        this.id = index;
    }

    public void setPid(int pid) {
        this.parentId = pid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent(DataNode parent) {
        this.parent = parent;
    }

    /**
     * Expanding changes only this node; collapsing also collapses every child and, through
     * recursion, every descendant.
     */
    public void setExpanded(boolean relation) {
        this.expanded = relation;
        Iterator iterator = this.children.iterator();

        while(iterator.hasNext()) {
            DataNode node = (DataNode)iterator.next();
            if(!this.isExpanded()) {
                node.setExpanded(false);
            }
        }
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * True only when no parent link is set; the adapter's synthetic root and any node that
     * buildTree has not linked both count.
     */
    public boolean isRoot() {
        return this.parent == null;
    }

    public int getId() {
        return this.id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentId() {
        return this.parentId;
    }

    /**
     * A leaf is a node with no children in its list, whatever its expanded flag says.
     */
    public boolean isLeaf() {
        return this.children.size() == 0;
    }

    /**
     * Counts parent links up to a node without a parent; a node directly under the synthetic root
     * has depth 1.
     */
    public int getDepth() {
        return this.parent != null?this.parent.getDepth()+1:0;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public DataNode getParent() {
        return this.parent;
    }

    public List<DataNode> getChildren() {
        return this.children;
    }

    @Override
    public String toString() {
        // Children are printed through their own toString, so a whole subtree prints recursively.
        return "DataNode{  level=" + this.level + ", id=" + this.id + ", pid=" + this.parentId + ", label=\'" + this.label + '\''+", child"+this.children+"}";
    }
}
