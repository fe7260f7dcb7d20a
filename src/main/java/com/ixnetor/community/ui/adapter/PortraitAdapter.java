/*
 * Shows a horizontal pick list of role portraits, each loaded from rootUrl plus the role's file
 * part. A tap on an unselected portrait is reported to the host, which must implement
 * AdapterCallBack to receive it.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetor.community.entity.netbean.AllPortraitListRequest;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;

import java.util.List;

public class PortraitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<AllPortraitListRequest.Role> portraits;
    private String rootUrl;
    private AdapterCallBack mCallBack;
    //定义一个接口，用于动画消失以及回调头像选择结果
    public interface AdapterCallBack{
        void controlAnimation(boolean show); //控制头像列表消失
        void choosePortrait(AllPortraitListRequest.Role  role);
    }

    /**
     * If the context does not implement AdapterCallBack, mCallBack stays null and taps are
     * ignored.
     */
    public PortraitAdapter(Context context, String rootUrl,   List<AllPortraitListRequest.Role>  portraits) {
                                //上下文     头像路径前缀 ，每一项头像对应的信息bean
        if (context instanceof AdapterCallBack){//宿主实现了接口AdapterCallBack时才回调
            mCallBack= (AdapterCallBack) context;  //这时，成员变量mCallBack就会指向AdapterCallBack的实现的子类了
        }
        this.rootUrl = rootUrl;
        this.context = context;
        this.portraits=portraits;
    }

    //实现onCreateViewHolder（）
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        //所有的子项是头像（ImageView）
        ImageView headView = new ImageView(context);//动态创建简单控件
        MyViewHolder myViewHolder = new MyViewHolder(headView);//把这个简单布局放到Myviewholder
        return myViewHolder;  //直接return
    }
    //实现onBindViewHolder（），用于绑定数据。
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ImageView headView = (ImageView) viewHolder.itemView;

        //设置头像布局params  宽  高
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(DensityUtil.dip2px(context,50),DensityUtil.dip2px(context, 40));
        // The margins set after this line still apply, because they change the same params object
        // attached here.
        headView.setLayoutParams(layoutParams);//根布局recyclerview父控件的布局参数
        layoutParams.topMargin = DensityUtil.dip2px(context,25);
        layoutParams.rightMargin=DensityUtil.dip2px(context,10);
        layoutParams.leftMargin = DensityUtil.dip2px(context,10);
        LogUtils.i("宽高："+DensityUtil.dip2px(context,45));

        headView.setOnClickListener(new View.OnClickListener() {//设置监听
            @Override
            public void onClick(View v) {
                //获取对应bean
                AllPortraitListRequest.Role bean = portraits.get(position);
                LogUtils.i("adapter点击的bean："+bean.toString());
                // The adapter never sets isSelected itself. The host must set it to stop a
                // portrait from being reported again.
                if (!bean.isSelected){ //如果isSelect为false（如果还没点击过选好并确定过了，防止多次确定）
                    if (mCallBack!=null){//回调接口，传回选中的头像
                        mCallBack.choosePortrait(bean);//接口回调实现传值   传给了 宿主
                        // The host first receives the chosen role, then is asked to hide the list.
                        mCallBack.controlAnimation(false);//如果回调不为空，那就调用回调中的controlAnimation（）方法让外框消失
                    }
                }

            }
        });


        AllPortraitListRequest.Role portrait = portraits.get(position);
        ImageLoaderHelper.loadDefaultImageLoader(headView, rootUrl+portrait.role,ImageLoaderHelper.ImageType.EMPTY_DEFAULT_IMAGE);
    }

    @Override  // 头像数量
    public int getItemCount() {
        // A null list counts as empty, so binding never reads from it.
        return portraits==null?0: portraits.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
