/*
 * Shows a fixed list of help questions and opens a detail screen for the one tapped. `onCreate`
 * inflates and binds the layout, then `initView` sets the title, hides the right icon and shadow
 * line, and fills the list from a hard-coded array. Each tap sends the question's position and
 * text to `MyHelperDetailActivity`. The back icon closes the screen.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.MyHelpterAdapter;
import cn.ralralin.android.halevr.ui.base.BaseActivity;

public class UseHelpterActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.shadow_line)
    View shadow_line;
    @Bind(R.id.list)
    ListView list;
    private String[] strList;
    private MyHelpterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_helpter);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        tvTitle.setText("使用帮助");
        ivRight.setVisibility(View.GONE);

        // A question's index in this array is the position sent as `id`, so reordering the entries
        // changes which id each question sends to the detail screen.
        strList=new String[]{"哈乐TV上的VR视频可以使用什么设备观看","关于缓存影片的各种问题","怎么播放手机上的第三方下载影片","为什么有的视频不能播放","使用影片分享功能","头控和遥控器操作"};
        adapter=new MyHelpterAdapter(this,strList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(UseHelpterActivity.this,MyHelperDetailActivity.class);
                intent.putExtra("id",position);
                // The text comes from the same array given to the adapter, so the position chooses
                // the matching question.
                intent.putExtra("question",strList[position]);
                startActivity(intent);
            }
        });
        shadow_line.setVisibility(View.GONE);
    }


    @OnClick(R.id.iv_Back)
    public void onViewClicked() {
        // Closing returns to the previous screen without setting a result.
        finish();
    }
}
