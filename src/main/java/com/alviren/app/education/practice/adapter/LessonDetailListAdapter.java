/*
 * Feeds a two-level ExpandableListView of course chapters. Each SectionVo is a group that shows
 * its name and lesson count, and each entry of its getLsns() list is a child that shows name,
 * duration, size and a download-status icon. Rows are reused through convertView, with a holder
 * kept in the view tag so findViewById runs only when a row is first inflated. The child icon
 * comes from the static manager on HomeLessonActivity, so that field must be set before the
 * children are drawn.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.vo.SectionPartVo;
import com.alviren.app.education.practice.vo.SectionVo;

import java.util.List;

public class LessonDetailListAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<SectionVo> sectionVos;

    public LessonDetailListAdapter(Context context, List<SectionVo> sectionVos){
        this.context = context;
        this.sectionVos = sectionVos;
    }

    @Override
    public int getGroupCount() {
        return sectionVos == null?0:sectionVos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this assumes the section list and its lesson list are both
        // non-null.
        return sectionVos.get(groupPosition).getLsns().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group position itself, not the SectionVo, and getChild does the same with
        // the child position.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the section id passed through Long.valueOf, and child ids are the lesson
        // id handled the same way.
        return Long.valueOf(sectionVos.get(groupPosition).getSection_id());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return Long.valueOf(sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_id());
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            // Inflated with a null parent, so layout parameters on the root of the row layout are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_lesson_detail_layout,null);
            groupHolder.tv_chapter = (TextView) convertView.findViewById(R.id.tv_chapter);
            groupHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            groupHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            // Storing the holder as the tag lets a recycled convertView hand back its views
            // without looking them up again.
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // Any exception while filling the row is printed and caught, and the row is returned with
        // whatever it already showed.
        try{
            groupHolder.tv_chapter.setText(sectionVos.get(groupPosition).getSection_name());
            // Shows the lesson count between a prefix and a suffix, so a section with 4 lessons
            // shows 4 between those characters.
            groupHolder.tv_count.setText("共" + sectionVos.get(groupPosition).getLsns().size() + "课时");
            // The arrow follows the group's state: up when expanded, down when collapsed.
            if(isExpanded){
                groupHolder.iv_arrow.setBackgroundResource(R.mipmap.up);
            }else{
                groupHolder.iv_arrow.setBackgroundResource(R.mipmap.down);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if(convertView == null){
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_lesson_detail_child_layout,null);
            childViewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            childViewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            childViewHolder.tv_size = (TextView)convertView.findViewById(R.id.tv_size);
            childViewHolder.iv_status = (ImageView)convertView.findViewById(R.id.iv_status);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }
        try{
            childViewHolder.tv_name.setText(sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_name());
            childViewHolder.tv_time.setText(sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_duration());
            // The size gets an "M" suffix, so 12 becomes "12M".
            childViewHolder.tv_size.setText(sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_size() + "M");
            // Asks the manager for the attachment state keyed by lesson id, with the file name set
            // to the lesson name plus ".mp4". For example, lesson "Intro" is looked up as
            // "Intro.mp4". A result of -1 shows the complete icon and any other value shows the
            // download icon.
            if (HomeLessonActivity.manager.getAttachmentState(sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_id(),sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_name() + ".mp4", null) == -1){
                childViewHolder.iv_status.setBackgroundResource(R.mipmap.complete);
            }else{
                childViewHolder.iv_status.setBackgroundResource(R.mipmap.download);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;   //设置二级列表是否可以选中
    }

    class GroupViewHolder{
        TextView tv_chapter;
        TextView tv_count;
        ImageView iv_arrow;
    }

    class ChildViewHolder{
        TextView tv_name;
        TextView tv_time;
        TextView tv_size;
        ImageView iv_status;
    }

}
