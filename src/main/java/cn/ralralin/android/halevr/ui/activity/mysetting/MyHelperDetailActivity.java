/*
 * Shows one help topic. The question text and an entry id arrive as Intent extras, and the id
 * selects a heading plus paired title and answer arrays from Constants. HelpterDetailAdapter then
 * renders those arrays in the list. onCreate must inflate the layout and run ButterKnife.bind
 * before initView, because initView writes to the bound fields.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.HelpterDetailAdapter;
import cn.ralralin.android.halevr.http.Constants;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.MyListView;

public class MyHelperDetailActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_righttext)
    TextView tvRighttext;
    @Bind(R.id.tv_biaoti)
    TextView tvbiaoti;
    @Bind(R.id.lv_list)
    MyListView lvList;
    @Bind(R.id.question_tv)
    TextView questionTv;
    HelpterDetailAdapter helpterDetailAdapter;
    /**
     * These six-slot arrays become the adapter's data whenever the matched case assigns nothing to
     * them. A case that does assign replaces the reference with the shared Constants array rather
     * than copying it.
     */
    private String[] title=new String[6];
    private String[] infor=new String[6];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_helper_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title bar's right-side text and icon are hidden, leaving only the back button and
        // the title on this screen.
        tvRighttext.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("使用帮助");
        String question=getIntent().getStringExtra("question");
        questionTv.setText(question);
        // A missing id extra defaults to 0, so the first topic is shown. An id such as 7 falls to
        // default, which sets no heading text and leaves both arrays with their initial null
        // slots.
        int id=getIntent().getIntExtra("id",0);
        switch (id){
            case 0 :
                    tvbiaoti.setText(Constants.biaoti[0]);
                    title=Constants.title1;
                    infor=Constants.infor1;
                break;
            case 1 :
                tvbiaoti.setText(Constants.biaoti[1]);
                title=Constants.title2;
                infor=Constants.infor2;
                break;
            case 2 :
                tvbiaoti.setText(Constants.biaoti[2]);
                title=Constants.title3;
                infor=Constants.infor3;
                break;
            case 3 :
                tvbiaoti.setText(Constants.biaoti[3]);
                infor=Constants.infor4;
                break;
            case 4 :
                tvbiaoti.setText(Constants.biaoti[4]);
                title=Constants.title5;
                infor=Constants.infor5;
                break;
            case 5 :
                tvbiaoti.setText(Constants.biaoti[5]);
                title=Constants.title6;
                infor=Constants.infor6;
                break;
              default:
              break;
        }
        // The adapter receives whichever array references the switch left in place. If it already
        // exists, only a redraw is requested, using the arrays it already holds.
        if (helpterDetailAdapter == null) {
            helpterDetailAdapter = new HelpterDetailAdapter(this, title,infor);
            lvList.setAdapter(helpterDetailAdapter);
        } else {
            helpterDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound in the ViewBinder through a debouncing listener, this closes the screen and returns to
     * the previous activity.
     */
    @OnClick(R.id.iv_Back)
    public void onViewClicked() {
        finish();
    }

}
