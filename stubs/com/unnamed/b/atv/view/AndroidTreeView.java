// Stand-in for AndroidTreeView's tree view (com.unnamed.b.atv), not served by any registry: nested LinearLayouts that expand on click.
package com.unnamed.b.atv.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class AndroidTreeView {
    private final Context context;
    private final TreeNode root;
    private boolean animate;
    private int containerStyle;
    private Class<? extends TreeNode.BaseNodeViewHolder<?>> holderClass;
    private TreeNode.TreeNodeClickListener clickListener;
    private TreeNode.TreeNodeLongClickListener longClickListener;
    private final Map<TreeNode, ViewGroup> childContainers = new IdentityHashMap<>();

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animate) {
        this.animate = animate;
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder<?>> holderClass) {
        this.holderClass = holderClass;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        clickListener = listener;
    }

    public void setDefaultNodeLongClickListener(TreeNode.TreeNodeLongClickListener listener) {
        longClickListener = listener;
    }

    public View getView() {
        Context styled = containerStyle == 0 ? context : new ContextThemeWrapper(context, containerStyle);
        ScrollView scroll = new ScrollView(styled);
        LinearLayout box = newBox(styled);
        scroll.addView(box);
        childContainers.put(root, box);
        expand(root);
        return scroll;
    }

    private LinearLayout newBox(Context ctx) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        if (animate) {
            box.setLayoutTransition(new LayoutTransition());
        }
        return box;
    }

    private View build(final TreeNode node) {
        TreeNode.BaseNodeViewHolder<?> holder = node.getViewHolder();
        if (holder == null) {
            try {
                holder = holderClass.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            node.setViewHolder(holder);
        }
        LinearLayout wrap = newBox(context);
        View nodeView = holder.getView();
        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(node, node.getValue());
                }
                if (node.isExpanded()) {
                    collapse(node);
                } else {
                    expand(node);
                }
            }
        });
        nodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onLongClick(node, node.getValue());
            }
        });
        wrap.addView(nodeView);
        LinearLayout children = newBox(context);
        int indent = (int) (20 * context.getResources().getDisplayMetrics().density);
        children.setPadding(indent, 0, 0, 0);
        children.setVisibility(View.GONE);
        wrap.addView(children);
        childContainers.put(node, children);
        if (node.isExpanded()) {
            expand(node);
        }
        return wrap;
    }

    private void expand(TreeNode node) {
        ViewGroup children = childContainers.get(node);
        for (TreeNode child : node.getChildren()) {
            if (!childContainers.containsKey(child)) {
                children.addView(build(child));
            }
        }
        children.setVisibility(View.VISIBLE);
        node.setExpanded(true);
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(true);
        }
    }

    private void collapse(TreeNode node) {
        childContainers.get(node).setVisibility(View.GONE);
        node.setExpanded(false);
        node.getViewHolder().toggle(false);
    }

    public String getSaveState() {
        List<String> paths = new ArrayList<>();
        collectExpanded(root, "", paths);
        return TextUtils.join(";", paths);
    }

    private void collectExpanded(TreeNode node, String prefix, List<String> paths) {
        List<TreeNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TreeNode child = children.get(i);
            if (child.isExpanded()) {
                String path = prefix + i;
                paths.add(path);
                collectExpanded(child, path + ":", paths);
            }
        }
    }

    /**
     * The library ignores an empty state and collapses every node before restoring. This stub
     * collapses nothing, and an empty string reaches Integer.parseInt and throws
     * NumberFormatException. Paths here are the child indices written by getSaveState.
     */
    public void restoreState(String state) {
        for (String path : state.split(";")) {
            TreeNode node = root;
            for (String index : path.split(":")) {
                int i = Integer.parseInt(index);
                if (i >= node.getChildren().size()) {
                    break;
                }
                node = node.getChildren().get(i);
                if (childContainers.containsKey(node)) {
                    expand(node);
                } else {
                    node.setExpanded(true);
                }
            }
        }
    }
}
