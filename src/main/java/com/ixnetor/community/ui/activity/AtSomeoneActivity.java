/*
 * Lets the user pick online members of a bar and returns them to the caller. Members come either
 * from the EXTRA_MEMBERS intent extra or from ZhaiBarLogicSender.getAllMemberOnline, and both
 * sources feed one callback. That callback moves managers (postid 2 or 3) into a header sorted by
 * postid and gives the rest to AtAdatper. Header rows and adapter rows share one selection list,
 * selectorMembers. When maxChoose is 1, the toggles are hidden and tapping any row replaces the
 * selection and finishes the activity through returnResult.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline.UsersEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhaiba_dangjia_selector_activity)
public class AtSomeoneActivity extends BaseActivity
{

    /**
     * Pulling is disabled in initView, and a manager header is added only when there is at least
     * one manager.
     */
    @ViewById
    PullToRefreshListView listview;

    @ViewById
    YZTitleBar yzTitleBar;
    /**
     * Selection shared by header rows and adapter rows, and sent back under EXTRA_RESULT; contains
     * and remove match entries through UsersEntity's equals.
     */
    private ArrayList<UsersEntity> selectorMembers = new ArrayList<>();

    /**
     * Passed to setResult in place of RESULT_OK, so the caller must compare the result code
     * against this value.
     */
    public static int RESULT_CODE = 1048577;

    /**
     * Injected from the launching intent under the field name as key, and stays 1 when the extra
     * is absent; 1 means single choice.
     */
    @Extra
    int maxChoose = 1;

    /**
     * Key under which returnResult stores the selected members.
     */
    public static String EXTRA_RESULT = "EXTRA_RESULT";

    /** The members to pick from, when the caller has them (the room, whose members come by its own socket). */
    public static String EXTRA_MEMBERS = "EXTRA_MEMBERS";

    @AfterViews
    void initView()
    {
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        ((TextView) yzTitleBar.getTitleView()).setText("选择吧内在线成员");
        // One callback serves both the extra-supplied members and the network response, so the
        // list is built the same way in each case.
        YzImRequestCallBack<GetAllMemberOnline> callBack = new YzImRequestCallBack<GetAllMemberOnline>()
        {

            @Override
            public void onSuccess(GetAllMemberOnline response)
            {
                if (response.code == 1)
                {
                    // The size is read before getListViewHeader removes managers from
                    // response.users in place, so the difference is the manager count. For
                    // example, 10 users with 3 managers leave 7 in the list and managerSize 3.
                    int allSize = response.users.size();
                    View view = getListViewHeader(response.users);
                    int managerSize = allSize - response.users.size();
                    listview.setAdapter(new AtAdatper(response.users));
                    // When there are no managers the empty header is not added.
                    if (managerSize != 0)
                    {
                        listview.getRefreshableView().addHeaderView(view);
                    }
                } else
                {
                    YzToastUtils.show("获取吧内成员失败");
                }
            }

            @Override
            public void fail(int code)
            {
                YzToastUtils.show("获取吧内成员失败");
            }
        };
        // When the caller passes members, they are wrapped in a response with code 1, so the
        // success branch runs without any request.
        ArrayList<UsersEntity> members = getIntent().getParcelableArrayListExtra(EXTRA_MEMBERS);
        if (members != null)
        {
            GetAllMemberOnline online = new GetAllMemberOnline();
            online.code = 1;
            online.users = members;
            callBack.onSuccess(online);
        } else
        {
            ZhaiBarLogicSender.getAllMemberOnline(callBack);
        }
    }

    // Moves managers (postid 2 or 3) out of users and builds the header showing them
    private View getListViewHeader(final List<UsersEntity> users)
    {
        // This mutates the caller's list: every manager ends up only in the header and never in
        // the adapter.
        List<UsersEntity> managerUsers = new ArrayList<>();
        // Removal goes through the iterator, because removing from the list during a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<UsersEntity> iterator = users.iterator();
        while (iterator.hasNext())
        {
            UsersEntity user = iterator.next();
            if (user.postid == 2 || user.postid == 3)
            {
                managerUsers.add(user);
                iterator.remove();
            }
        }

        // Sorts ascending by postid, so postid 2 entries come before 3. For example, compare(3, 2)
        // returns 1, which puts the 2 first.
        Collections.sort(managerUsers, new Comparator<UsersEntity>()
        {
            @Override
            public int compare(UsersEntity lhs, UsersEntity rhs)
            {
                return lhs.postid - rhs.postid;
            }
        });

        View topView = LayoutInflater.from(context).inflate(R.layout.topview_at_someone, null);
        LinearLayout container = (LinearLayout) topView.findViewById(R.id.container);

        for (final UsersEntity u : managerUsers)
        {
            View item = LayoutInflater.from(context).inflate(R.layout.list_item_zhai_member, null);
            final FaceImageView fiv_face = (FaceImageView) item.findViewById(R.id.fiv_face);
            final ImageView iv_toggle = (ImageView) item.findViewById(R.id.iv_toggle);
            TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
            ImageLoaderHelper.loadFaceWithSex(fiv_face, u.face, u.sex);
            tv_name.setText(u.nickname);
            // In single choice the toggle is hidden, and tapping the whole row selects this
            // manager and returns at once.
            if (maxChoose == 1)
            {
                iv_toggle.setVisibility(View.GONE);
            }
            if (maxChoose == 1)
            {
                item.setOnClickListener(new Click(u));
            }

            // Multi-select toggle: before selecting, it refuses once maxChoose members are chosen.
            // With maxChoose 3 and three selected, a fourth tap only shows the toast.
            iv_toggle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!iv_toggle.isSelected())
                    {
                        if (selectorMembers.size() >= maxChoose)
                        {
                            YzToastUtils.show("您最多只能选择" + maxChoose + "人");
                            return;
                        }
                        selectorMembers.add(u);
                    } else
                    {
                        selectorMembers.remove(u);
                    }
                    // The visual state is flipped after the list changes, so it matches membership
                    // in selectorMembers.
                    iv_toggle.setSelected(!iv_toggle.isSelected());
                }
            });

            container.addView(item);
        }
        return topView;
    }

    /**
     * Lists the non-manager members that remain after getListViewHeader has taken out the
     * managers.
     */
    private class AtAdatper extends BaseAdapter
    {

        List<UsersEntity> usersEntities;

        public AtAdatper(List<UsersEntity> usersEntities)
        {
            this.usersEntities = usersEntities;
        }

        @Override
        public int getCount()
        {
            return usersEntities.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // A row is inflated only when there is no recycled view to reuse; otherwise its holder
            // comes back from the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_zhai_member,
                        null);
                holder = new Holder();
                holder.fiv_face = (FaceImageView) convertView.findViewById(R.id.fiv_face);
                holder.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
                // Visibility is set only at inflation. That is enough because maxChoose does not
                // change while the activity runs, so recycled rows keep the right state.
                if (maxChoose == 1)
                {
                    holder.iv_toggle.setVisibility(View.GONE);
                }
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.view_sex_star_age = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
                convertView.setTag(holder);
            } else
            {
                holder = (Holder) convertView.getTag();
            }

            final UsersEntity u = usersEntities.get(position);

            ImageLoaderHelper.loadFaceWithSex(holder.fiv_face, u.face, u.sex);

            if (maxChoose == 1)
            {
                // The listener is set on every bind, so a recycled row points at the user for its
                // current position.
                convertView.setOnClickListener(new Click(u));
            }
            holder.tv_name.setText(u.nickname);

            // A recycled row's selected state is restored from selectorMembers, not from whatever
            // user the row showed before.
            holder.iv_toggle.setSelected(selectorMembers.contains(u));

            final Holder clickHolder = holder;
            // The listener is rebound on each getView call, so the click acts on this position's
            // user and holder.
            holder.iv_toggle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!clickHolder.iv_toggle.isSelected())
                    {
                        selectorMembers.add(u);
                    } else
                    {
                        selectorMembers.remove(u);
                    }
                    clickHolder.iv_toggle.setSelected(!clickHolder.iv_toggle.isSelected());
                }
            });
            return convertView;
        }

        private class Holder
        {
            public FaceImageView fiv_face;
            public ImageView iv_toggle;//选择器
            public TextView tv_name;//吧内昵称
            public SexStarAgeView view_sex_star_age;
        }
    }

    /**
     * Single-choice row listener, used for both header and adapter rows.
     */
    private class Click implements View.OnClickListener
    {
        private UsersEntity entity;

        public Click(UsersEntity entity)
        {
            this.entity = entity;
        }

        @Override
        public void onClick(View v)
        {
            // Clearing first makes the result hold exactly the tapped user, whatever was selected
            // before.
            selectorMembers.clear();
            selectorMembers.add(entity);
            returnResult();
        }
    }

    /**
     * The only caller shown here is Click. It sends selectorMembers back with RESULT_CODE and
     * closes the screen.
     */
    private void returnResult()
    {
        // Reuses the launching intent, so incoming extras such as EXTRA_MEMBERS go back to the
        // caller alongside the result.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(EXTRA_RESULT, selectorMembers);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * No title-bar action is handled on this screen.
     */
    @Override
    public void titleBarClick(int index)
    {

    }
}
