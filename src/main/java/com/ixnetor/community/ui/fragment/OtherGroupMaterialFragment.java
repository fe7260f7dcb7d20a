/*
 * Shows a group's name and type as read-only labels for a user viewing a group from outside. The
 * labels are filled only by setGroupNameAndNature, which the host must call after initView has
 * found them.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.utils.StringUtils;

public class OtherGroupMaterialFragment extends BaseFragment {

    private RelativeLayout mRlGroupName;
    private RelativeLayout mRlGroupType;
    private TextView mTvGroupName;
    private TextView mTvGroupType;

    public static OtherGroupMaterialFragment newInstance(String groupId) {
        OtherGroupMaterialFragment fragment = new OtherGroupMaterialFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_group_material_card;
    }

    @Override
    protected void initView(View view) {
        mRlGroupName = (RelativeLayout) view.findViewById(R.id.rl_group_name);
        mRlGroupType = (RelativeLayout) view.findViewById(R.id.rl_group_type);
        mTvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        mTvGroupType = (TextView) view.findViewById(R.id.tv_group_type);
    }

    @Override
    protected void initData() {
        try {
            String groupId = getArguments().getString("groupId");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The name passes through StringUtils.getNotNullString before display, and the nature code is
     * mapped by setNature.
     */
    public void setGroupNameAndNature(String groupName, int groupNature) {
        mTvGroupName.setText(StringUtils.getNotNullString(groupName));
        setNature(groupNature);
    }

    /**
     * Maps 1 to public, 2 to needs an application and 3 to private. Any other code, for example 0,
     * clears the label so no earlier value lingers.
     */
    private void setNature(int nature) {
        switch (nature) {
            case 1:
                mTvGroupType.setText("公开群");
                break;
            case 2:
                mTvGroupType.setText("需申请");
                break;
            case 3:
                mTvGroupType.setText("私密群");
                break;
            default:
                mTvGroupType.setText("");
                break;
        }
    }
}
