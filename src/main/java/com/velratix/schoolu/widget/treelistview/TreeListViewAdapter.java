/*
 * Shows a flat list of DataNode records as an expandable, checkable tree in a ListView. The
 * constructor builds a synthetic expanded root, links the nodes to parents and children with
 * buildTree, then collects the visible rows into displayNodes; tapping a row toggles that node and
 * collects the rows again. Check state lives in checkedStates, indexed by node id, and ids are
 * also used as positions in nodes, so each node's id must equal its index in the list. Checking a
 * box pushes the state down to all descendants and then up through the ancestors, and
 * getCheckedNodes reports the checked leaves.
 */
package com.velratix.schoolu.widget.treelistview;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 树状列表适配器，用于处理不同分组的显示
 */
public class TreeListViewAdapter extends BaseAdapter {
    /**
     * 多级分组数据的根节点（一般是为list加上的一个根）
     */
    private DataNode rootNode;
    /**
     * 上下文对象
     */
    protected Context context;
    /**
     * 多级分组数据列表
     */
    protected List<DataNode> nodes;
    /**
     * 展开的多级分组数据列表
     */
    protected List<DataNode> expandedNodes;
    /**
     * 当前显示的多级分组数据列表
     */
    protected List<DataNode> displayNodes = new ArrayList<>();
    /**
     * Reassigned on every bindView call.
     */
    protected LayoutInflater inflater;
    /**
     * 多级分组data的checkstate
     */
    boolean[] checkedStates;
    /**
     * 缩进宽度
     */
    private int indentWidth;

    /**
     * The constructor installs the adapter's own item click listener on this list, replacing any
     * listener set before.
     */
    protected ListView listView;

    public TreeListViewAdapter(ListView listView, Context context, List<DataNode> nodes) {
        this.context = context;
        this.nodes = nodes;
        this.listView = listView;
        this.indentWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_13_dip);
        // Order matters: the root must exist before buildTree links top-level nodes to it, and
        // buildTree must set every parent before getVisibleNodes and collectVisibleNodes read
        // them.
        this.initRootNode();
        this.buildTree();
        this.expandedNodes = this.getVisibleNodes(this.nodes);
        this.collectVisibleNodes(this.rootNode);
        //点击列表项时展开或收起节点
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TreeListViewAdapter.this.toggleNode(position);
            }
        });
    }

    /**
     * Copies a node's check state to each child and, recursively, to all descendants; a leaf stops
     * the recursion. Children are found through the links, but their states are looked up by id.
     */
    private void setChildrenChecked(int nodeId) {
        int j;
        if(this.checkedStates[nodeId]&&!this.nodes.get(nodeId).isLeaf()) {
            for(j = 0; j<this.nodes.get(nodeId).getChildren().size(); ++j) {
                checkedStates[this.nodes.get(nodeId).getChildren().get(j).getId()] = true;
                this.setChildrenChecked(this.nodes.get(nodeId).getChildren().get(j).getId());
            }
        } else if(!this.checkedStates[nodeId]&&!this.nodes.get(nodeId).isLeaf()) {
            for(j = 0; j<this.nodes.get(nodeId).getChildren().size(); ++j) {
                this.checkedStates[this.nodes.get(nodeId).getChildren().get(j).getId()] = false;
                this.setChildrenChecked(this.nodes.get(nodeId).getChildren().get(j).getId());
            }
        }

    }

    /**
     * Returns true if any child of the node's parent, the node itself included, is checked; the
     * node must have a parent.
     */
    private boolean hasCheckedSibling(DataNode node) {
        boolean flag = false;
        Iterator iterator = node.getParent().getChildren().iterator();

        while(iterator.hasNext()) {
            DataNode siblingNode = (DataNode)iterator.next();
            if(this.checkedStates[siblingNode.getId()]) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    private void initRootNode() {
        this.rootNode = new DataNode();
        // Its id matches the parentId -1 that buildTree treats as top level.
        this.rootNode.setId(-1);
        this.rootNode.setParentId(-2);
        this.rootNode.setExpanded(true);
    }

    /**
     * Propagates a change upward, stopping at a node whose parent is the synthetic root. A checked
     * node marks its parent checked and continues upward. An unchecked node leaves the parent
     * checked if any sibling is checked; otherwise it unchecks the parent and continues. Example:
     * with A over leaves B and C, both checked, unchecking B keeps A checked, and then unchecking
     * C unchecks A.
     */
    final void updateParentChecked(int nodeId) {
        if(this.checkedStates[nodeId]&&!this.nodes.get(nodeId).getParent().isRoot()) {
            this.checkedStates[this.nodes.get(nodeId).getParent().getId()] = true;
            this.updateParentChecked(this.nodes.get(nodeId).getParent().getId());
        } else if(!this.checkedStates[nodeId]&&!this.nodes.get(nodeId).getParent().isRoot()) {
            if(this.hasCheckedSibling(this.nodes.get(nodeId))) {
                this.checkedStates[this.nodes.get(nodeId).getParent().getId()] = true;
            } else {
                this.checkedStates[this.nodes.get(nodeId).getParent().getId()] = false;
                this.updateParentChecked(this.nodes.get(nodeId).getParent().getId());
            }
        }

    }

    public View bindView(final DataNode node, final int position, View view, ViewGroup parent) {
        TreeListViewAdapter.ViewHolder holder;
        this.inflater = LayoutInflater.from(this.context);
        // Rows are recycled: a new view is inflated, with its ViewHolder stored as the tag, only
        // when convertView is null.
        if(view == null) {
            view = this.inflater.inflate(R.layout.tree_list_item, parent, false);
            holder = new TreeListViewAdapter.ViewHolder();
            holder.label = (TextView)view.findViewById(R.id.lable);
            holder.arrow = (ImageView)view.findViewById(R.id.expand_arrow);
            holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
            view.setTag(holder);
        } else {
            holder = (TreeListViewAdapter.ViewHolder)view.getTag();
        }

        holder.label.setText(node.getLabel());
        if(this.checkedStates[this.displayNodes.get(position).getId()]) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Leaves hide the arrow with INVISIBLE, which keeps its space so labels stay aligned with
        // those of expandable rows.
        if(this.displayNodes.get(position).isLeaf()) {
            holder.arrow.setVisibility(View.INVISIBLE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        if(this.displayNodes.get(position).isExpanded()) {
            holder.arrow.setBackgroundResource(R.drawable.expand_arrow);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.not_expand_arrow);
        }
        /**
         * 为checkbox添加按下后的改变
         */
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures position, so it acts on
                // whichever node sits at that row in displayNodes when clicked. It flips that
                // node's state, pushes the new state to the descendants, then updates the
                // ancestors.
                if(TreeListViewAdapter.this.checkedStates[TreeListViewAdapter.this.displayNodes
                        .get(position).getId()]) {
                    TreeListViewAdapter.this.checkedStates[TreeListViewAdapter.this.displayNodes
                            .get(position).getId()] = false;
                    TreeListViewAdapter.this.setChildrenChecked(TreeListViewAdapter.this.displayNodes
                            .get(position).getId());
                    TreeListViewAdapter.this.updateParentChecked(TreeListViewAdapter.this.displayNodes
                            .get(position).getId());
                } else {
                    TreeListViewAdapter.this.checkedStates[TreeListViewAdapter.this.displayNodes
                            .get(position).getId()] = true;
                    TreeListViewAdapter.this.setChildrenChecked(TreeListViewAdapter.this.displayNodes
                            .get(position).getId());
                    TreeListViewAdapter.this.updateParentChecked(TreeListViewAdapter.this.displayNodes
                            .get(position).getId());
                }
                // Redraws all rows so the descendant and ancestor boxes show their new states.
                TreeListViewAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 返回被勾选的子节点对象
     */
    public List<DataNode> getCheckedNodes() {
        ArrayList checkedSet = new ArrayList();
        for(int i = 0; i< this.checkedStates.length; ++i) {
            // Only leaves are returned; checked inner nodes are skipped, and the index i serves as
            // the node id.
            if(this.checkedStates[i]&&this.nodes.get(i).isLeaf()) {
                checkedSet.add(this.nodes.get(i));
            }
        }
        return checkedSet;
    }

    /**
     * 过滤出可见的多级节点
     */
    public List<DataNode> getVisibleNodes(List<DataNode> allNodes) {
        // Keeps the nodes whose direct parent is expanded; every node needs a parent link here, so
        // buildTree has to run first.
        ArrayList visibleNodes = new ArrayList();
        DataNode node = new DataNode();
        for (DataNode allNode : allNodes) {
            node = allNode;
            if (node.getParent().isExpanded()) {
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    public void toggleNode(int poiton) {
        DataNode node = this.displayNodes.get(poiton);
        if(node != null) {
            int id = node.getId();
            // The node is fetched again by id, which gives the same object when ids equal
            // positions; collapsing also collapses its subtree through setExpanded.
            nodes.get(id).setExpanded(!node.isExpanded());
            this.expandedNodes = this.getVisibleNodes(this.nodes);
            // displayNodes is cleared first because collectVisibleNodes only appends to it.
            this.displayNodes.clear();
            this.collectVisibleNodes(this.rootNode);
            //通知适配器更新视图
            this.notifyDataSetChanged();
        }
    }

    public void collectVisibleNodes(DataNode parentNode) {
        // Walks the tree depth first in child order, so each row follows its parent and comes
        // before later siblings. A child is added when its parent is expanded. The walk still
        // descends into collapsed subtrees, but because collapsing cascades, every parent below is
        // collapsed and nothing under it is added.
        for (DataNode childNode : parentNode.getChildren()) {
            if (childNode.getParent().isExpanded()) {
                this.displayNodes.add(childNode);
            }
            if (childNode.getChildren().size() != 0) {
                this.collectVisibleNodes(childNode);
            }
        }

    }

    public void buildTree() {
        // Pairs each node with every later node and links them whichever way the ids match, so a
        // parent may come before or after its children in the list; nodes with parentId -1 hang
        // from the synthetic root.
        for(int i = 0; i< this.nodes.size(); ++i) {
            DataNode firstNode = this.nodes.get(i);
            if(firstNode.getParentId() == -1) {
                firstNode.setParent(this.rootNode);
                this.rootNode.getChildren().add(firstNode);
            }
            for(int j = i+1; j< this.nodes.size(); ++j) {
                DataNode secondNode = this.nodes.get(j);
                if(secondNode.getId() == firstNode.getParentId()) {
                    firstNode.setParent(secondNode);
                    secondNode.getChildren().add(firstNode);
                    // The level is taken from getDepth at linking time, so it reflects only the
                    // parent links made so far.
                    firstNode.setLevel(firstNode.getDepth());
                } else if(secondNode.getParentId() == firstNode.getId()) {
                    secondNode.setParent(firstNode);
                    firstNode.getChildren().add(secondNode);
                    secondNode.setLevel(secondNode.getDepth());
                }
            }
        }
        // One check flag per node, indexed by id; all start unchecked.
        this.checkedStates = new boolean[this.nodes.size()];

        for(int i = 0; i< this.checkedStates.length; ++i) {
            this.checkedStates[i] = false;
        }
    }

    @Override
    public int getCount() {
        return this.displayNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.displayNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataNode item = this.displayNodes.get(position);
        View tempView = this.bindView(item, position,convertView, parent);
        // Indent grows with depth: a top-level node has depth 1 because its parent is the
        // synthetic root, so it is padded by one indentWidth and its children by two.
        tempView.setPadding(item.getDepth() * this.indentWidth, 3, 3, 3);
        return tempView;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView label;
        public AppCompatCheckBox checkBox;
        public ImageView arrow;

        public ViewHolder() {
        }
    }
}
