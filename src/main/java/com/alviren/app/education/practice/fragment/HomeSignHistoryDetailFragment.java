/*
 * Shows one past sign-in as read-only text. onCreateView takes the SignVo from the "item"
 * argument, and init binds the layout's text views and fills them from the record's company, date,
 * status name, address, job, type name and name. It makes no request. If reading the argument or
 * filling the views throws, the exception is printed and the inflated view is still returned.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.vo.SignVo;

public class HomeSignHistoryDetailFragment extends ContainerBaseFragment {
    private SignVo vo;
    private TextView tv_company,tv_time,tv_name,tv_status,tv_job,tv_position,tv_type;
    private View view;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.SIGN_HISTORY_DETAIL;
        view = inflater.inflate(R.layout.fragment_home_sign_history_detail, null);
        try {
            vo = (SignVo)getArguments().getSerializable("item");
            init();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The tag is set again on each resume, so it names this fragment whenever the fragment is back
     * in front, not only after the view is created.
     */
    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.SIGN_HISTORY_DETAIL;
        super.onResume();
    }

    /**
     * Needs vo to be read first, because the views are filled straight from it right after
     * binding.
     */
    private void init(){
        tv_company= (TextView)view.findViewById(R.id.tv_company);
        tv_time = (TextView)view.findViewById(R.id.tv_time);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_status = (TextView)view.findViewById(R.id.tv_status);
        tv_job = (TextView)view.findViewById(R.id.tv_job);
        tv_position = (TextView)view.findViewById(R.id.tv_position);
        tv_type = (TextView)view.findViewById(R.id.tv_type);

        tv_company.setText(vo.getCompany());
        tv_time.setText(vo.getDate());
        tv_status.setText(vo.getStatus_name());
        tv_position.setText(vo.getAddr());
        tv_job.setText(vo.getJob());
        tv_type.setText(vo.getType_name());
        tv_name.setText(vo.getName());
        Log.d("","HomeSignHistoryDetailFragment...vo.getType="+vo.getType()+"...typename="+vo.getType_name());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }

}
