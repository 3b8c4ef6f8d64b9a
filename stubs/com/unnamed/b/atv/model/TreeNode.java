// Stand-in for AndroidTreeView's TreeNode (com.unnamed.b.atv), not served by any registry: a node of the expandable tree.
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private BaseNodeViewHolder<?> viewHolder;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    /**
     * Here addChild only appends the child; the library's TreeNode also sets the child's parent
     * and id.
     */
    public TreeNode addChild(TreeNode child) {
        children.add(child);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    public Object getValue() {
        return value;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public BaseNodeViewHolder<?> getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(BaseNodeViewHolder<?> holder) {
        viewHolder = holder;
        holder.node = this;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    public interface TreeNodeLongClickListener {
        boolean onLongClick(TreeNode node, Object value);
    }

    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        TreeNode node;
        private View view;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (view == null) {
                view = createNodeView(node, (E) node.getValue());
            }
            return view;
        }

        public void toggle(boolean active) {
        }
    }
}
