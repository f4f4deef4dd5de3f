/*
 * Builds a selectable class row for the task-creation tree and ties its checkbox to the node's
 * selected flag. The box starts from that flag. A user change sets the flag and pushes the same
 * value to each direct child through the tree view's selectNode. toggleSelectionMode copies the
 * node's flag back into the box. The node flag is the reference that the listener compares
 * against, and this lets updates made from code pass through without cascading.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.interfaces.RefreshListener;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

/**
 * Class row with a checkbox. Checking or unchecking it applies the same selection to every child
 * node; a change that only shows the node's own state (a student unchecked) leaves the children.
 */
public class TaskAddClassHolder extends TreeNode.BaseNodeViewHolder<SummaryClassVo> {

    private ArrayList<SummaryClassVo> classVos;
    private RefreshListener refresh;
    /**
     * Holds the checkbox of the row built last. toggleSelectionMode reads it, so createNodeView
     * must run before that method.
     */
    CheckBox cb_status;
    public TaskAddClassHolder(Context context,ArrayList<SummaryClassVo> classVos,RefreshListener refresh) {
        super(context);
        this.classVos=classVos;
        this.refresh=refresh;
    }

    @Override
    public View createNodeView(final TreeNode node, SummaryClassVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.summary_all_class_item_layout, null, false);
        TextView tv_class = (TextView) view.findViewById(R.id.tv_class);
        cb_status = (CheckBox) view.findViewById(R.id.cb_status);
        cb_status.setVisibility(View.VISIBLE);
        try{
            tv_class.setText(value.getSpecialty_name()+value.getClasss_name());
            cb_status.setChecked(node.isSelected());
            cb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: the node is selected and the user unticks it. isChecked false
                    // differs from true, so the node is cleared and each child gets
                    // selectNode(child, false). A later setChecked(false) from code finds the
                    // values equal and stops here.
                    if (node.isSelected() == isChecked) {
                        return;
                    }
                    node.setSelected(isChecked);

                    // Only direct children are visited here. Whether deeper levels change depends
                    // on selectNode and on the children's own holders.
                    for (TreeNode n : node.getChildren()) {
                        getTreeView().selectNode(n, isChecked);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        // The base holder handles the mode change first, then the box is resynced from mNode.
        super.toggleSelectionMode(editModeEnabled);
        Log.d("","toggleSelectionMode...class....."+"iseditModeEnabled="+editModeEnabled+"..."+"mNode="+mNode.isSelected());
        // The node already holds this state, so the listener leaves the children as they are.
        cb_status.setChecked(mNode.isSelected());
    }

}
