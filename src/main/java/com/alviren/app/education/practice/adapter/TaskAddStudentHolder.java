/*
 * Builds a selectable student row for the task-creation tree and keeps a student list held through
 * StudentCallBack in step with the node's selected flag. A tick marks the node and adds the
 * student. An untick removes the student and also deselects the parent class node, so the class no
 * longer shows as selected. toggleSelectionMode copies the node's flag into the box and reports
 * the node's state to the callback again. Portraits load through the Universal Image Loader
 * singleton, which the constructor initialises if needed.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.interfaces.StudentCallBack;
import com.alviren.app.education.practice.vo.StudentVo;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

public class TaskAddStudentHolder extends TreeNode.BaseNodeViewHolder<StudentVo> {

    private DisplayImageOptions options;
    private StudentCallBack callback;
    private ArrayList<SummaryClassVo> classVos;
    /**
     * Holds the checkbox of the row built last. toggleSelectionMode uses it, so a row must be
     * built before that method is called.
     */
    CheckBox cb_status;
    public TaskAddStudentHolder(Context context, StudentCallBack callback, ArrayList<SummaryClassVo> classVos) {
        super(context);
        this.callback = callback;
        this.classVos=classVos;
        initImageLoader();
    }

    @Override
    public View createNodeView(final TreeNode node, final StudentVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.add_task_student_item_layout, null, false);
        cb_status = (CheckBox) view.findViewById(R.id.cb_status);
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        head.setVisibility(View.VISIBLE);

        // The initial state is set before the listener is attached, so building the row does not
        // report the student to the callback.
        cb_status.setChecked(node.isSelected());
        cb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // There is no equality guard here: every checkbox change runs this body,
                        // including the setChecked in toggleSelectionMode.
                        node.setSelected(isChecked);
                        if (isChecked) {
                            callback.addStudent(value);
                        } else {
                            callback.removeStudent(value);
                            // The parent's flag is cleared before selectNode. The class holder's
                            // listener then finds the flag already false when its box is updated,
                            // so unticking one student clears the class without unticking the
                            // class's other students. This assumes every student node has a
                            // parent.
                            node.getParent().setSelected(false);
                            getTreeView().selectNode(node.getParent(), false);
                        }
                    }
                });

        // Failures while loading the image or setting the name are printed. The checkbox is
        // already wired by this point, so the row still responds to ticks.
        try {
            ImageLoader.getInstance()
                    .displayImage(Urls.URL_GET_PIC_BASE_URL+value.getPortrait(),
                            head, options);
            tv_name.setText(value.getUser_name());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void toggle(boolean active) {
        super.toggle(active);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        super.toggleSelectionMode(editModeEnabled);
        Log.d("","toggleSelectionMode...student....."+"iseditModeEnabled="+editModeEnabled);
        cb_status.setChecked(mNode.isSelected());
        // The callback is told the state even when it has not changed, and the setChecked above
        // may already have reported it. addStudent and removeStudent must therefore cope with
        // repeated calls for the same student.
        if(mNode.isSelected()){
            // The node's value is cast to StudentVo, so a node holding any other type throws
            // ClassCastException here.
            callback.addStudent((StudentVo)mNode.getValue());
        }else{
            callback.removeStudent((StudentVo)mNode.getValue());
        }
    }

    private void initImageLoader() {
        // Only the first holder in the process runs init. Later holders reuse that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration
                    .createDefault(context);

            ImageLoader.getInstance().init(config);
        }

        // Same caching and decoding settings as the summary student row, but with the default
        // displayer, so portraits here are not rounded.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }
}
